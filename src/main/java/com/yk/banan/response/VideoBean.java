package com.yk.banan.response;

import java.io.Serializable;

/** A video of the list, passed to the full-screen player. */
public class VideoBean implements Serializable {
	private String url;

	public VideoBean(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
