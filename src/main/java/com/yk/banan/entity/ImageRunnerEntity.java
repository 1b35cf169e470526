package com.yk.banan.entity;

/**
 * One picture of an ImageRunnerView: its image address and its title.
 */
public class ImageRunnerEntity {
	private String url;
	private String title;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
