package com.teltavia.basecomponet.customview.slidetablayout

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * Scrollable tab strip for a ViewPager whose tab texts come from [setTitles] (by page index)
 * rather than from the pager adapter.
 */
class XHLTabLayout3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {
    private var titles: List<String> = emptyList()

    init {
        tabMode = MODE_SCROLLABLE
    }

    fun setTitles(titles: List<String>) {
        this.titles = titles
        applyTitles()
    }

    /** Tabs for the pages of [viewPager], titled by index from [titles]. */
    fun setViewPager(viewPager: ViewPager, titles: Array<String>) {
        this.titles = titles.toList()
        setupWithViewPager(viewPager)
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        applyTitles()
    }

    private fun applyTitles() {
        for (i in 0 until Math.min(tabCount, titles.size)) {
            getTabAt(i)?.text = titles[i]
        }
    }
}
