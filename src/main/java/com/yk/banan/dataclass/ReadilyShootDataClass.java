/*
 * Maps a response whose data.dataList holds DataListInfo entries. Each entry carries thirteen
 * strings whose names also appear on NewListItemDataClass.NewListInfo. This type has no table
 * mapping of its own.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ReadilyShootDataClass extends DataClass {
	@Expose
	public DataInfo data;
	@Expose
	public String sessionId;

	public static class DataInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		@Expose
		public List<DataListInfo> dataList;
	}

	public static class DataListInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public String content;
		@Expose
		public String imgs;
		@Expose
		public String userId;
		@Expose
		public String descs;
		@Expose
		public String priseCount;
		@Expose
		public String shootType;
		@Expose
		public String createTime;
		@Expose
		public String place;
		@Expose
		public String userImg;
		@Expose
		public String nickname;
		@Expose
		public String id;
		@Expose
		public String isPraised;
		@Expose
		public String replyCount;

	}
}
