package com.yk.banan.entity;

import java.util.List;

/**
 * The answer of the shop lists: the shops and the number of pages.
 */
public class NearbyDirEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = 1L;
	private List<NearbyEntity> content;
	private int totalCount;

	public List<NearbyEntity> getContent() {
		return content;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
