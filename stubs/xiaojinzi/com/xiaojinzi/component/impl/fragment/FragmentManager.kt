/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Fragment factories by name; get returns null for a name nobody registered.
 */
package com.xiaojinzi.component.impl.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.xiaojinzi.component.support.Function1

object FragmentManager {

    private val factories = HashMap<String, Function1<Bundle?, out Fragment?>>()

    @JvmStatic
    @Synchronized
    fun register(name: String, factory: Function1<Bundle?, out Fragment?>) {
        factories[name] = factory
    }

    @JvmStatic
    @Synchronized
    fun unregister(name: String) {
        factories.remove(name)
    }

    @Synchronized
    internal fun get(name: String, bundle: Bundle): Fragment? = factories[name]?.apply(bundle)
}
