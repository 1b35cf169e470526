// Stands in for noober background's BLEditText (not served): a plain EditText; the library's bl_* shape
// attributes are not read, so layouts give such views an ordinary android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BLEditText extends EditText {
    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
