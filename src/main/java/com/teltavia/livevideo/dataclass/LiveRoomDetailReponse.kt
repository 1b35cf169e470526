/*
 * Carries a live-room detail reply of replies, host categories, gifts and floating data; since
 * every parameter has a default, a no-argument constructor exists and gives these defaults.
 */
package com.teltavia.livevideo.dataclass

data class LiveRoomDetailReponse(
                                 var replyList:MutableList<ReplyListBean>? = null,  /*解说回复内容list*/
                                 var classifyList:MutableList<HostListBean>? = null,    /*主播分类list*/
                                 var giftRecordList:MutableList<GiftEntity>? = null,    /*礼物信息*/
                                 var autoRefreshFrequency:Int? = 5000,
                                 var redPocketNumber:Int? = 0,
                                 var floating:FloatBean? = null)
