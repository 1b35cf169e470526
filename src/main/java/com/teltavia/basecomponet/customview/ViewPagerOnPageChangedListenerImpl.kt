package com.teltavia.basecomponet.customview

import android.support.v4.view.ViewPager

/**
 * Page-change listener with empty callbacks, so users override only what they need.
 */
open class ViewPagerOnPageChangedListenerImpl : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
