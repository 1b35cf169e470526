/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Entry of navigation: with(context) opens a registered page, with(name) builds a registered fragment.
 */
package com.xiaojinzi.component.impl

import android.content.Context

object Router {

    @JvmStatic
    fun with(context: Context?) = Navigator(context)

    @JvmStatic
    fun with(fragmentName: String) = FragmentNavigator(fragmentName)
}
