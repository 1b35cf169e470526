package com.yk.banan.response;

/** Reply carrying one URL (my/uploadImg.html, my/modifyHead.html). */
public class UrlResponseBean {
	public int code;
	public String message;
	public UrlData data;

	public static class UrlData {
		public String url;
	}
}
