// Stand-in for the data binding adapters 3.x (android.databinding.adapters.ViewBindingAdapter):
// android:background bound to a Drawable.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
