package com.yk.banan.entity;

/**
 * One picture of an AdvertisementView: its image address and its title.
 */
public class AdEntity {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
