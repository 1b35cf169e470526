/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Why a navigation failed: no such route, an interceptor threw, the start failed, or the result
 * is not what the caller asked for.
 */
package com.xiaojinzi.component.impl

class RouterErrorResult internal constructor(val originalRequest: RouterRequest, val error: Throwable)
