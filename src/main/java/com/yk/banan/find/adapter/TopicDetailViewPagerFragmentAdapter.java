/*
 * Serves a fixed list of fragments built by the caller to a ViewPager, one page per entry, in list
 * order.
 */
package com.yk.banan.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 话题详情“最新/最热”两页的fragment
 */
public class TopicDetailViewPagerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference; the page count follows this list's size.
     */
    private ArrayList<Fragment> mFragments;

    public TopicDetailViewPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
