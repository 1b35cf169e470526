/*
 * Plain holder whose fields are all nullable strings that start as null. Besides the common link,
 * title, picture and text, it carries a separate link for each share target named in the field
 * suffixes.
 */
package com.oven.umengsharecomponent.entity

/**
 * 分享弹窗的数据：以 JSON 交给 ShellService.openShareDialog（壳里按同名字段读成 dataclass.ShareDialogBean）
 */
class ShareDialogBean {
    var id: String? = null
    var newsId: String? = null
    var sourceType: String? = null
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
