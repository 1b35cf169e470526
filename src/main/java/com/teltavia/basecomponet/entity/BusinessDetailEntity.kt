/*
 * Nullable share data: a general shareUrl plus one link per share target. Every field starts as
 * null.
 */
package com.teltavia.basecomponet.entity

/**
 * 业务详情中的分享信息
 */
class BusinessDetailEntity {
    var shareUrl: String? = null
    var shareTitle: String? = null
    var shareImgUrl: String? = null
    var shareDescription: String? = null
    var shareUrlQQ: String? = null
    var shareUrlQzone: String? = null
    var shareUrlWx: String? = null
    var shareUrlWxMoments: String? = null
    var shareUrlWeibo: String? = null
}
