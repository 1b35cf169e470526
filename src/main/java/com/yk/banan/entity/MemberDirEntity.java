/*
 * Wraps a MemberEntity list in content on an AnalyJsonEntity base, with a plain getter and setter.
 */
package com.yk.banan.entity;

import java.util.List;

public class MemberDirEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = 1L;
	
	private List<MemberEntity> content;

	public List<MemberEntity> getContent() {
		return content;
	}

	public void setContent(List<MemberEntity> content) {
		this.content = content;
	}
	
	
}
