/*
 * Creates and versions the local SQLite database cqnews.db with four tables: favourites, push
 * messages, likes and per-news click counts. The one-argument constructor fixes the name and
 * version. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version is
 * below VERSION.
 */
package com.yk.banan.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 封装并初始化DataBase
 * 
 * 
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * 默认数据库名
	 */
	private static final String DATABASE_NAME = "cqnews.db";
	/**
	 * Raising this value makes onUpgrade run the next time the database is opened.
	 */
	private static int VERSION = 7;

	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table collect(id integer primary key autoincrement,newsID varchar(50),newsName varchar(255))");// 收藏
		db.execSQL("create table msg(id integer primary key autoincrement,newsID varchar(50),newsName varchar(255),newsIntro varchar(255),newsTime integer)");// 消息
		db.execSQL("create table like(id integer primary key autoincrement,actionId varchar(50))");// 点赞
		db.execSQL("create table behavior(id integer primary key autoincrement,newsId varchar(50),count integer)");// 新闻点击量
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every table and recreates it, so all favourites, messages, likes and
		// counts are lost on any version change.
		db.execSQL("drop table if exists collect");
		db.execSQL("drop table if exists msg");
		db.execSQL("drop table if exists like");
		db.execSQL("drop table if exists behavior");
		onCreate(db);
	}

}
