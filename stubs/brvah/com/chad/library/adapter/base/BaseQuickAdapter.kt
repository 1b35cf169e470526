// Stands in for BRVAH 2.x (com.chad.library, not served): a RecyclerView adapter over a list
// with one item layout (subclasses may pick one per view type), item clicks (ItemClickAdapter), and header views
// (stacked in one LinearLayout shown as the first row).
// Written in Kotlin so that both compilers see it under stubs/brvah/.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(
        @JvmField protected var mLayoutResId: Int, data: List<T>?) : ItemClickAdapter<K>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int)
    }

    constructor(data: List<T>?) : this(0, data)

    constructor(layoutResId: Int) : this(layoutResId, null)

    @JvmField
    protected var mContext: Context? = null
    @JvmField
    protected var mData: MutableList<T> = toMutable(data)
    val data: MutableList<T>
        get() = mData

    private var headerLayout: LinearLayout? = null

    val headerLayoutCount: Int
        get() = if (headerLayout == null) 0 else 1

    fun addHeaderView(header: View) {
        val layout = headerLayout ?: LinearLayout(header.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            headerLayout = this
            notifyItemInserted(0)
        }
        layout.addView(header)
    }

    /** The view type of the item at data index [position]. */
    protected open fun getDefItemViewType(position: Int): Int = 0

    override fun getItemViewType(position: Int): Int =
        if (position < headerLayoutCount) HEADER_VIEW else getDefItemViewType(position - headerLayoutCount)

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
        notifyItemRangeInserted(mData.size - newData.size + headerLayoutCount, newData.size)
    }

    fun addData(item: T) {
        mData.add(item)
        notifyItemInserted(mData.size - 1 + headerLayoutCount)
    }

    fun remove(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position + headerLayoutCount)
    }

    fun bindToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    override fun getItemCount(): Int = mData.size + headerLayoutCount

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        headerLayout?.let { if (viewType == HEADER_VIEW) return BaseViewHolder(it) as K }
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        if (position < headerLayoutCount) return
        holder.itemView.setOnClickListener { setOnItemClick(it, holder.layoutPosition - headerLayoutCount) }
        convert(holder, mData[position - headerLayoutCount])
    }

    @Suppress("UNCHECKED_CAST")
    private fun toMutable(data: List<T>?): MutableList<T> = data as MutableList<T>? ?: ArrayList()

    companion object {
        const val HEADER_VIEW = 0x00000111
    }
}
