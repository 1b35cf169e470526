package com.yk.banan.utils;

import android.content.Context;

/**
 * Offers to download another app that is not installed (by its package), as UpdateManager does
 * for this one.
 */
public class AppDownUnit extends UpdateManager {

	public AppDownUnit(Context context, String apkUrl, String packageName) {
		super(context, apkUrl);
	}

	@Override
	protected String getMessage() {
		return "该应用尚未安装，是否下载？";
	}
}
