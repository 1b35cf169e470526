/*
 * Wraps an ORMLite Dao for the ad rows and turns each SQLException into a printed stack trace:
 * queryForId then returns null, and create or update return without any sign of the failure.
 */
package com.yk.banan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.dataclass.AdverDataClass;
import com.yk.banan.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Access to the AdverDataClass table; a database error is logged and read as no row.
 */
public class AdverDao {
	private Dao<AdverDataClass, Integer> dao;

	public AdverDao(Context context) {
		try {
			// If getDao throws, dao stays null; the methods below catch only SQLException, so any
			// call on that instance would then throw NullPointerException.
			dao = DatabaseHelper.getHelper(context).getDao(AdverDataClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public AdverDataClass queryForId(int id) {
		try {
			// Returns null both when no row has this id and when the query fails, so a caller
			// cannot tell the two apart.
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void create(AdverDataClass item) {
		try {
			dao.create(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(AdverDataClass item) {
		try {
			dao.update(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
