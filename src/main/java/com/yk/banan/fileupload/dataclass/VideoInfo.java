package com.yk.banan.fileupload.dataclass;

/** A video of the device's media store: its row id (for the thumbnail), file name and path. */
public class VideoInfo {
	private int id;
	private String displayName;
	private String path;

	public VideoInfo(int id, String displayName, String path) {
		this.id = id;
		this.displayName = displayName;
		this.path = path;
	}

	public int getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPath() {
		return path;
	}
}
