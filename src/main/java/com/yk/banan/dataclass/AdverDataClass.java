package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The home pop-up ad (adver/permission/else/position.html); row 1 keeps the last ad and the time
 * the user closed it.
 */
@DatabaseTable(tableName = "tb_adver")
public class AdverDataClass {
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	public String positionId;
	@DatabaseField
	public String imageUrl;
	@DatabaseField
	public String link;
	@DatabaseField
	public String title;
	@DatabaseField
	public String shareTitle;
	@DatabaseField
	public String shareDescription;
	@DatabaseField
	public String shareUrlQQ;
	@DatabaseField
	public String shareImgUrl;
	@DatabaseField
	private String colseTime;

	public void setId(int id) {
		this.id = id;
	}

	public String getColseTime() {
		return colseTime;
	}

	public void setColseTime(String colseTime) {
		this.colseTime = colseTime;
	}
}
