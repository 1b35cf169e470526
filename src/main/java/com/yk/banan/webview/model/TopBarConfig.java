/*
 * Serializable holder of four string-valued top-area flags: the whole area, the back button, the
 * title text and the more button. They are exposed only through getters and setters. Nothing here
 * parses or checks the strings, so any text, null included, is kept exactly as given.
 */
package com.yk.banan.webview.model;

import java.io.Serializable;

public class TopBarConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 是否显示顶部区域。
	 */
	private String isShowTop;

	/**
	 * 是否显示后退按钮
	 */
	private String isShowBackBtn;

	/**
	 * 是否显示标题文字。
	 */
	private String isShowTitle;

	/**
	 * 是否显示更多按钮。
	 */
	private String isShowMoreBtn;

	public String getIsShowTop() {
		return isShowTop;
	}

	public void setIsShowTop(String isShowTop) {
		this.isShowTop = isShowTop;
	}

	public String getIsShowBackBtn() {
		return isShowBackBtn;
	}

	public void setIsShowBackBtn(String isShowBackBtn) {
		this.isShowBackBtn = isShowBackBtn;
	}

	public String getIsShowTitle() {
		return isShowTitle;
	}

	public void setIsShowTitle(String isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public String getIsShowMoreBtn() {
		return isShowMoreBtn;
	}

	public void setIsShowMoreBtn(String isShowMoreBtn) {
		this.isShowMoreBtn = isShowMoreBtn;
	}

	/**
	 * Static accessor that returns the fixed serialization version constant, not per-instance
	 * state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
