/*
 * Serves as one row type for both news lists and column settings: server fields come in through
 * getters, while setters let list code edit the id, list title and guide text and mark local
 * roles. Identity rests on the id alone, so lists and hash-based collections treat two rows with
 * the same id as one item even when their other fields differ.
 */
package com.yk.banan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A news item or news column of the older server (client_news!*.do, client_news_category!list.do).
 * Columns use name, code ("YaoWen", "TuiJian", ...) and isShow; articles the rest. typeId: "3"
 * video, "4" special, "7" link, "9" phone. titleImg is a JSON array of image paths. The flags
 * mark the rows a list adapter adds (head carousel, foot) and a column's subscription.
 * Two items are equal when their ids are.
 */
public class NewsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String code;
	private String isShow;
	private String title;
	private String listTitle;
	private String listImg;
	private String guideRead;
	private String imageUrl;
	private String headTitle;
	private String newsContents;
	private String beginDate;
	private String beginDateStr;
	private String newsSource;
	private String videoUrl;
	private String videoImg;
	private String stateImg;
	private String typeId;
	private String titleImg;
	private String viewCount;
	private String replyCount;
	/**
	 * Child rows of this same type nested inside one item; there is only a getter, so the shown
	 * code never replaces the list.
	 */
	private List<NewsEntity> joinList;
	/**
	 * A local time value set through setMsgTime, held as a long unlike the server's text dates.
	 */
	private long msgTime;
	/**
	 * A local counter set by callers, separate from the server's viewCount and replyCount texts.
	 */
	private int count;
	private boolean footView;
	private boolean headView;
	private boolean take;
	/**
	 * A nested list set through setHeadEntity by list code, kept apart from joinList, which has no
	 * setter.
	 */
	private List<NewsEntity> headEntity;

	public String getId() {
		return id;
	}

	/**
	 * Changing the id changes equals and hashCode, so do not call this while the item sits in a
	 * HashSet or serves as a HashMap key.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getTitle() {
		return title;
	}

	public String getListTitle() {
		return listTitle;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	public String getListImg() {
		return listImg;
	}

	public String getGuideRead() {
		return guideRead;
	}

	public void setGuideRead(String guideRead) {
		this.guideRead = guideRead;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public String getNewsContents() {
		return newsContents;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getBeginDateStr() {
		return beginDateStr;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public String getStateImg() {
		return stateImg;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getViewCount() {
		return viewCount;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public List<NewsEntity> getJoinList() {
		return joinList;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isFootView() {
		return footView;
	}

	public void setFootView(boolean footView) {
		this.footView = footView;
	}

	public boolean isHeadView() {
		return headView;
	}

	public void setHeadView(boolean headView) {
		this.headView = headView;
	}

	public boolean isTake() {
		return take;
	}

	public void setTake(boolean take) {
		this.take = take;
	}

	public List<NewsEntity> getHeadEntity() {
		return headEntity;
	}

	public void setHeadEntity(List<NewsEntity> headEntity) {
		this.headEntity = headEntity;
	}

	@Override
	public boolean equals(Object o) {
		// An item with a null id equals nothing, not even itself, so a list's contains, indexOf or
		// remove never finds it; ids compare by content, so the same article from two pages counts
		// as a duplicate.
		return o instanceof NewsEntity && id != null && id.equals(((NewsEntity) o).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which stays consistent with equals because such an item never
		// equals another.
		return id == null ? 0 : id.hashCode();
	}
}
