/*
 * SQLiteOpenHelper that creates one table, channel, holding a generated key and a name per row.
 */
package com.yk.banan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Plain SQLite database of the channel list kept by response.ChannelManage.
 */
public class SQLHelper extends SQLiteOpenHelper {
	public static final String TABLE_CHANNEL = "channel";

	public SQLHelper(Context context) {
		// File channel.db, default cursor factory, schema version 1.
		super(context, "channel.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No unique constraint on name, so a repeated name makes another row.
		db.execSQL("CREATE TABLE " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
