/*
 * All topic fields live in a nested Serializable holder under data, so the parsed topic can be
 * passed through an Intent. Every value is a String, including counts and flags, so callers
 * compare or parse them themselves.
 */
package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;

/**
 * Reply of moments/getMomentsTopicDetail.html: one topic with its counts and share data.
 * isExpire "1" means the topic has ended.
 */
public class MomentsTopicDetailDataClass extends DataClass {

	@Expose
	public MomentsTopicDetailDataInfo data;

	public static class MomentsTopicDetailDataInfo implements Serializable {
		@Expose
		public String id;
		@Expose
		public String icon;
		@Expose
		public String name;
		/**
		 * Counts arrive as strings and need parsing before any arithmetic; a missing field stays
		 * null.
		 */
		@Expose
		public String momentsInfoCount;
		@Expose
		public String imgCount;
		@Expose
		public String createTime;
		@Expose
		public String imgUrlMin;
		@Expose
		public String lableName;
		@Expose
		public String description;
		@Expose
		public String isExpire;
		@Expose
		public String shareTitle;
		@Expose
		public String shareImgUrl;
		@Expose
		public String shareDescription;
		@Expose
		public String shareUrlQQ;
		@Expose
		public String shareUrlQzone;
		@Expose
		public String shareUrlWx;
		@Expose
		public String shareUrlWxMoments;
		@Expose
		public String shareUrlWeibo;
	}
}
