package com.yk.banan.entity;

/**
 * A row of a topic list (client_bbs_post!list.do, myList.do), posted by a member or an admin.
 */
public class BBSTopicListEntity {
	private String id;
	private String title;
	private String createDate;
	private String replyCount;
	private MemberEntity member;
	private MemberEntity admin;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public MemberEntity getMember() {
		return member;
	}

	public MemberEntity getAdmin() {
		return admin;
	}
}
