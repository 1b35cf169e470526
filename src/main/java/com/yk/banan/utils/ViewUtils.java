/*
 * Small UI helpers: a blank check for text fields and short toast shortcuts.
 */
package com.yk.banan.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

public class ViewUtils {

	public static boolean isEmpty(EditText ed) {
		// A whitespace-only field counts as empty, since "  " trims to "".
		return ed.getText() == null || ed.getText().toString().trim().equals("");
	}

	public static void toast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Here n is a string resource id, not a number to print.
	 */
	public static void toast(Context context, int n) {
		Toast.makeText(context, n, Toast.LENGTH_SHORT).show();
	}

	public static void toastNoNetwork(Context context) {
		Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT)
				.show();
	}
}
