/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * One registered page: its target activity and the interceptors that run before it opens.
 */
package com.xiaojinzi.component.bean

import com.xiaojinzi.component.impl.RouterInterceptor

class RouterBean {
    var desc: String? = null
    var targetClass: Class<*>? = null
    var pageInterceptors: List<Class<out RouterInterceptor>> = emptyList()
}
