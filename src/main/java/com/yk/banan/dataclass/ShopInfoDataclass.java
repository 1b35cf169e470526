/*
 * Gson bean for one page of shops, filled through DataClass.getDataClassFromStr. That parser drops
 * any field without @Expose, so every field here, down to the nested list, carries the annotation.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

/** Reply of shopInfo.html: a page of shops; sortNo/distance/collectCount/replyCount page on by the chosen order. */
public class ShopInfoDataclass extends DataClass {
	@Expose
	public ShopInfoData data;

	public static class ShopInfoData {
		@Expose
		public List<ShopInfoDataInfo> dataList;
	}

	/**
	 * All values stay strings as the reply gives them, counts and distance included; a field the
	 * reply omits stays null.
	 */
	public static class ShopInfoDataInfo {
		@Expose
		public String id;
		@Expose
		public String name;
		@Expose
		public String title;
		@Expose
		public String address;
		@Expose
		public String coverImg;
		@Expose
		public String label;
		/** "1": pinned to the top. */
		@Expose
		public String topType;
		@Expose
		public String sortNo;
		@Expose
		public String distance;
		@Expose
		public String collectCount;
		@Expose
		public String replyCount;
		@Expose
		public String url;
		@Expose
		public String shareUrl;
		@Expose
		public String synopsis;
		@Expose
		public String sourceType;
		@Expose
		public String detailViewType;
		@Expose
		public String commentType;
	}
}
