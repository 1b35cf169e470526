/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Degrades (fallbacks for missing pages): no module of this app generates any, so there is
 * nothing to load; a route nothing registered ends in the caller's onError.
 */
package com.xiaojinzi.component.impl

object RouterDegradeCenter {

    @JvmStatic
    fun getInstance() = this

    fun register(host: String) {}

    fun unregister(host: String) {}
}
