package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of the batch image upload: the stored images' URLs, comma-joined, full size and cut. */
public class UploadImgBatchDataClass extends DataClass {
	@Expose
	public UrlsInfo data;

	public static class UrlsInfo {
		@Expose
		public String maxUrls;
		@Expose
		public String minUrls;
	}
}
