package com.yk.banan.entity;

/**
 * An event (client_activity!list.do, getInfo.do); getTime is "nb" (not begun) or the days left.
 */
public class ActionEntity {
	private String id;
	private String listTitle;
	private String headTitle;
	private String titleImg;
	private String contents;
	private String tel;
	private String getTime;

	public String getId() {
		return id;
	}

	public String getListTitle() {
		return listTitle;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getContents() {
		return contents;
	}

	public String getTel() {
		return tel;
	}

	public String getGetTime() {
		return getTime;
	}
}
