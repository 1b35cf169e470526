/*
 * One shared instance forwards each call to the android.util.Log method of the same letter, with
 * the same tag and message.
 */
package com.yk.banan.utils;

import android.util.Log;

/**
 * The older screens' logging, through android.util.Log.
 */
public class LogHelper {
	private static final LogHelper INSTANCE = new LogHelper();

	public static LogHelper getInstance() {
		return INSTANCE;
	}

	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
