/*
 * Routes each row of a multi-type list to the provider registered for its itemType.
 * getDefItemViewType reads the type, getLayoutId asks that provider for the layout,
 * onCreateViewHolder gives it the parent's context, and convert hands it the binding. Every item
 * type in the data needs a provider registered before its rows are created.
 */
package com.teltavia.basecomponet.base

import android.util.SparseArray
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 多类型列表适配器：条目的 itemType 选出负责它的 XHLBaseItemProvider；视频新闻（类型 11）的已备好
 */
open class AllProviderMutiRcAdapter<T : MultiItemEntity>(data: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(data) {

    private val providers = SparseArray<XHLBaseItemProvider<T>>()

    init {
        addItemProvider(VideoNewsRcItemProvider())
    }

    fun addItemProvider(provider: XHLBaseItemProvider<T>) {
        provider.adapter = this
        // Registering a provider for a type that already has one replaces the earlier provider.
        providers.put(provider.getItemViewType(), provider)
    }

    fun getItemProvider(viewType: Int): XHLBaseItemProvider<T>? = providers[viewType]

    override fun getDefItemViewType(position: Int): Int = mData[position].itemType

    override fun getLayoutId(viewType: Int): Int =
            providers[viewType].let { if (it.itemLayoutRes != 0) it.itemLayoutRes else it.layoutId() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The context is set before super creates the holder, so the provider has it by the time
        // it binds that row.
        providers[viewType]?.context = parent.context
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        providers[item.itemType].convert(helper, item)
    }
}
