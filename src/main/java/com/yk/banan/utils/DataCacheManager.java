package com.yk.banan.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (downloaded images and pages): their size, and clearing them.
 */
public class DataCacheManager {

	/** The size of the cache folders, e.g. "1.25MB". */
	public static String getCachedSize(Context context) {
		double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024);
		}
		return String.format(Locale.US, "%.2fMB", size / 1024 / 1024);
	}

	public static void deleteCache(Context context) {
		delete(context.getCacheDir());
		delete(context.getExternalCacheDir());
	}

	private static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		long size = file.length();
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += size(child);
			}
		}
		return file.isDirectory() ? size - file.length() : size;
	}

	/** Deletes what the folder holds; the folder stays. */
	private static void delete(File folder) {
		File[] children = folder == null ? null : folder.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
				child.delete();
			}
		}
	}
}
