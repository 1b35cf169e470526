/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Callback of a navigation that needs no result data; override what is wanted.
 */
package com.xiaojinzi.component.support

import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

open class CallbackAdapter {
    open fun onSuccess(result: RouterResult) {}
    open fun onCancel(originalRequest: RouterRequest?) {}
    open fun onError(errorResult: RouterErrorResult) {}
}
