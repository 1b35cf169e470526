/*
 * Each instance from newInstance wraps the private "user_set" preferences and stores boolean flags
 * through apply.
 */
package com.yk.banan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the older screens in the "user_set" preferences.
 */
public class SharedPreferUtils {
	private final SharedPreferences preferences;

	private SharedPreferUtils(Context context) {
		preferences = context.getSharedPreferences("user_set", Context.MODE_PRIVATE);
	}

	public static SharedPreferUtils newInstance(Context context) {
		return new SharedPreferUtils(context);
	}

	public void putBooleanValue(String key, boolean value) {
		// apply writes to disk in the background; the value is visible in memory at once.
		preferences.edit().putBoolean(key, value).apply();
	}
}
