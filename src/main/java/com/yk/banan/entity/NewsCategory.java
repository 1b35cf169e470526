/*
 * Plain holder for a NewsChildEntity list; unlike the Dir classes it does not extend
 * AnalyJsonEntity.
 */
package com.yk.banan.entity;

import java.util.List;

public class NewsCategory {
	
	private List<NewsChildEntity> content;

	public List<NewsChildEntity> getContent() {
		return content;
	}

	public void setContent(List<NewsChildEntity> content) {
		this.content = content;
	}
	
}
