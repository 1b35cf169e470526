package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One comment of a moment: its id (replyId, the target of a reply), its author, the author it
 * answers (passiveReplyName, empty for a top-level comment) and its text.
 */
public class CommentsDatasInfo implements Serializable {

	@Expose
	public String replyId;
	@Expose
	public String userName;
	@Expose
	public String userId;
	@Expose
	public String passiveReplyName;
	@Expose
	public String content;
}
