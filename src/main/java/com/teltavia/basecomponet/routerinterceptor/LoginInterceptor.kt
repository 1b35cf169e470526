/*
 * Router interceptor that lets a route through only when UserUtils reports a logged-in user.
 * Otherwise it opens the user login route and then throws, so the current navigation fails.
 */
package com.teltavia.basecomponet.routerinterceptor

import com.teltavia.basecomponet.utils.UserUtils
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterInterceptor

/**
 * 需要登录的页面：已登录则继续跳转，未登录则打开登录页并终止本次跳转
 */
class LoginInterceptor : RouterInterceptor {
    override fun intercept(chain: RouterInterceptor.Chain) {
        if (UserUtils.isLogin()) {
            chain.proceed(chain.request())
        } else {
            Router.with(chain.request().context).host("user").path("user.loginactivity").forward()
            throw IllegalStateException("未登录")
        }
    }
}
