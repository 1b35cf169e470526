/*
 * Pager adapter that serves a given list of column fragments by index. Reporting POSITION_NONE for
 * every page makes each notifyDataSetChanged remove all current pages and fetch them again from
 * the list, so a reordered list takes effect at once.
 */
package com.yk.banan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 栏目页的 ViewPager 适配器：一页一个 Fragment。栏目重排后页面整体重建，
 * 因此不按位置复用旧页面。
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
