/*
 * Share payload holding the title, synopsis, link and image for a live video.
 */
package com.teltavia.livevideo.dataclass

data class LiveVideoShareBean(
    val shareTitle: String = "", //分享title
    val synopsis: String = "", //分享简介
    val shareUrl: String = "", //分享地址
    val shareImgUrl: String = "" //分享图
) : BaseEntity()
