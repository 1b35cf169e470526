/*
 * Keeps the member record as a JSON string under the cache key "userinfo", written by saveUserInfo
 * and parsed back into a MemberDirEntity by Gson in getUserInfo.
 */
package com.yk.banan.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.yk.banan.entity.MemberDirEntity;

public class UserInfoUtils {

	private static UserInfoUtils instance;
	private Context context;

	public UserInfoUtils(Context context) {
		this.context = context;
	}

	/**
	 * Lazy singleton: the first caller's context is kept, and the contexts of later calls are
	 * ignored.
	 */
	public static UserInfoUtils getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoUtils(context);
		}
		return instance;
	}

	public MemberDirEntity getUserInfo() {
		MemberDirEntity entity = null;
		Gson gson = new Gson();
		String userinfo = CacheUtils.getCacheString("userinfo", context);
		// A null or empty cached string yields null.
		if (userinfo != null && !userinfo.equals("")) {
			entity = gson.fromJson(userinfo, MemberDirEntity.class);
		}
		return entity;
	}

	public void saveUserInfo(String userinfo, Context context) {
		CacheUtils.saveCacheString("userinfo", userinfo, context);
	}
}
