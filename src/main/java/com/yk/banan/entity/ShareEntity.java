package com.yk.banan.entity;

/**
 * A shared post (client_phone_share!list.do); img is a JSON array of image paths, add the
 * place it was sent from.
 */
public class ShareEntity {
	private String contents;
	private String add;
	private String createDate;
	private String level;
	private String img;
	private MemberEntity member;

	public String getContents() {
		return contents;
	}

	public String getAdd() {
		return add;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getLevel() {
		return level;
	}

	public String getImg() {
		return img;
	}

	public MemberEntity getMember() {
		return member;
	}
}
