// Stands in for BRVAH 2.x (com.chad.library, not served): a RecyclerView adapter over a list
// with one item layout (subclasses may pick one per view type), item clicks, no header views.
// Written in Kotlin so that both compilers see it under stubs/brvah/.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(
        @JvmField protected var mLayoutResId: Int, data: List<T>?) : RecyclerView.Adapter<K>() {

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int)
    }

    constructor(data: List<T>?) : this(0, data)

    constructor(layoutResId: Int) : this(layoutResId, null)

    @JvmField
    protected var mContext: Context? = null
    @JvmField
    protected var mData: MutableList<T> = toMutable(data)
    var onItemClickListener: OnItemClickListener? = null

    val data: MutableList<T>
        get() = mData

    val headerLayoutCount: Int
        get() = 0

    protected abstract fun convert(helper: K, item: T)

    /** The layout of the given view type; one layout for all types here. */
    protected open fun getLayoutId(viewType: Int): Int = mLayoutResId

    fun getItem(position: Int): T? = if (position >= 0 && position < mData.size) mData[position] else null

    fun setNewData(data: List<T>?) {
        mData = toMutable(data)
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        mData.addAll(newData)
        notifyItemRangeInserted(mData.size - newData.size, newData.size)
    }

    fun addData(item: T) {
        mData.add(item)
        notifyItemInserted(mData.size - 1)
    }

    fun remove(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    fun bindToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    /** Called on every item click; hands the click to the listener, if one is set. */
    open fun setOnItemClick(v: View?, position: Int) {
        onItemClickListener?.onItemClick(this, v, position)
    }

    override fun getItemCount(): Int = mData.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        holder.itemView.setOnClickListener { setOnItemClick(it, holder.layoutPosition) }
        convert(holder, mData[position])
    }

    @Suppress("UNCHECKED_CAST")
    private fun toMutable(data: List<T>?): MutableList<T> = data as MutableList<T>? ?: ArrayList()
}
