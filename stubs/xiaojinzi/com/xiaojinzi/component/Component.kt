/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Holds the Config given by the Application; the module centres take the Application from it.
 */
package com.xiaojinzi.component

object Component {

    lateinit var config: Config
        private set

    @JvmStatic
    fun init(isDebug: Boolean, config: Config) {
        this.config = config
    }
}
