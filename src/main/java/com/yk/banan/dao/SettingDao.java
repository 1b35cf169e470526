/*
 * Reads and updates the settings row through an ORMLite Dao. Each SQLException is printed and
 * swallowed, and queryForId returns null on failure.
 */
package com.yk.banan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Access to the SettingClass table; a database error is logged and read as no row.
 */
public class SettingDao {
	private Dao<SettingClass, Integer> dao;

	public SettingDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(SettingClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public SettingClass queryForId(int id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void update(SettingClass item) {
		try {
			// update matches by id and changes nothing if no row with that id exists. This class
			// has no create, so the row must be inserted by other code.
			dao.update(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
