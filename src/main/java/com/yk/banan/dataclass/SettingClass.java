/*
 * ORMLite row for table tb_setting. The id is set by the caller, not generated. Its flags are
 * ints, which read as true when non-zero.
 */
package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * App settings, one row with id 1 (font size, night style, no-picture mode, push).
 */
@DatabaseTable(tableName = "tb_setting")
public class SettingClass {
	/**
	 * Plain primary key, so setId must be called before update to match the stored row.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int fontsize;
	/**
	 * isNightStyle and isNoPic are public and also have getters and setters.
	 */
	@DatabaseField
	public int isNightStyle;
	@DatabaseField
	public int isNoPic;
	/**
	 * isPush, vesionNo and viewVersion have setters but no getters here.
	 */
	@DatabaseField
	private int isPush;
	@DatabaseField
	private int vesionNo;
	@DatabaseField
	private String viewVersion;
	/**
	 * phoneCode has no accessors, so only code that maps the table reads or writes it.
	 */
	@DatabaseField
	private String phoneCode;
	/**
	 * Public with no accessors, so it is read and written directly.
	 */
	@DatabaseField
	public int isNoNewMessage;

	public void setId(int id) {
		this.id = id;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getIsNightStyle() {
		return isNightStyle;
	}

	public void setIsNightStyle(int isNightStyle) {
		this.isNightStyle = isNightStyle;
	}

	public int getIsNoPic() {
		return isNoPic;
	}

	public void setIsNoPic(int isNoPic) {
		this.isNoPic = isNoPic;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}
}
