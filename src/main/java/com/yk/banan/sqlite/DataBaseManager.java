/*
 * Wraps DataBaseHelper with insert, delete and query methods for the collect, msg, like and
 * behavior tables, and maps rows to and from NewsEntity. Each method gets a database object from
 * the helper on each call. The add methods wrap their statements in a transaction, and many
 * methods close the connection when they finish. The paged queries turn a 1-based page number and
 * a page size into a LIMIT offset,count. addBehavior keeps a click counter per news id by reading
 * the row, then updating it or inserting one, all within one transaction.
 */
package com.yk.banan.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yk.banan.entity.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库相关操作
 * 
 * 
 */
public class DataBaseManager {
	/**
	 * SQLiteOpenHelper returns its cached database object until that object is closed, and reopens
	 * it on the next get call.
	 */
	private DataBaseHelper baseHelper;

	public DataBaseManager(Context context) {
		baseHelper = new DataBaseHelper(context);
	}

	/**
	 * 添加新闻收藏
	 * 
	 * @param entity
	 */
	public void addCollect(NewsEntity entity) {
		System.out.println("收藏ID：" + entity.getId());
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Passing null for the autoincrement id column lets SQLite assign the id. The other
			// values follow the column order newsID, newsName.
			db.execSQL("insert into collect values(null,?,?)", new Object[] { entity.getId(),
					entity.getListTitle() });
			// Without this call, endTransaction rolls the insert back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 添加消息
	 * 
	 * @param entity
	 */
	public void addMsg(NewsEntity entity) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The values follow the column order newsID, newsName, newsIntro, newsTime. There is
			// no uniqueness check here, which is why the push receiver calls queryMsg first.
			db.execSQL("insert into msg values(null,?,?,?,?)", new Object[] { entity.getId(),
					entity.getListTitle(), entity.getGuideRead(), entity.getMsgTime() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 添加点赞
	 * 
	 * @param id
	 */
	public void addLike(String id) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("insert into like values(null,?)", new Object[] { id });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 添加新闻点击量
	 * 
	 * @param id
	 */
	public void addBehavior(String id) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		try {
			// -1 means no row exists yet, because a stored count is always at least 1.
			int count = -1;
			cursor = db.rawQuery("select * from behavior where newsId=?", new String[] { id });
			if (cursor != null && cursor.getCount() > 0) {
				// If several rows share the id, the count from the last row is the one kept.
				while (cursor.moveToNext()) {
					count = cursor.getInt(cursor.getColumnIndex("count"));
				}
			}
			if (count != -1) {
				ContentValues cv = new ContentValues();
				// Example: a stored count of 4 becomes 5 and is written to every row with that
				// newsId.
				count += 1;
				cv.put("count", count);
				String where[] = new String[] { String.valueOf(id) };
				db.update("behavior", cv, "newsId=?", where);
			} else {
				// The first click for an id inserts a row with count 1.
				db.execSQL("insert into behavior values(null,?,?)", new Object[] { id, 1 });
			}
			db.setTransactionSuccessful();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 查询新闻点击量(按点击量降序)
	 * 
	 * @return
	 */
	public List<NewsEntity> queryNewsBar() {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		List<NewsEntity> temp = null;
		try {
			// Rows come back highest count first. The method returns null rather than an empty
			// list when the table has no rows or the query throws.
			Cursor cursor = db.rawQuery("select * from behavior order by count desc", null);
			if (cursor != null && cursor.getCount() > 0) {
				NewsEntity entity = null;
				while (cursor.moveToNext()) {
					if (temp == null) {
						temp = new ArrayList<NewsEntity>();
					}
					entity = new NewsEntity();
					entity.setId(cursor.getString(cursor.getColumnIndex("newsId")));
					entity.setCount(cursor.getInt(cursor.getColumnIndex("count")));
					temp.add(entity);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 查询新闻
	 * 
	 * @param newsBarId
	 * @return
	 */
	public NewsEntity queryNewsBar(String newsBarId) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		NewsEntity temp = null;
		try {
			Cursor cursor = db.rawQuery("select * from behavior where newsId=?", new String[] { newsBarId });
			if (cursor != null && cursor.getCount() > 0) {
				// If several rows match, the last one wins. The result is null when no row
				// matches.
				while (cursor.moveToNext()) {
					temp = new NewsEntity();
					temp.setId(cursor.getString(cursor.getColumnIndex("newsId")));
					temp.setCount(cursor.getInt(cursor.getColumnIndex("count")));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;

	}

	/**
	 * 删除新闻点击量
	 * 
	 * @param id
	 * @return
	 */
	public int delNewsBar(String id) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		// Returns -1 when the delete ran and 0 when it threw. The number of deleted rows is not
		// reported.
		int flag = -1;
		try {
			db.delete("behavior", "newsId=?", new String[] { id });
		} catch (Exception e) {
			e.printStackTrace();
			flag = 0;
		}
		return flag;
	}

	/**
	 * 取消收藏
	 * 
	 * @param entity
	 */
	public int delCollect(NewsEntity entity) {
		System.out.println("删除ID：" + entity.getId());
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		int flag = -1;
		try {
			db.delete("collect", "newsID=?", new String[] { entity.getId() });
		} catch (Exception e) {
			e.printStackTrace();
			flag = 0;
		}
		db.close();
		return flag;

	}

	/**
	 * 删除一条消息
	 * 
	 * @param entity
	 */
	public int delMsg(NewsEntity entity) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		int flag = -1;
		try {
			db.delete("msg", "newsID=?", new String[] { entity.getId() });
		} catch (Exception e) {
			e.printStackTrace();
			flag = 0;
		}
		db.close();
		return flag;
	}

	/**
	 * 查询一条新闻消息
	 * 
	 * @param entity
	 * @return
	 */
	public NewsEntity queryMsg(NewsEntity entity) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		NewsEntity temp = null;
		// Only the first matching row is read, and only its id and title are filled in. That is
		// enough for an existence check.
		Cursor cursor = db.rawQuery("select * from msg where newsID=?", new String[] { entity.getId() });
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			temp = new NewsEntity();
			temp.setId(cursor.getString(cursor.getColumnIndex("newsID")));
			temp.setListTitle(cursor.getString(cursor.getColumnIndex("newsName")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return temp;
	}

	/**
	 * 检查是否点赞
	 * 
	 * @param id
	 * @return
	 */
	public boolean queryLike(String id) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from like where actionID=?", new String[] { id });
		// Returns true when at least one like row has this id. Adding the same id twice stores two
		// rows, and this still returns true.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}

	/**
	 * 查询收藏信息 1.返回List
	 * 
	 * @param page
	 *            页码
	 * @param pageSize
	 * @return
	 */
	public List<NewsEntity> queryNews(int page, int pageSize) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		List<NewsEntity> entiys = new ArrayList<NewsEntity>();
		// The offset is (page - 1) * pageSize, so pages start at 1. Example: page 3 with size 10
		// gives offset 20 and limit 10.
		Cursor cursor = db.rawQuery("select * from collect limit ?,?", new String[] {
				String.valueOf((page - 1) * pageSize), String.valueOf(pageSize) });
		if (cursor != null && cursor.getCount() > 0) {
			NewsEntity entity = null;
			while (cursor.moveToNext()) {
				entity = new NewsEntity();
				entity.setId(cursor.getString(cursor.getColumnIndex("newsID")));
				entity.setListTitle(cursor.getString(cursor.getColumnIndex("newsName")));
				entiys.add(entity);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return entiys;
	}

	/**
	 * 查询消息
	 * 
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public List<NewsEntity> queryMsg(int page, int pageSize) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		List<NewsEntity> entiys = new ArrayList<NewsEntity>();
		// Newest first by the stored newsTime, paged like queryNews. newsTime itself is not copied
		// into the returned entities.
		Cursor cursor = db.rawQuery("select * from msg order by newsTime desc limit ?,? ", new String[] {
				String.valueOf((page - 1) * pageSize), String.valueOf(pageSize) });
		if (cursor != null && cursor.getCount() > 0) {
			NewsEntity entity = null;
			while (cursor.moveToNext()) {
				entity = new NewsEntity();
				entity.setId(cursor.getString(cursor.getColumnIndex("newsID")));
				entity.setListTitle(cursor.getString(cursor.getColumnIndex("newsName")));
				entity.setGuideRead(cursor.getString(cursor.getColumnIndex("newsIntro")));
				entiys.add(entity);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return entiys;
	}
}
