package com.yk.banan.entity;

/**
 * A reply to a topic (client_bbs_reply!getReplyList.do), by a member or an admin.
 */
public class BBSReplyListEntity {
	private String content;
	private String createDate;
	private MemberEntity member;
	private MemberEntity admin;

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public MemberEntity getMember() {
		return member;
	}

	public MemberEntity getAdmin() {
		return admin;
	}
}
