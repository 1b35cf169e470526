/*
 * Pager adapter over the given fragments: the page count is the list size, and page i is element i
 * of the list, which is stored as given and not copied.
 */
package com.teltavia.basecomponet.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * ViewPager 的 Fragment 适配器
 */
class FragmentViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
