/*
 * Wraps a list of AboutEntity items in content on top of AnalyJsonEntity, with a plain getter and
 * setter.
 */
package com.yk.banan.entity;

import java.util.List;

public class AboutDirEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = 6565001338131885808L;

	private List<AboutEntity> content;

	public List<AboutEntity> getContent() {
		return content;
	}

	public void setContent(List<AboutEntity> content) {
		this.content = content;
	}
	
}
