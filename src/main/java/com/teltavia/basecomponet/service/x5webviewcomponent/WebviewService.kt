package com.teltavia.basecomponet.service.x5webviewcomponent

/**
 * 网页组件服务：网页打开参数（JSON）
 */
interface WebviewService {
    /**
     * Returns the page parameters for a title, or null.
     */
    fun getWebParam(title: String): String?
}
