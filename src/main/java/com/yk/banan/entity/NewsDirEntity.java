/*
 * Holds one news category's NewsEntity list and can map it to AdEntity rows.
 */
package com.yk.banan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * News: 某类新闻 Directory，新闻目录
 * 
 */
public class NewsDirEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = -4954682719761264304L;

	private List<NewsEntity> content;

	public List<NewsEntity> getContent() {
		return content;
	}

	public void setContent(List<NewsEntity> content) {
		this.content = content;
	}

	/**
	 * One AdEntity per news item, in order, with the title and listImg copied unchanged and no
	 * base URL added; content must be non-null.
	 */
	public List<AdEntity> toAdvertisementViewData() {
		List<AdEntity> dataList = new ArrayList<AdEntity>();
		for (NewsEntity entity : content) {
			AdEntity adEntity = new AdEntity();
			adEntity.setTitle(entity.getListTitle());
			adEntity.setUrl(entity.getListImg());
			dataList.add(adEntity);
		}
		return dataList;
	}

}
