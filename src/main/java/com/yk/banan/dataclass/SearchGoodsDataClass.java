/*
 * ORMLite row for table tb_searchgoods.
 */
package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One saved mall search string per row.
 */
@DatabaseTable(tableName = "tb_searchgoods")
public class SearchGoodsDataClass {
	/**
	 * Generated by ORMLite when the row is created; SearchGoodsDao.delete matches rows by this id.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String record;

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}
}
