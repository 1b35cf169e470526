/*
 * Mutable, serializable page configuration that the launch and fragment builders pack into a
 * Bundle. Fields are public with defaults and also have getters and setters, and callers use both
 * styles. Most flags are boxed Booleans, so a setter can store null. showRedBack, keyboardUpView
 * and isSOFT_INPUT_ADJUST_RESIZE are primitives instead.
 */
package com.yk.banan.webview.model;

import java.io.Serializable;

public class WebViewIntentParam implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Top and bottom start hidden; a caller that wants either shown must set it to false.
	 */
	public Boolean isHideTop = true;
	public Boolean isHideBottom = true;
	public Boolean isHideBottomZan = false;
	/**
	 * Stays -1 until setPosition or a direct assignment changes it.
	 */
	public int position = -1;
	public Boolean isHideTopMore = false;
	public Boolean isHideTopShare = false;
	public Boolean isHideTopWanCheng = true;
	public Boolean isHideBottomCollect = true;
	public Boolean isBackMenu = false;
	public boolean isSOFT_INPUT_ADJUST_RESIZE = true;
	public boolean keyboardUpView = true;
	public boolean showRedBack = false;
	/**
	 * Has no initializer, so it is 0 until set.
	 */
	public int moreDrawable;
	public String columnsId = "";
	public int newsIndex = 0;
	/**
	 * These flags are Strings, empty by default, unlike the Boolean flags above; nothing here
	 * parses them.
	 */
	public String isHideClose = "";
	public String tvRight = "";

	public Boolean getHideTopMore() {
		return isHideTopMore;
	}

	public void setHideTopMore(Boolean isTopMore) {
		this.isHideTopMore = isTopMore;
	}

	public String getTitleTop() {
		return titleTop;
	}

	public void setTitleTop(String titleTop) {
		this.titleTop = titleTop;
	}

	/** 顶部标题文字 */
	public String titleTop;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Boolean getHideTop() {
		return isHideTop;
	}

	public void setHideTop(Boolean isHideTop) {
		this.isHideTop = isHideTop;
	}

	public Boolean getHideBottom() {
		return isHideBottom;
	}

	public void setHideBottom(Boolean isHideBottom) {
		this.isHideBottom = isHideBottom;
	}

	public Boolean getBackMenu() {
		return isBackMenu;
	}

	public void setBackMenu(Boolean isBackMenu) {
		this.isBackMenu = isBackMenu;
	}

	/** 来自哪个版块的点击 */
	public String fromactivity;

	public String getFromactivity() {
		return fromactivity;
	}

	public void setFromactivity(String fromactivity) {
		this.fromactivity = fromactivity;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getColumnsId() {
		return columnsId;
	}

	public void setColumnsId(String columnsId) {
		this.columnsId = columnsId;
	}

	public int getNewsIndex() {
		return newsIndex;
	}

	public void setNewsIndex(int newsIndex) {
		this.newsIndex = newsIndex;
	}

	public String getTempletCode() {
		return templetCode;
	}

	public void setTempletCode(String templetCode) {
		this.templetCode = templetCode;
	}

	/** 模板标识 */
	public String templetCode;
	/**
	 * Has no getter or setter, so it is read and written only as a public field.
	 */
	public String communityId;

	public Boolean getHideBottomZan() {
		return isHideBottomZan;
	}

	public void setHideBottomZan(Boolean isHideBottomZan) {
		this.isHideBottomZan = isHideBottomZan;
	}

	public Boolean getHideBottomComment() {
		return isHideBottomComment;
	}

	public void setHideBottomComment(Boolean isHideBottomComment) {
		this.isHideBottomComment = isHideBottomComment;
	}

	/**
	 * Its place after the accessors does not matter; the field is initialized to false when the
	 * object is built.
	 */
	public Boolean isHideBottomComment = false;

	public Boolean getHideTopWanCheng() {
		return isHideTopWanCheng;
	}

	public void setHideTopWanCheng(Boolean isHideTopWanCheng) {
		this.isHideTopWanCheng = isHideTopWanCheng;
	}

	public Boolean getHideBottomCollect() {
		return isHideBottomCollect;
	}

	public void setHideBottomCollect(Boolean isHideBottomCollect) {
		this.isHideBottomCollect = isHideBottomCollect;
	}

	public Boolean getHideTopShare() {
		return isHideTopShare;
	}

	public void setHideTopShare(Boolean isHideTopShare) {
		this.isHideTopShare = isHideTopShare;
	}

	public int getMoreDrawable() {
		return moreDrawable;
	}

	public void setMoreDrawable(int moreDrawable) {
		this.moreDrawable = moreDrawable;
	}

	public String getIsHideClose() {
		return isHideClose;
	}

	public void setIsHideClose(String isHideClose) {
		this.isHideClose = isHideClose;
	}

	public String getTvRight() {
		return tvRight;
	}

	/**
	 * Sets tvRight, the value getTvRight returns, even though the names differ.
	 */
	public void setRightText(String tvRight) {
		this.tvRight = tvRight;
	}

	/**
	 * Unboxes into the primitive field, so passing null throws a NullPointerException.
	 */
	public void setShowRedBack(Boolean showRedBack) {
		this.showRedBack = showRedBack;
	}

}
