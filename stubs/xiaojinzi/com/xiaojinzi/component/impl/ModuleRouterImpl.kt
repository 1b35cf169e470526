/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Base of the generated <Host>RouterGenerated classes: "host/path" -> page.
 */
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.bean.RouterBean

abstract class ModuleRouterImpl {

    @JvmField
    protected val routerBeanMap: MutableMap<String, RouterBean> = HashMap()

    open fun initMap() {}

    abstract fun getHost(): String

    internal fun bean(key: String) = routerBeanMap[key]
}
