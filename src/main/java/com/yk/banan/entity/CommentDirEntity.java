/*
 * Holds a CommentEntity list in content, extending AnalyJsonEntity, with direct get and set.
 */
package com.yk.banan.entity;

import java.util.List;

public class CommentDirEntity extends AnalyJsonEntity{
	
	private static final long serialVersionUID = 1L;
	
	private List<CommentEntity> content;

	public List<CommentEntity> getContent() {
		return content;
	}

	public void setContent(List<CommentEntity> content) {
		this.content = content;
	}
	

}
