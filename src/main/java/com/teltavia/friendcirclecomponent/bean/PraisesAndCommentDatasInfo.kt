/*
 * Plain serializable record; all four fields default to empty strings until parsed.
 */
package com.teltavia.friendcirclecomponent.bean

import java.io.Serializable

/**
 * 点赞的用户（也用于话题名：id 为话题 id，nickName 为话题名）。
 */
class PraisesAndCommentDatasInfo : Serializable {
    var id: String = ""
    var userId: String = ""
    var nickName: String = ""
    var sourceUserImage: String = ""
}
