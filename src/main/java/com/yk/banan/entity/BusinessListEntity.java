package com.yk.banan.entity;

/**
 * A market item of a list (client_market_item!list.do, toplist.do); imgs is a JSON array of
 * image paths.
 */
public class BusinessListEntity {
	private String id;
	private String title;
	private String address;
	private String createDate;
	private String prize;
	private String viewCount;
	private String imgs;
	private boolean headData;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getPrize() {
		return prize;
	}

	public String getViewCount() {
		return viewCount;
	}

	public String getImgs() {
		return imgs;
	}

	public void setHeadData(boolean headData) {
		this.headData = headData;
	}
}
