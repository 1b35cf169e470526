package com.yk.banan.dataclass;

import java.io.Serializable;

/** A question (问政) in the user's list; status is the display text ("已回复", "待审核" ...). */
public class PoliticsHomeVo implements Serializable {
	private long id;
	private String title;
	private String status;
	private int viewCount;
	private int replyCount;
	private String createTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public int getViewCount() {
		return viewCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public String getCreateTime() {
		return createTime;
	}
}
