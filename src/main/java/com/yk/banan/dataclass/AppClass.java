/*
 * ORMLite row for table tb_app, whose fields share names with the version fields and app info of
 * the initStart reply model. isExpired is an int here but a boolean in
 * GetColumnRequestDataClass.DataInfo, so storing it needs a conversion, for example to 1 or 0. The
 * id is set by the caller, not generated, so writing the same id again updates a single row.
 */
package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row 1 keeps what initStart.html last told: column/loading-image versions, the app version
 * info and the splash image with its link.
 */
@DatabaseTable(tableName = "tb_app")
public class AppClass {
	/**
	 * Plain primary key with no generation, so setId must be called before the row is created or
	 * updated.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int colVersionNo;
	@DatabaseField
	private int imgVersion;
	/**
	 * Public and also given a setter, so it can be written either way.
	 */
	@DatabaseField
	public int isExpired;
	/**
	 * vesionNo and minVersion are kept as ints, so they can be compared as numbers; viewVersion is
	 * kept as text.
	 */
	@DatabaseField
	private int vesionNo;
	/**
	 * viewVersion, name and publishTime have setters but no getters in this class, so their stored
	 * values cannot be read back through it.
	 */
	@DatabaseField
	private String viewVersion;
	@DatabaseField
	private int minVersion;
	@DatabaseField
	private String updateContext;
	@DatabaseField
	private String url;
	@DatabaseField
	private String name;
	@DatabaseField
	private String publishTime;
	/**
	 * Both splash fields are public and also have setters.
	 */
	@DatabaseField
	public String loadImageUrl;
	@DatabaseField
	public String loadLinkUrl;

	public void setId(int id) {
		this.id = id;
	}

	public int getColVersionNo() {
		return colVersionNo;
	}

	public void setColVersionNo(int colVersionNo) {
		this.colVersionNo = colVersionNo;
	}

	public int getImgVersion() {
		return imgVersion;
	}

	public void setImgVersion(int imgVersion) {
		this.imgVersion = imgVersion;
	}

	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	public int getVesionNo() {
		return vesionNo;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}

	public String getUpdateContext() {
		return updateContext;
	}

	public void setUpdateContext(String updateContext) {
		this.updateContext = updateContext;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setLoadImageUrl(String loadImageUrl) {
		this.loadImageUrl = loadImageUrl;
	}

	public void setLoadLinkUrl(String loadLinkUrl) {
		this.loadLinkUrl = loadLinkUrl;
	}
}
