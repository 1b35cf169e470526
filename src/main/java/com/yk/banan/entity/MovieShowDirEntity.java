/*
 * Holds MovieShowEntity items in content, extending AnalyJsonEntity; content is null until
 * setContent is called.
 */
package com.yk.banan.entity;

import java.util.List;

// 电影放映Entity
public class MovieShowDirEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = -8501144509176710901L;

	private List<MovieShowEntity> content;

	public List<MovieShowEntity> getContent() {
		return content;
	}

	public void setContent(List<MovieShowEntity> content) {
		this.content = content;
	}
	
}
