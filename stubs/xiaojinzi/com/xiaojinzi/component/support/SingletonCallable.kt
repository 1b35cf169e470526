/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Makes the service on first use and hands out that one instance afterwards.
 */
package com.xiaojinzi.component.support

abstract class SingletonCallable<T> {

    private var instance: T? = null

    protected abstract fun getRaw(): T

    @Synchronized
    fun get(): T = instance ?: getRaw().also { instance = it }
}
