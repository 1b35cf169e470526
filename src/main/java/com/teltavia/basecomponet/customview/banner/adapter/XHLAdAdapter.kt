/*
 * Feeds the banner's RecyclerView. Both the item count and the view type depend on whether the
 * data is empty: an empty list gives one placeholder page, an ImageView built in code with no
 * click handler. Real pages are inflated from customLayout.layoutId and bound by its listener.
 * Clicks report the holder's current position. getItem returns null for any position without data,
 * including the placeholder.
 */
package com.teltavia.basecomponet.customview.banner.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.teltavia.basecomponet.entity.NewsEntity

/**
 * Pages of the banner: each item is inflated from the [CustomLayout]'s layout and bound by its
 * listener. While there are no items it shows one page with the placeholder picture.
 */
class XHLAdAdapter(
    private val placeholderRes: Int,
    private val customLayout: CustomLayout<*>,
    private var data: MutableList<NewsEntity>
) : RecyclerView.Adapter<XHLAdAdapter.AdViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setNewData(data: MutableList<NewsEntity>) {
        // The list is kept, not copied; later changes the caller makes to it show only after
        // another notify.
        this.data = data
        notifyDataSetChanged()
    }

    fun getItem(position: Int): NewsEntity? = data.getOrNull(position)

    /**
     * An empty list gives 1, the placeholder; 3 items give 3.
     */
    override fun getItemCount() = if (data.isEmpty()) 1 else data.size

    override fun getItemViewType(position: Int) = if (data.isEmpty()) PLACEHOLDER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        if (viewType == PLACEHOLDER) {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setImageResource(placeholderRes)
            return AdViewHolder(image)
        }
        // setCustomLayoutId must be called before the first real page is created, because the
        // default layout id is 0.
        val holder = AdViewHolder(LayoutInflater.from(parent.context).inflate(customLayout.layoutId, parent, false))
        holder.itemView.setOnClickListener { v ->
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        // The placeholder has no item to bind. A null bindListener leaves the page unbound, and
        // the result of onBind is not used.
        if (!data.isEmpty()) customLayout.bindListener?.onBind(holder, data[position])
    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun <T : View> getView(id: Int): T = itemView.findViewById(id)
    }

    /** The page layout and the listener that fills it. */
    class CustomLayout<T> {
        internal var layoutId = 0
        internal var bindListener: OnBindViewListener? = null

        fun setCustomLayoutId(layoutId: Int): CustomLayout<T> {
            this.layoutId = layoutId
            return this
        }

        fun setOnBindViewListener(listener: OnBindViewListener): CustomLayout<T> {
            bindListener = listener
            return this
        }
    }

    interface OnBindViewListener {
        /** Fills the page for [item]; true when it did. */
        fun onBind(helper: AdViewHolder, item: NewsEntity): Boolean
    }

    fun interface OnItemClickListener {
        fun onItemClick(adapter: XHLAdAdapter, view: View, position: Int)
    }

    private companion object {
        const val ITEM = 0
        /**
         * Two view types keep placeholder holders and real page holders from being reused for each
         * other.
         */
        const val PLACEHOLDER = 1
    }
}
