// Stands in for noober background's BLView (not served): a plain View; the library's bl_* shape
// attributes are not read, so layouts give such views an ordinary android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BLView extends View {
    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
