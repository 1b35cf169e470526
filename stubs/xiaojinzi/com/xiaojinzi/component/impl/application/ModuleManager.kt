/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Loads each module's generated classes by the naming convention <package>.<Host><Kind>.
 */
package com.xiaojinzi.component.impl.application

import android.util.Log
import com.xiaojinzi.component.Component

class ModuleManager private constructor() {

    fun registerArr(vararg hosts: String) {
        for (host in hosts) {
            val module = newGenerated<ModuleApplicationImpl>("com.xiaojinzi.component.impl.application.", host, "ModuleApplicationGeneratedDefault")
            if (module == null) {
                Log.e("Component", "模块 '$host' 加载失败")
            } else {
                module.initList()
                module.onCreate(Component.config.application)
            }
        }
    }

    companion object {
        private val instance = ModuleManager()

        @JvmStatic
        fun getInstance() = instance

        /** The host's generated class of that kind, or null when the module has none. */
        @Suppress("UNCHECKED_CAST")
        fun <T> newGenerated(packagePrefix: String, host: String, kind: String): T? = try {
            Class.forName(packagePrefix + host.replaceFirstChar { it.uppercaseChar() } + kind).newInstance() as T
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
