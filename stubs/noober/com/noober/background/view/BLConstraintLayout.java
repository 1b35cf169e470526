// Stands in for noober background's BLConstraintLayout (not served): a plain ConstraintLayout; the library's bl_* shape
// attributes are not read, so layouts give such views an ordinary android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
