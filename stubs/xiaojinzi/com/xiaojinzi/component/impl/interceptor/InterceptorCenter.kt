/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Interceptors registered by name: no module of this app generates any (the app passes
 * interceptor classes to Navigator.interceptors), so there is nothing to load.
 */
package com.xiaojinzi.component.impl.interceptor

object InterceptorCenter {

    @JvmStatic
    fun getInstance() = this

    fun register(host: String) {}

    fun unregister(host: String) {}
}
