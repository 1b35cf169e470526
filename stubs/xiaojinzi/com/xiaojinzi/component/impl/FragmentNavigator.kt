/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Builds the fragment registered under a name, with the extras as its arguments; null when
 * nothing is registered under that name.
 */
package com.xiaojinzi.component.impl

import android.support.v4.app.Fragment
import com.xiaojinzi.component.impl.fragment.FragmentManager

class FragmentNavigator internal constructor(private val name: String) : BundleBuilder<FragmentNavigator>() {

    fun navigate(): Fragment? = FragmentManager.get(name, bundle)

    /** The same, for callers that name the type: navigate<Fragment>() (the vararg stays empty). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> navigate(vararg none: T): T? = navigate() as T?
}
