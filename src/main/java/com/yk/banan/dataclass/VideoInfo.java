package com.yk.banan.dataclass;

/** A video file found on the device. */
public class VideoInfo {
	private String displayName;
	private String path;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
