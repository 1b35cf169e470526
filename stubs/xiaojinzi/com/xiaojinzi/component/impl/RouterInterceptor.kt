/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Runs before a page opens: call chain.proceed to go on, throw to fail the navigation.
 * Implementations need a public no-argument constructor (one instance per class, see ClassCache).
 */
package com.xiaojinzi.component.impl

interface RouterInterceptor {

    @Throws(Exception::class)
    fun intercept(chain: Chain)

    interface Chain {
        fun request(): RouterRequest
        fun proceed(request: RouterRequest)
    }
}
