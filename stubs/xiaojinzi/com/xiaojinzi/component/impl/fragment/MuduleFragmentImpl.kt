/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Base of the generated <Host>FragmentGenerated classes.
 */
package com.xiaojinzi.component.impl.fragment

import android.app.Application

abstract class MuduleFragmentImpl {
    open fun onCreate(application: Application) {}
    open fun onDestroy() {}
    abstract fun getFragmentNameSet(): HashSet<String>
    abstract fun getHost(): String
}
