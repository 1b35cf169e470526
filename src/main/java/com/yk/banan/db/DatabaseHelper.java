/*
 * Holds the process-wide ORMLite SQLite helper: one instance built on the application context, a
 * per-class DAO cache, table creation and stepwise schema upgrades. onCreate builds all nine
 * tables on a fresh install. onUpgrade runs every step whose threshold is above oldVersion, in
 * ascending order, so a device at version 3 runs the steps for 4, 5, 6 and 7. Each step catches
 * its own exception, so a failing statement does not block the later steps. Callers obtain the
 * helper through getHelper and then request DAOs through getDao.
 */
package com.yk.banan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.yk.banan.dataclass.AdverDataClass;
import com.yk.banan.dataclass.AppClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.dataclass.SearchGoodsDataClass;
import com.yk.banan.dataclass.SearchSpDataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.UserClass;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * This is the database file name passed to the superclass; changing it opens a different,
	 * empty database.
	 */
	private static final String TABLE_NAME = "cqliving.db";
	/**
	 * Raising this makes existing installs call onUpgrade with their old number. A new schema
	 * change needs both a matching "oldVersion < N" block and the same change reflected in what
	 * onCreate builds.
	 */
	private static final int DB_VERSION = 7;// 目前版本

	private static DatabaseHelper instance = null;

	private Map<String, Dao> daos = new HashMap<String, Dao>();

	private DatabaseHelper(Context context) {
		super(context, TABLE_NAME, null, DB_VERSION);
	}

	/**
	 * Behaves the same as getHelper: it locks on the class, creates the instance once from the
	 * application context, and returns that same instance afterwards.
	 */
	public static DatabaseHelper gethelper(Context context) {
		synchronized (DatabaseHelper.class) {
			Context application = context.getApplicationContext();
			if (instance == null) {
				synchronized (DatabaseHelper.class) {
					if (instance == null)
						instance = new DatabaseHelper(application);
				}
			}

			return instance;
		}
	}

	/** 创建数据库表 */
	@Override
	public void onCreate(SQLiteDatabase database,
						 ConnectionSource connectionSource) {
		// Runs only when the database file does not exist yet, and onUpgrade is not called in that
		// case. The entity classes listed here must therefore already describe the current
		// columns.
		try {
			TableUtils.createTable(connectionSource, UserClass.class);
			TableUtils.createTable(connectionSource, ColumnsInfo.class);
			TableUtils.createTable(connectionSource, NewListInfo.class);
			TableUtils.createTable(connectionSource, SettingClass.class);
			TableUtils.createTable(connectionSource, SearchSpDataClass.class);
			TableUtils.createTable(connectionSource, AppClass.class);
			TableUtils.createTable(connectionSource, MenuClass.class);
			TableUtils.createTable(connectionSource, AdverDataClass.class);
			TableUtils.createTable(connectionSource,
					SearchGoodsDataClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 表更新的时候调 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Example: an install at version 1 passes this check and every later one, so all steps
		// through version 7 run in order.
		if (oldVersion < 2) {
			try {
				// user表新增unionId列
				getDao(UserClass.class).executeRaw("ALTER TABLE `user` ADD COLUMN unionId TEXT DEFAULT '0';");
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

		if (oldVersion < 3) {
			try {
				TableUtils.createTable(connectionSource, AdverDataClass.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}


		// Adds the phoneCode column to installs created before version 4.
		if (oldVersion < 4) {
			try {
				getDao(SettingClass.class).executeRaw("ALTER TABLE `tb_setting` ADD COLUMN phoneCode TEXT;");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//增加商品搜索历史记录表
		if (oldVersion < 5) {
			try {
				TableUtils.createTable(connectionSource, SearchGoodsDataClass.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		// Both ALTERs share one try, so if the first fails, the second is skipped for this
		// upgrade.
		if (oldVersion < 6) {
			try {
				getDao(UserClass.class).executeRaw("ALTER TABLE `user` ADD COLUMN userId INTEGER DEFAULT '';");

				getDao(SettingClass.class).executeRaw("ALTER TABLE `tb_setting` ADD COLUMN isNoNewMessage INTEGER DEFAULT '';");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (oldVersion < 7) {
			try {
				getDao(SettingClass.class).executeRaw("ALTER TABLE `user` ADD COLUMN userId INTEGER DEFAULT '0';");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static DatabaseHelper getHelper(Context context) {
		synchronized (DatabaseHelper.class) {
			Context application = context.getApplicationContext();
			if (instance == null) {
				synchronized (DatabaseHelper.class) {
					if (instance == null)
						instance = new DatabaseHelper(application);
				}
			}

			return instance;
		}
	}

	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}

		return dao;
	}

	@Override
	public void close() {
		// Closes the underlying connection; the DAO map keeps its entries.
		super.close();
		Set<String> daosSet = daos.keySet();

		for (String key : daosSet) {
			Dao dao = daos.get(key);
		}
	}

}
