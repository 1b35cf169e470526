/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Settings for Component.init: only the Application.
 */
package com.xiaojinzi.component

import android.app.Application

class Config private constructor(val application: Application) {

    class Builder internal constructor(private val application: Application) {
        fun build() = Config(application)
    }

    companion object {
        @JvmStatic
        fun with(application: Application) = Builder(application)
    }
}
