package com.yk.banan.fileupload.dataclass;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The page's fileUpload form (read with fastjson): one entry per kind of file it accepts; a kind
 * that is absent is not offered. The add* flags record which kinds are offered.
 */
public class UploadDataClass {
	@JSONField(name = "image")
	public FileItem mImage;
	@JSONField(name = "video")
	public FileItem mVideo;
	@JSONField(name = "audio")
	public FileItem mAudio;
	@JSONField(name = "file")
	public FileItem mFile;
	private boolean addPic;
	private boolean addVideo;
	private boolean addMp3;
	private boolean addFile;

	public FileItem getImage() {
		return mImage;
	}

	public void setAddPic(boolean addPic) {
		this.addPic = addPic;
	}

	public void setAddVideo(boolean addVideo) {
		this.addVideo = addVideo;
	}

	public void setAddMp3(boolean addMp3) {
		this.addMp3 = addMp3;
	}

	public void setAddFile(boolean addFile) {
		this.addFile = addFile;
	}

	/** How many files may be chosen, and the upload settings sent along with them. */
	public static class FileItem {
		private int num;
		private Cfg cfg;

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public Cfg getCfg() {
			return cfg;
		}

		public void setCfg(Cfg cfg) {
			this.cfg = cfg;
		}
	}

	/** cut true: the page wants the cut images' URLs (minUrls) back. */
	public static class Cfg {
		private Boolean cut;

		public Boolean getCut() {
			return cut;
		}

		public void setCut(Boolean cut) {
			this.cut = cut;
		}
	}
}
