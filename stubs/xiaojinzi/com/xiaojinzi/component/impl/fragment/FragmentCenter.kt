/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Runs each registered host's generated fragment registrations.
 */
package com.xiaojinzi.component.impl.fragment

import com.xiaojinzi.component.Component
import com.xiaojinzi.component.impl.application.ModuleManager

object FragmentCenter {

    private val modules = HashMap<String, MuduleFragmentImpl>()

    @JvmStatic
    fun getInstance() = this

    @Synchronized
    fun register(host: String) {
        ModuleManager.newGenerated<MuduleFragmentImpl>("com.xiaojinzi.component.impl.fragment.", host, "FragmentGenerated")?.let {
            it.onCreate(Component.config.application)
            modules[host] = it
        }
    }

    @Synchronized
    fun unregister(host: String) {
        modules.remove(host)?.onDestroy()
    }
}
