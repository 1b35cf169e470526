// Stand-in for support-v7's ActionBarActivity (android.support.v7.app.ActionBarActivity), which
// support 28 no longer has: it was the former name of AppCompatActivity, so it is that class.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
