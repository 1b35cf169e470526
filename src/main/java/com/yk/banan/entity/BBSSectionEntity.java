/*
 * Carries one forum section's fields, read through getters only; no setter exists, so nothing in
 * the shown code changes them after they are filled.
 */
package com.yk.banan.entity;

/**
 * A forum section (client_bbs_column!list.do) with its number of topics.
 */
public class BBSSectionEntity {
	private String id;
	private String title;
	private String content;
	/**
	 * The topic count arrives as text, not as a number.
	 */
	private String count;
	private String titleImg;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCount() {
		return count;
	}

	public String getTitleImg() {
		return titleImg;
	}
}
