/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * The pages of every registered host.
 */
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.impl.application.ModuleManager

object RouterCenter {

    private val modules = HashMap<String, ModuleRouterImpl>()

    @JvmStatic
    fun getInstance() = this

    @Synchronized
    fun register(host: String) {
        ModuleManager.newGenerated<ModuleRouterImpl>("com.xiaojinzi.component.impl.", host, "RouterGenerated")?.let {
            it.initMap()
            modules[host] = it
        }
    }

    @Synchronized
    fun unregister(host: String) {
        modules.remove(host)
    }

    @Synchronized
    internal fun find(host: String?, path: String?): RouterBean? = modules[host]?.bean("$host/$path")
}
