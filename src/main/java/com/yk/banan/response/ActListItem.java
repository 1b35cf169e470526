/*
 * Public fields hold one activity entry; getters cover only six of them, and the rest are read
 * directly. Times and sortNo are strings as sent, and overdue is the only boolean.
 */
package com.yk.banan.response;

/** One activity; overdue tells an ended one, sortNo and startTime page the list on. */
public class ActListItem {
	public String id;
	public String title;
	public String imageUrl;
	public boolean overdue;
	public String startTime;
	public String endTime;
	public String showTypeStr;
	public String sortNo;
	public String url;
	public String shareUrl;
	public String synopsis;
	public String sourceType;
	public String detailViewType;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getShowTypeStr() {
		return showTypeStr;
	}
}
