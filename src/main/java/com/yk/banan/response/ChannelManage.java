package com.yk.banan.response;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.yk.banan.db.SQLHelper;

import java.util.ArrayList;

/**
 * Keeps the channel list in SQLHelper's table; getManage replaces the stored list with the given
 * one when the manager is (re)created.
 */
public class ChannelManage {
	public static ChannelManage channelManage;

	private ChannelManage(SQLHelper helper, ArrayList<String> channels) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(SQLHelper.TABLE_CHANNEL, null, null);
		for (String name : channels) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			db.insert(SQLHelper.TABLE_CHANNEL, null, values);
		}
	}

	public static ChannelManage getManage(SQLHelper helper, ArrayList<String> channels) {
		if (channelManage == null) {
			channelManage = new ChannelManage(helper, channels);
		}
		return channelManage;
	}
}
