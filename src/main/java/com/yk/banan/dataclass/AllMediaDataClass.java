package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

/** Reply of getAllMedia.html: the media entries (type "1" a link, "2" a column). */
public class AllMediaDataClass extends DataClass {
	@Expose
	public AllMediaInfo data;

	public static class AllMediaInfo {
		@Expose
		public List<DataListAllMediaInfo> dataList;
	}

	public static class DataListAllMediaInfo {
		@Expose
		public String name;
		@Expose
		public String minImageUrl;
		@Expose
		public String type;
		@Expose
		public String linkUrl;
		@Expose
		public String columnsId;
		/** Index of the top column the entry opens, counted from 0. */
		@Expose
		public String topColumnsIndex;
	}
}
