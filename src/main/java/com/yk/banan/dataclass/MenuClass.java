package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One bottom tab: name, icon base url and the id of the top column it opens. Rows from the
 * server get a generated id, the seeded rows keep the column id they are given.
 */
@DatabaseTable(tableName = "tb_menu")
public class MenuClass {
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	public int id;
	@DatabaseField
	public String name;
	@DatabaseField
	public String imageUrl;
	@DatabaseField
	public String parentId;

	public String getParentCode() {
		return parentId;
	}
}
