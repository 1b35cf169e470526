/*
 * ORMLite row for tb_searchrecord: one record string under a generated int key. There is no unique
 * constraint, so saving the same text twice adds a second row.
 */
package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="tb_searchrecord")
public class SearchSpDataClass extends BaseDaoEnabled<SearchSpDataClass, Integer>{
	private static final long serialVersionUID = 1L;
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
