package com.teltavia.friendcirclecomponent.bean

import java.io.Serializable

/**
 * 动态的一条评论：replyId 是评论 id（回复的对象），userName / userId 是评论人，
 * passiveReplyName 是被回复的人（顶层评论为空），content 是评论内容。
 */
class CommentsDatasInfo : Serializable {
    var replyId: String = ""
    var userName: String = ""
    var userId: String = ""
    var passiveReplyName: String = ""
    var content: String = ""
}
