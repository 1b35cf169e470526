/*
 * Gson writes each property under its @SerializedName key, and a fresh instance carries the
 * defaults below. With those defaults the top bar, bottom bar and bottom collect button are hidden
 * and the other switches are off.
 */
package com.teltavia.x5webviewcomponent

import com.google.gson.annotations.SerializedName

/**
 * 打开网页时的界面开关；以 JSON 交给壳工程，字段名与壳的 webview.model.WebViewIntentParam 一致。
 */
class WebViewIntentParam {
    @SerializedName("isHideTop")
    var hideTop = true
    @SerializedName("isHideBottom")
    var hideBottom = true
    @SerializedName("isHideBottomZan")
    var hideBottomZan = false
    @SerializedName("isHideTopShare")
    var hideTopShare = false
    @SerializedName("isHideTopMore")
    var hideTopMore = false
    @SerializedName("isHideBottomCollect")
    var hideBottomCollect = true
    /**
     * backMenu defaults to false.
     */
    @SerializedName("isBackMenu")
    var backMenu = false
}
