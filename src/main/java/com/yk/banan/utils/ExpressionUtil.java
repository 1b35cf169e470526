package com.yk.banan.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * Puts text being written back into an input, with the cursor after it.
 */
public class ExpressionUtil {

	public static void setData(String content, EditText input, Context context) {
		if (content != null) {
			input.setText(content);
			input.setSelection(input.getText().length());
		}
	}
}
