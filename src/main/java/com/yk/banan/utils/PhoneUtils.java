/*
 * A lazily created shared instance forwards install checks to JudgeAppInstallUtil and starts a
 * named activity of another package by its explicit component.
 */
package com.yk.banan.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.yk.banan.util.JudgeAppInstallUtil;

/**
 * Other apps on the phone: whether one is installed, and starting one of its screens.
 */
public class PhoneUtils {
	private static PhoneUtils instance;

	public static PhoneUtils getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneUtils();
		}
		return instance;
	}

	public boolean checkApkExist(Context context, String packageName) {
		return JudgeAppInstallUtil.isAvilible(context, packageName);
	}

	public void startApp(Context context, String packageName, String activity) {
		Intent intent = new Intent().setComponent(new ComponentName(packageName, activity));
		// NEW_TASK lets a non-activity context start it; a component that does not exist makes
		// startActivity throw.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
