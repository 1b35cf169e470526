/*
 * Wraps a PlayAroundColumnEntity list in content on an AnalyJsonEntity base, with get and set
 * passing the reference through.
 */
package com.yk.banan.entity;

import java.util.List;

public class PlayAroundColumnDirEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = -3342329004925208923L;

	private List<PlayAroundColumnEntity> content;

	public List<PlayAroundColumnEntity> getContent() {
		return content;
	}

	public void setContent(List<PlayAroundColumnEntity> content) {
		this.content = content;
	}
	

}
