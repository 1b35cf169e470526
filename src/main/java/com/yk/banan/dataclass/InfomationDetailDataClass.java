/*
 * Gson model of one item's detail reply; every field is @Expose, so all of them are read by
 * DataClass's parser.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of getBusinessDetail.html: the item's praise/collect state and share texts and links. */
public class InfomationDetailDataClass extends DataClass {
	@Expose
	public InfomationDetailInfo data;

	public static class InfomationDetailInfo {
		/**
		 * Gson leaves these booleans false when the keys are missing, so an absent state reads as
		 * not praised and not collected.
		 */
		@Expose
		public boolean isPraised;
		@Expose
		public boolean isCollected;
		/**
		 * The count arrives as a String, so any arithmetic on it needs parsing first.
		 */
		@Expose
		public String praiseCount;
		@Expose
		public String shareTitle;
		@Expose
		public String shareDescription;
		@Expose
		public String shareImgUrl;
		/**
		 * The per-platform link names match the fields of ShareDialogBean.
		 */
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
