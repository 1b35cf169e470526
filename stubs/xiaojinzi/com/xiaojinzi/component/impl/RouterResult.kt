/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 */
package com.xiaojinzi.component.impl

class RouterResult internal constructor(val originalRequest: RouterRequest)
