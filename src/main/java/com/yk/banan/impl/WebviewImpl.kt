/*
 * Builds the page params with IntentManager.nothideTopAndBottom(title) and returns them as a JSON
 * string through a new Gson instance.
 */
package com.yk.banan.impl

import com.google.gson.Gson
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService
import com.yk.banan.webview.model.IntentManager

/**
 * 壳对网页组件服务的实现：显示顶栏（带标题）和底栏的网页参数，交给 ShellService.newsItemJumpToH5
 */
class WebviewImpl : WebviewService {
    override fun getWebParam(title: String): String? = Gson().toJson(IntentManager.nothideTopAndBottom(title))
}
