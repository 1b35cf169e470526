/*
 * Server model for one post, given item type 6 through its base class. Because praisesDatas and
 * commentsDatas are JvmField, no property getters are generated, which leaves the names
 * getPraisesDatas and getCommentsDatas free for the null-safe versions below.
 */
package com.teltavia.friendcirclecomponent.bean

import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import java.io.Serializable

/**
 * 津友圈的一条动态（列表条目类型 6）。isPraise 为 "0" 表示已点赞，status 为 "1" 表示审核中；
 * imgs 以逗号分隔，descs 与 momentsTopicNames 以 "фи" 分隔，momentsTopicIds 形如 ",a,b,"。
 * isShowCommentAndPraise、isShowSubscribeImg、isNavigatorWhenClickHeadImg 是本地显示状态。
 */
class MomentsParamsDataLisInfo : XHLMultiRcItemEntity(6), Serializable {
    @JvmField
    var id: String = ""
    var userId: String = ""
    var userNickname: String = ""
    var userAvatar: String = ""
    var authTag: String = ""
    var followStatus: Int = 0
    var title: String = ""
    var content: String = ""
    @JvmField
    var createTime: String = ""
    var timestamp: String = ""
    var place: String = ""
    @JvmField
    var replyCount: String = ""
    var praiseCount: String = ""
    var isPraise: String = ""
    var isSetTop: String = ""
    var status: String = ""
    var isMine: String = ""
    var fromSource: String? = null
    var imgs: String = ""
    var descs: String = ""
    var videoUrl: String = ""
    var videoImg: String = ""
    var videoImgDirection: Int = 0
    var momentsTopicNames: String = ""
    var momentsTopicIds: String = ""
    var momentsOfficialReply: List<String>? = null
    @JvmField
    var praisesDatas: MutableList<PraisesAndCommentDatasInfo>? = null
    @JvmField
    var commentsDatas: MutableList<CommentsDatasInfo>? = null
    var isShowCommentAndPraise = false
    var isShowSubscribeImg = false
    var isNavigatorWhenClickHeadImg = false

    /**
     * Never null: a missing list reads as an empty one.
     */
    fun getPraisesDatas(): MutableList<PraisesAndCommentDatasInfo> = praisesDatas ?: arrayListOf()

    /**
     * When the field is null, a fresh list is returned without being stored, so items added to it
     * are not kept on the post.
     */
    fun getCommentsDatas(): MutableList<CommentsDatasInfo> = commentsDatas ?: arrayListOf()
}
