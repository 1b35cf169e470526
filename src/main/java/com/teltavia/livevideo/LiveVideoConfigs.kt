/*
 * Supplies web view settings that show the top and bottom bars but hide the bottom zan, top share,
 * top more and bottom collect buttons.
 */
package com.teltavia.livevideo

import com.teltavia.x5webviewcomponent.WebViewIntentParam

object LiveVideoConfigs {

    /**
     * The value is computed on every read, so each caller gets a new instance.
     */
    val webparam: WebViewIntentParam
        get() {
            val webParam = WebViewIntentParam()
            webParam.hideTop = false
            webParam.hideBottom = false
            webParam.hideBottomZan = true
            webParam.hideTopShare = true
            webParam.hideTopMore = true
            webParam.hideBottomCollect = true
            return webParam
        }
}
