package com.yk.banan.response;

/** One praise the user received: who, when, and on which of the user's items. */
public class PraisesItem {
	private String id;
	private String sourceUserImage;
	private String nickName;
	private String praiseTime;
	private String content;
	public String sourceType;

	public String getId() {
		return id;
	}

	public String getSourceUserImage() {
		return sourceUserImage;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPraiseTime() {
		return praiseTime;
	}

	public String getContent() {
		return content;
	}
}
