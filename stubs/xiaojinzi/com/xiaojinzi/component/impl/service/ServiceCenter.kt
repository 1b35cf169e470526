/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Runs each registered host's generated service registrations.
 */
package com.xiaojinzi.component.impl.service

import com.xiaojinzi.component.Component
import com.xiaojinzi.component.impl.application.ModuleManager

object ServiceCenter {

    private val modules = HashMap<String, MuduleServiceImpl>()

    @JvmStatic
    fun getInstance() = this

    @Synchronized
    fun register(host: String) {
        ModuleManager.newGenerated<MuduleServiceImpl>("com.xiaojinzi.component.impl.service.", host, "ServiceGenerated")?.let {
            it.onCreate(Component.config.application)
            modules[host] = it
        }
    }

    @Synchronized
    fun unregister(host: String) {
        modules.remove(host)?.onDestroy()
    }
}
