/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Services by interface; get returns null for an interface nobody registered.
 */
package com.xiaojinzi.component.impl.service

import com.xiaojinzi.component.support.SingletonCallable

object ServiceManager {

    private val services = HashMap<Class<*>, SingletonCallable<*>>()

    @JvmStatic
    @Synchronized
    fun <T> register(tClass: Class<T>, callable: SingletonCallable<out T>) {
        services[tClass] = callable
    }

    @JvmStatic
    @Synchronized
    fun unregister(tClass: Class<*>) {
        services.remove(tClass)
    }

    @JvmStatic
    @Synchronized
    fun <T> get(tClass: Class<T>): T? = services[tClass]?.get()?.let { tClass.cast(it) }
}
