/*
 * Gson model of the joke list reply. SatinInfo is Serializable and has setters only for the vote
 * mark and the two counts, so these are the only fields changed after parsing.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/** Reply of jokeInfo.html: jokes (段子). */
public class SatinDataClass extends DataClass {
	@Expose
	public SatinDataInfo data;

	public static class SatinDataInfo {
		@Expose
		public List<SatinInfo> dataList;
	}

	/**
	 * Serializable, so the whole item can be written out with Java serialization.
	 */
	public static class SatinInfo implements Serializable {
		@Expose
		public String id;
		@Expose
		public String content;
		/**
		 * All counts are Strings, so changing one means parsing it as a number and turning it back
		 * into text.
		 */
		@Expose
		public String praiseCount;
		@Expose
		public String despiseCount;
		@Expose
		public String replyCount;
		/** "0" praised, "1" despised. */
		@Expose
		public String isPraised;
		@Expose
		public String onlineTime;
		@Expose
		public String sourceType;
		@Expose
		public String url;
		@Expose
		public String shareUrl;
		@Expose
		public String detailViewType;
		@Expose
		public String title;
		@Expose
		public String synopsis;
		@Expose
		public String commentType;

		/**
		 * Read and written as the raw code string described on the field.
		 */
		public String getIsPraised() {
			return isPraised;
		}

		public void setIsPraised(String isPraised) {
			this.isPraised = isPraised;
		}

		public void setPraiseCount(String praiseCount) {
			this.praiseCount = praiseCount;
		}

		public void setDespiseCount(String despiseCount) {
			this.despiseCount = despiseCount;
		}
	}
}
