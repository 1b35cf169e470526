package com.yk.banan.entity;

/**
 * One of the user's replies (client_bbs_reply!myList.do) with the topic it answers.
 */
public class ReplyEntity {
	private String content;
	private String createDate;
	private BBSTopicListEntity bbsPost;
	private MemberEntity member;

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public BBSTopicListEntity getBbsPost() {
		return bbsPost;
	}

	public MemberEntity getMember() {
		return member;
	}
}
