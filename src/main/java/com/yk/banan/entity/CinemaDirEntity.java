/*
 * Carries a CinemaEntity list as content on an AnalyJsonEntity base, with a plain getter and
 * setter.
 */
package com.yk.banan.entity;

import java.util.List;

public class CinemaDirEntity extends AnalyJsonEntity{

	private static final long serialVersionUID = 93629303719454270L;
	
	private List<CinemaEntity> content;

	public List<CinemaEntity> getContent() {
		return content;
	}

	public void setContent(List<CinemaEntity> content) {
		this.content = content;
	}
	
	
}
