/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Instances of interceptor classes, made once per class.
 */
package com.xiaojinzi.component.cache

object ClassCache {

    private val instances = HashMap<Class<*>, Any>()

    @JvmStatic
    @Synchronized
    fun <T : Any> get(clazz: Class<T>): T = clazz.cast(instances.getOrPut(clazz) { clazz.newInstance() })

    @JvmStatic
    @Synchronized
    fun clear() = instances.clear()
}
