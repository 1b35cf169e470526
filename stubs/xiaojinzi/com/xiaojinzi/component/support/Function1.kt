/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 */
package com.xiaojinzi.component.support

interface Function1<T, R> {
    fun apply(t: T): R
}
