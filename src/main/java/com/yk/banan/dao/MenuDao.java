/*
 * Wraps an ORMLite Dao for the bottom-tab rows: list, add one, or empty the table. Each
 * SQLException is printed and swallowed.
 */
package com.yk.banan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Access to the MenuClass table; a database error is logged and read as no row.
 */
public class MenuDao {
	private Dao<MenuClass, Integer> dao;

	public MenuDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(MenuClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<MenuClass> queryForAll() {
		try {
			// On failure this returns null rather than an empty list, so callers must check for
			// null before iterating.
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void create(MenuClass item) {
		try {
			dao.create(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearTable(Context context) {
		try {
			// The delete builder has no where clause, so this removes every menu row.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
