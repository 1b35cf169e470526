package com.yk.banan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.google.gson.Gson;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.NewsEntity;

/**
 * App-level checks of the older screens.
 */
public class AppUtil {

	/** True when the server's version code is newer than this build's. */
	public static boolean checkVersion(Context context, int serverVersionCode) throws PackageManager.NameNotFoundException {
		return serverVersionCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	/**
	 * Counts a point for the signed-in user (cache "userinfo") the first time they read a news
	 * item; the points are kept per user in the "user_point" preferences.
	 */
	public static void countUserPoint(Context context, NewsEntity news) {
		String userinfo = CacheUtils.getCacheString("userinfo", context);
		if (StringUtils.isEmpty(userinfo) || news == null) {
			return;
		}
		MemberDirEntity user = new Gson().fromJson(userinfo, MemberDirEntity.class);
		if (user == null || user.getContent() == null || user.getContent().isEmpty()) {
			return;
		}
		String uid = user.getContent().get(0).getId();
		SharedPreferences points = context.getSharedPreferences("user_point", Context.MODE_PRIVATE);
		if (!points.getBoolean(uid + "_" + news.getId(), false)) {
			points.edit().putBoolean(uid + "_" + news.getId(), true).putInt(uid, points.getInt(uid, 0) + 1).apply();
		}
	}

	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
