package com.teltavia.basecomponet.customview.banner

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * Horizontal banner of ad pages. Once [startAutoScroll] is called it moves to the next page every
 * few seconds while its fragment is resumed; with ad type 0 it wraps from the last page to the first.
 */
class XHLAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var params = AdParams()
    private var fragment: Fragment? = null
    private var autoScroll = false
    private val scroller: Runnable = object : Runnable {
        override fun run() {
            showNext()
            postDelayed(this, INTERVAL)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    /** Snap type 0 moves one whole page per fling, any other type lets pages settle freely. */
    fun setAdParams(fragment: Fragment, params: AdParams) {
        this.fragment = fragment
        this.params = params
        (if (params.snapHelperType == 0) PagerSnapHelper() else LinearSnapHelper()).attachToRecyclerView(this)
    }

    fun startAutoScroll() {
        autoScroll = true
        removeCallbacks(scroller)
        postDelayed(scroller, INTERVAL)
    }

    private fun showNext() {
        val count = adapter?.itemCount ?: 0
        if (count < 2 || fragment?.isResumed == false) return
        val next = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
        if (next < count) smoothScrollToPosition(next) else if (params.adType == 0) scrollToPosition(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(scroller)
        super.onDetachedFromWindow()
    }

    class AdParams {
        internal var adType = 0
        internal var snapHelperType = 0

        fun setAdType(adType: Int): AdParams {
            this.adType = adType
            return this
        }

        fun setSnapHelperType(snapHelperType: Int): AdParams {
            this.snapHelperType = snapHelperType
            return this
        }
    }

    private companion object {
        const val INTERVAL = 4000L
    }
}
