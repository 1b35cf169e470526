/*
 * Hosts a web page screen by placing one X5Fragment in the linear_content container and handing it
 * the activity's intent extras. The intent also sets the soft keyboard mode, can award reading
 * points for a news item, and decides whether Back closes the activity or goes to the fragment.
 * Activity results, permission results and resume events are passed on to the fragment. A
 * one-second Timer can count to five and then award reading points for the same news id.
 */
package com.yk.banan.webview.controller;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.common.ActContainer;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.Timer;
import java.util.TimerTask;

public class X5Activity extends BaseActivity {

    @BaseActivity.ID("linear_content")
    private LinearLayout linear_content;

    private X5Fragment x5Fragment;
    WebViewIntentParam mIntentParam;
    private NewListItemDataClass.NewListInfo mNewListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "intentParam" extra is read before setContentView so that the window's soft input
        // mode is set before the layout is attached.
        mIntentParam = (WebViewIntentParam) this.getIntent()
                .getExtras().getSerializable("intentParam");

        // If the param is missing, the else branch runs and the window pans for the keyboard; only
        // an explicit keyboardUpView of false keeps the layout still and makes the window
        // translucent.
        if (mIntentParam != null && !mIntentParam.keyboardUpView) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } else {
            getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.x5_activity);
        // The activity is registered with ActContainer here, and onBackPressed removes it on the
        // "finish" path.
        ActContainer.getInstance().addActivity(this);

        initFragment();
        initData();
    }

    /**
     * Reuses a fragment already attached to linear_content, such as one restored with the
     * activity's saved state, before creating a new one, so the page is not added twice.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (x5Fragment == null) {
            x5Fragment = (X5Fragment) fragmentManager.findFragmentById(R.id.linear_content);
        }
        if (x5Fragment == null) {
            x5Fragment = new X5Fragment();

            Bundle extras = getIntent().getExtras();
            // The new fragment gets the activity's whole extras bundle as its arguments, so it
            // sees the same keys this activity reads.
            x5Fragment.setArguments(extras);

            transaction.add(R.id.linear_content, x5Fragment);
        } else {
            transaction.show(x5Fragment);
        }
        transaction.commit();
    }

    private String newsid = "";

    /**
     * Points are awarded only for a news item with a non-empty id whose sourceType is exactly "1"
     * or "2"; any exception while reading the extras is printed and does not stop onCreate.
     */
    private void initData() {
        try {
            mNewListInfo = (NewListItemDataClass.NewListInfo) this.getIntent().getExtras()
                    .getSerializable("newscontent");
            if (mNewListInfo != null) {
                newsid = mNewListInfo.getId();
            }
            if (!TextUtils.isEmpty(newsid) && mNewListInfo != null && !TextUtils
                    .isEmpty(mNewListInfo.sourceType)
                    && (mNewListInfo.sourceType.equals("1")
                    || mNewListInfo.sourceType.equals("2"))) {
                UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(this, newsid,
                        mNewListInfo.sourceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The "finish" source closes the activity with RESULT_OK. Any other source, or none, lets
        // the fragment handle Back.
        if (getIntent().hasExtra("source") && "finish".equals(getIntent().getStringExtra("source"))) {
            ActContainer.getInstance().removeActivity(X5Activity.this);
            this.setResult(RESULT_OK);
            finish();
        } else {
            x5Fragment.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        x5Fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the web view's user agent on each resume, once the fragment and its web view
        // both exist.
        if (x5Fragment != null && x5Fragment.getWebView() != null) {
            x5Fragment.getWebView().setWebviewUA();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Timer state shared by startTimer and stopTimer; num counts finished one-second ticks and is
     * set to 6 once points have been awarded.
     */
    private Timer timer;
    private TimerTask task;
    private int num = 0;

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {

                @Override
                public void run() {
                    // Each tick reads num on the timer thread but changes it only on the UI
                    // thread. With num starting at 0, the ticks at 0 to 4 seconds post increments
                    // to 5, and a later tick that sees 5 awards the points. After that, num
                    // becomes 6, so no further tick does anything.
                    if (num == 5) {
                        runOnUiThread(new Runnable() { // UI thread
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(newsid)) {
                                    UserIntegralSystem.getInstance()
                                            .userIntegralAddPointOfReadArticle(X5Activity.this, newsid,
                                                    mNewListInfo != null ? mNewListInfo.sourceType : "");
                                }
                                num = 6;
                                stopTimer();
                            }
                        });
                    } else {
                        if (num < 5) {
                            runOnUiThread(new Runnable() { // UI thread
                                @Override
                                public void run() {
                                    num++;
                                }
                            });
                        }
                    }
                }
            };
            // Runs first with no delay, then once every 1000 ms, until stopTimer cancels it.
            timer.schedule(task, 0, 1000);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragment gets the permission result before the activity's own handling.
        x5Fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
