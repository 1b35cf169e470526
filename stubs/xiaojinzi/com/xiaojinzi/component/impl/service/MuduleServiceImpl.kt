/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Base of the generated <Host>ServiceGenerated classes.
 */
package com.xiaojinzi.component.impl.service

import android.app.Application

abstract class MuduleServiceImpl {
    open fun onCreate(application: Application) {}
    open fun onDestroy() {}
    abstract fun getHost(): String
}
