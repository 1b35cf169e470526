package com.yk.banan.entity;

/**
 * client_about!load.do: the about text (HTML) and the app's icon.
 */
public class AboutEntity {
	private String introduce;
	private String imageUrl;

	public String getIntroduce() {
		return introduce;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
