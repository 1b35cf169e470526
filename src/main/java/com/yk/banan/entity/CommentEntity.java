package com.yk.banan.entity;

import java.io.Serializable;

/**
 * A comment of a news item (client_news_comment!list.do): its text, when, and by which member.
 */
public class CommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String commentContent;
	private String createDate;
	private MemberEntity member;

	public String getCommentContent() {
		return commentContent;
	}

	public String getCreateDate() {
		return createDate;
	}

	public MemberEntity getMember() {
		return member;
	}
}
