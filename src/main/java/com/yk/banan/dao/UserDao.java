/*
 * Full single-row and whole-table access to the user rows through an ORMLite Dao. Each
 * SQLException is printed and swallowed: the queries return null on failure, and the writes return
 * without any sign of it.
 */
package com.yk.banan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Access to the UserClass table; a database error is logged and read as no row.
 */
public class UserDao {
	private Dao<UserClass, Integer> dao;

	public UserDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(UserClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public UserClass queryForId(int id) {
		try {
			// Returns null both for a missing row and for a failed query.
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public List<UserClass> queryForAll() {
		try {
			// Returns null, not an empty list, when the query fails.
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void create(UserClass item) {
		try {
			dao.create(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(UserClass item) {
		try {
			dao.update(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(UserClass item) {
		// Deletes by the item's id, so the item must carry the id of an existing row.
		try {
			dao.delete(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
