package com.yk.banan.dataclass;

/** One entry of the share dialog's grid: its label and icon. */
public class ShareItemDataClass {
	private String shareName;
	private int sharePicture;

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public int getSharePicture() {
		return sharePicture;
	}

	public void setSharePicture(int sharePicture) {
		this.sharePicture = sharePicture;
	}
}
