/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Callback of a navigation that brings back a value of type T.
 */
package com.xiaojinzi.component.impl

interface BiCallback<T> {

    fun onSuccess(result: RouterResult, t: T)

    fun onCancel(originalRequest: RouterRequest?)

    fun onError(errorResult: RouterErrorResult)

    open class BiCallbackAdapter<T> : BiCallback<T> {
        override fun onSuccess(result: RouterResult, t: T) {}
        override fun onCancel(originalRequest: RouterRequest?) {}
        override fun onError(errorResult: RouterErrorResult) {}
    }
}
