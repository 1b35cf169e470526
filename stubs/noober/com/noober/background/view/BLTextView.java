// Stands in for noober background's BLTextView (not served): a plain TextView; the library's bl_* shape
// attributes are not read, so layouts give such views an ordinary android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BLTextView extends TextView {
    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
