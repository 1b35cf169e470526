/*
 * Carries a list of ActionEntity items as content on an AnalyJsonEntity base; the accessors
 * neither copy nor check the list.
 */
package com.yk.banan.entity;

import java.util.List;

public class ActionDirEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = -4898103182416141097L;
	
	private List<ActionEntity> content;

	public List<ActionEntity> getContent() {
		return content;
	}

	public void setContent(List<ActionEntity> content) {
		this.content = content;
	}

}
