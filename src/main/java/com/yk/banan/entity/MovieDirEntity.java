/*
 * Carries a MovieEntity list as content over AnalyJsonEntity; the setter keeps the caller's list
 * reference.
 */
package com.yk.banan.entity;

import java.util.List;

// 精彩电影
public class MovieDirEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = -3262442595445666479L;

	private List<MovieEntity> content;

	public List<MovieEntity> getContent() {
		return content;
	}

	public void setContent(List<MovieEntity> content) {
		this.content = content;
	}

}
