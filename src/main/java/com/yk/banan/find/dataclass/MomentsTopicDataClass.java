package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of moments/getMomentsTopic.html: one page of topics. isLastTopic marks the local
 * "more topics" tile that the feed header appends.
 */
public class MomentsTopicDataClass extends DataClass {

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		@Expose
		public ArrayList<MomentsTopicDataListInfo> dataList;
	}

	public static class MomentsTopicDataListInfo implements Serializable {
		@Expose
		public String id;
		@Expose
		public String name;
		@Expose
		public String imgUrlMin;
		@Expose
		public String sortNo;
		@Expose
		public String momentsInfoCount;
		@Expose
		public String createTime;
		public boolean isLastTopic;
	}
}
