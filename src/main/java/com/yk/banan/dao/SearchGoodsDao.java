/*
 * Wraps an ORMLite Dao for saved mall search strings: list, add and delete. Unlike the other DAOs,
 * a failed queryForAll here returns an empty list, so callers can iterate the result without a
 * null check.
 */
package com.yk.banan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.dataclass.SearchGoodsDataClass;
import com.yk.banan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to the SearchGoodsDataClass table; a database error is logged and read as no row.
 */
public class SearchGoodsDao {
	private Dao<SearchGoodsDataClass, Integer> dao;

	public SearchGoodsDao(Context context) {
		try {
			dao = DatabaseHelper.getHelper(context).getDao(SearchGoodsDataClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(SearchGoodsDataClass item) {
		try {
			// ORMLite deletes the row whose id equals the item's id, so the item should be one
			// read back from the table, where the generated id is set.
			dao.delete(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void create(SearchGoodsDataClass item) {
		// Each call inserts a new row with a fresh generated id, so the same search text saved
		// twice gives two rows.
		try {
			dao.create(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<SearchGoodsDataClass> queryForAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}
}
