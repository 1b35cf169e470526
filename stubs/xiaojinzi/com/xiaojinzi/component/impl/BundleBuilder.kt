/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * The extras of a navigation, shared by the page and the fragment navigators.
 */
package com.xiaojinzi.component.impl

import android.os.Bundle
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
abstract class BundleBuilder<T : BundleBuilder<T>> {

    internal val bundle = Bundle()

    fun putString(key: String, value: String?): T = put { putString(key, value) }

    fun putInt(key: String, value: Int): T = put { putInt(key, value) }

    fun putBoolean(key: String, value: Boolean): T = put { putBoolean(key, value) }

    fun putSerializable(key: String, value: Serializable?): T = put { putSerializable(key, value) }

    fun putStringArrayList(key: String, value: ArrayList<String>?): T = put { putStringArrayList(key, value) }

    private inline fun put(block: Bundle.() -> Unit): T {
        bundle.block()
        return this as T
    }
}
