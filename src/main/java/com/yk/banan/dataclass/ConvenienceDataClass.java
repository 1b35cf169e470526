package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

/** Reply of convenience.html: the convenience entries, grouped by typeSortNo. */
public class ConvenienceDataClass extends DataClass {
	@Expose
	public ConvenienceDataInfo data;

	public static class ConvenienceDataInfo {
		@Expose
		public List<ConvenienceInfo> dataList;
	}

	public static class ConvenienceInfo {
		@Expose
		public String name;
		@Expose
		public String iconMaxUrl;
		@Expose
		public String linkUrl;
		/** The entry's group as "name,iconUrl". */
		@Expose
		public String typeName;
		@Expose
		public String typeSortNo;
	}
}
