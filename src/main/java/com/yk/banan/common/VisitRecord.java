/*
 * Reports one visit to a content detail page. It posts the app id, stored credentials, content id
 * and type, and enter and leave times to the visit log through HttpHelper, and ignores the
 * outcome.
 */
package com.yk.banan.common;

import android.app.Activity;

import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.net.Net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VisitRecord {



	public static void visitIntoDetailRecord(final Activity activity, NewListItemDataClass.NewListInfo info, Date enterTime, Date leaveTime) {
		// A null info sends nothing, while a missing stored user still sends the request with an
		// empty sessionId and token.
		if(info == null)
			return ;
		UserDao userDao = new UserDao(activity);
		UserClass uc = userDao.queryForId(1);
		String url = Net.INSTANCE.getURL() + "user/visit/businessLog.html";
		Map<String, String> params = new HashMap<>();
		params.put("appId", Configs.appId);
		params.put("sessionId", uc == null ? "" : uc.getSessionId());
		params.put("token", uc == null ? "" : uc.getToken());
		params.put("sourceId", info.getInformationId());
		params.put("sourceType", info.getSourceType());
		// A null time is sent as an empty string rather than leaving the key out.
		params.put("enterTime", enterTime == null ? "" : formatTime(enterTime));
		params.put("leaveTime", leaveTime == null ? "" : formatTime(leaveTime));
		
		// All three callbacks are empty, so a failed report is silent and is not retried.
		HttpHelper.getInstance().post(null, url, params, new RequestCallBack() {
			
			@Override
			public void onSuccess(String str) {
				
			}
			
			@Override
			public void onFailure(String str) {
				
			}
			
			@Override
			public void onFinished() {
				
			}
		});
	}

	/**
	 * Uses 24-hour time, so 2:05:09 PM becomes 14:05:09. A new formatter is made per call because
	 * SimpleDateFormat is not thread-safe.
	 */
	private static String formatTime(Date time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return format.format(time);
	}

}
