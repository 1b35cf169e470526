package com.yk.banan.entity;

/**
 * A forum topic's text (client_bbs_post!getPost.do); imgs is a JSON array of image paths.
 */
public class BBSTopicEntity {
	private String title;
	private String content;
	private String imgs;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgs() {
		return imgs;
	}
}
