package com.yk.banan.utils;

import android.content.Context;

/**
 * Text the older screens keep between runs (last answers, the signed-in user, first-run flags),
 * by key, in the "cache" preferences, so clearing the file cache does not sign the user out.
 */
public class CacheUtils {
	private static final String FILE = "cache";

	/** The text saved under the key, or "". */
	public static String getCacheString(String key, Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveCacheString(String key, String value, Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static boolean deleteCache(String key, Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).commit();
	}
}
