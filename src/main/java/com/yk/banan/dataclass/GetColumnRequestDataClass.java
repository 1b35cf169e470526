/*
 * Gson model of the initStart.html reply: data carries the splash image, the app info, the column
 * list and several flags. DataClass parses with excludeFieldsWithoutExposeAnnotation, so only
 * fields marked @Expose are read from JSON. ColumnsInfo is also an ORMLite table row, so a column
 * parsed from the reply can be stored as it is; its fields without @Expose exist only for the
 * database and keep their defaults after parsing.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of initStart.html: columns, splash image, version info and the token state.
 */
public class GetColumnRequestDataClass extends DataClass {

	/**
	 * Stays null when the reply has no data object.
	 */
	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		@Expose
		public LoadingImgInfo loadingImg;
		/**
		 * A flag sent as a JSON boolean; Gson leaves it false when the key is missing.
		 */
		@Expose
		public boolean isTokenFail;
		/**
		 * An int flag, unlike the boolean flags beside it, so it must be read as a number.
		 */
		@Expose
		public int isShowAdver;
		@Expose
		public List<ColumnsInfo> columns;
		/**
		 * Integer version numbers whose names match the fields kept in AppClass.
		 */
		@Expose
		public int colVersionNo;
		@Expose
		public int imgVersion;
		/**
		 * A boolean here, while AppClass stores isExpired as an int.
		 */
		@Expose
		public boolean isExpired;
		@Expose
		public AppInfo app;
	}

	public static class AppInfo implements Serializable {
		@Expose
		public int vesionNo;
		@Expose
		public String viewVersion;
		@Expose
		public int minVersion;
		@Expose
		public String updateContext;
		@Expose
		public String url;
		@Expose
		public String name;
		@Expose
		public String publishTime;

		/**
		 * The only accessor in AppInfo; every other field is read directly.
		 */
		public String getPublishTime() {
			return publishTime;
		}
	}

	public static class LoadingImgInfo implements Serializable {
		@Expose
		public String fullImageUrl;
		@Expose
		public String imageUrl;
		@Expose
		public String linkUrl;
		/**
		 * Sent and kept as text, so any numeric use needs parsing first.
		 */
		@Expose
		public String showTime;
		@Expose
		public String sourceId;
		@Expose
		public String sourceType;
		@Expose
		public String title;
		@Expose
		public String detailViewType;
	}

	/**
	 * A column (channel). Top columns have parentCode "0"; a child's parentCode is its top
	 * column's code. isSelected and sortid are local: the user's choice and order.
	 */
	@DatabaseTable(tableName = "tb_columns")
	public static class ColumnsInfo extends BaseDaoEnabled<ColumnsInfo, Integer> implements Serializable {
		private static final long serialVersionUID = 1L;
		@DatabaseField(generatedId = true)
		private int index;
		@Expose
		@DatabaseField
		public String id;
		@Expose
		@DatabaseField
		public String name;
		@Expose
		@DatabaseField
		public String templetCode;
		/**
		 * The column name is spelled out, so a query can name "parentCode" directly.
		 */
		@Expose
		@DatabaseField(columnName = "parentCode")
		public String parentCode;
		@Expose
		@DatabaseField
		public String code;
		@Expose
		@DatabaseField
		public String sortNo;
		@Expose
		@DatabaseField
		public String imageUrl;
		@Expose
		@DatabaseField
		public String columnsType;
		@Expose
		@DatabaseField
		public String columnsUrl;
		/**
		 * Parsed from JSON as an int and stored as an int.
		 */
		@Expose
		@DatabaseField
		public int viewCountType;
		@DatabaseField(columnName = "isSelected")
		public int isSelected;
		/**
		 * sortid has a setter but no getter, so its stored value cannot be read back through this
		 * class.
		 */
		@DatabaseField(columnName = "sortid")
		private int sortid;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTempletCode(String templetCode) {
			this.templetCode = templetCode;
		}

		public String getParentCode() {
			return parentCode;
		}

		public void setParentCode(String parentCode) {
			this.parentCode = parentCode;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setSortNo(String sortNo) {
			this.sortNo = sortNo;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setColumnsType(String columnsType) {
			this.columnsType = columnsType;
		}

		public String getColumnsUrl() {
			return columnsUrl;
		}

		public void setColumnsUrl(String columnsUrl) {
			this.columnsUrl = columnsUrl;
		}

		public void setIsSelected(int isSelected) {
			this.isSelected = isSelected;
		}

		public void setSortid(int sortid) {
			this.sortid = sortid;
		}
	}
}
