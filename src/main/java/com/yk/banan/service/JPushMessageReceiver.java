/*
 * Handles push broadcasts by reading the title, the alert text and a JSON extra that carries a
 * newsid, then storing the message in the local msg table through DataBaseManager unless a row for
 * that news id already exists. When the broadcast action is notification-opened, it also starts
 * NewsDetailV2Activity with the entity it built. Storing happens before the action is checked, so
 * every broadcast that carries a valid extra is recorded at most once per news id.
 */
package com.yk.banan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.yk.banan.entity.NewsEntity;
import com.yk.banan.sqlite.DataBaseManager;
import com.yk.banan.ui.NewsDetailV2Activity;
import com.yk.banan.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器：保存推送消息，点击通知时打开新闻详情
 */
public class JPushMessageReceiver extends BroadcastReceiver {
	private DataBaseManager manager;
	protected static final String TAG = "JPushMessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(TAG, "接收到推送消息");
		// A new manager is created and assigned to the field on every broadcast.
		manager = new DataBaseManager(context);
		Bundle bundle = intent.getExtras();
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extra_msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			// If the extra is not valid JSON or has no newsid, the JSONException skips both
			// storing and opening the detail screen.
			JSONObject jsonObject = new JSONObject(extra_msg);
			String id = jsonObject.getString("newsid");
			NewsEntity entity = new NewsEntity();
			entity.setListTitle(title);
			entity.setMsgTime(DateUtil.getCurrentTimeInMillis());
			entity.setGuideRead(message);
			entity.setId(id);
			// The check matches on news id only, so a second push for the same news keeps the
			// first stored title and time.
			NewsEntity temp = manager.queryMsg(entity);
			if (temp == null) {
				manager.addMsg(entity);
			}

			if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Intent it = new Intent(context, NewsDetailV2Activity.class);
				Bundle ebundle = new Bundle();
				ebundle.putString("notification", "is notification");
				ebundle.putSerializable("news_entity", entity);
				it.putExtras(ebundle);
				// Starting an activity from a non-Activity context, such as a receiver's, requires
				// FLAG_ACTIVITY_NEW_TASK.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
}
