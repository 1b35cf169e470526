/*
 * Holds one topic's id, name, creation time text, reply count and list image URL. It has getters
 * but no setters, so its values can only be set by code that writes the fields directly.
 */
package com.yk.banan.conversation.vo;

import java.io.Serializable;

/**
 * 话题列表的一项（topicInfoMine.html 的 data.dataList）。
 */
public class SubjectTopListVo implements Serializable {
	/**
	 * Fixed so that a serialized item still reads back after a rebuild, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String createTimeStr;
	private int replyCount;
	private String listImageUrl;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public String getListImageUrl() {
		return listImageUrl;
	}
}
