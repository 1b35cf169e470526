/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Base of the generated <Host>ModuleApplicationGeneratedDefault classes.
 */
package com.xiaojinzi.component.impl.application

import android.app.Application

abstract class ModuleApplicationImpl {
    open fun initList() {}
    open fun onCreate(application: Application) {}
    open fun onDestroy() {}
    abstract fun getHost(): String
}
