/*
 * The adapter sets adapter when it registers the provider, and sets context when it creates a row
 * of this type. Reading either before then throws, because both are lateinit. The default convert
 * does nothing, so subclasses can call super freely.
 */
package com.teltavia.basecomponet.base

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 多类型列表中一种条目（getItemViewType()）的布局与绑定；itemLayoutRes 非 0 时替代 layoutId()。
 * context 与 adapter 由所在的 AllProviderMutiRcAdapter 设置。
 */
abstract class XHLBaseItemProvider<T> {

    /**
     * 条目中子 View 的点击
     */
    interface ProviderItemClick {
        fun onChildViewClick(adapter: BaseQuickAdapter<*, *>, position: Int, view: View?)
    }

    lateinit var context: Context
    lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>
    var itemLayoutRes = 0
    var fromSource: String? = null
    var providerItemClick: ProviderItemClick? = null

    abstract fun layoutId(): Int

    abstract fun getItemViewType(): Int

    open fun convert(helper: BaseViewHolder?, data: T) {
    }
}
