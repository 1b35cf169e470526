/*
 * Maps a three-level response: data holds a DatafirstLevel, whose dataList holds DataSecondLevel
 * entries. Each entry pairs a CategoryInfo with a list of RadioTvListDataClass items. The fields
 * are private and reached through accessors, while Gson reads and writes them by reflection.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RadioTvClass extends DataClass {
	@Expose
	private DatafirstLevel data;

	public DatafirstLevel getData() {
		return data;
	}

	public void setData(DatafirstLevel data) {
		this.data = data;
	}

	public static class DatafirstLevel {
		@Expose
		private List<DataSecondLevel> dataList;

		public List<DataSecondLevel> getDataList() {
			return dataList;
		}

		public void setDataList(List<DataSecondLevel> dataList) {
			this.dataList = dataList;
		}
	}

	public static class DataSecondLevel {
		@Expose
		private CategoryInfo categoryData;
		@Expose
		private List<RadioTvListDataClass> radioOrTelevisions;

		public CategoryInfo getCategoryData() {
			return categoryData;
		}

		public void setCategoryData(CategoryInfo categoryData) {
			this.categoryData = categoryData;
		}

		/**
		 * Reads the radioOrTelevisions field. The accessor name differs from the JSON key, which
		 * follows the field name.
		 */
		public List<RadioTvListDataClass> getDataList() {
			return radioOrTelevisions;
		}

		public void setDataList(List<RadioTvListDataClass> radioOrTelevisions) {
			this.radioOrTelevisions = radioOrTelevisions;
		}
	}

	/**
	 * The id is kept as text and is the only identifier a category carries here.
	 */
	public static class CategoryInfo {
		@Expose
		private String id;
		@Expose
		private String categoryName;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
	}

}
