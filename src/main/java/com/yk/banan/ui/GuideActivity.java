/*
 * Shows a four-page onboarding pager: three GuideStartFragment pages followed by one
 * GuideEndFragment page, each built with one drawable. The fragments are created once in onCreate,
 * and the adapter hands back those same objects by position.
 */
package com.yk.banan.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.yk.banan.R;
import com.yk.banan.fragment.GuideEndFragment;
import com.yk.banan.fragment.GuideStartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		hideTitleBar();
		setContentView(R.layout.guide_activity);
		mViewPager = (ViewPager) this.findViewById(R.id.guideViewPager);

		FragmentManager fm = this.getSupportFragmentManager();
		// The list is final so the anonymous adapter can capture it; its capacity matches the four
		// pages added below.
		final List<Fragment> fragments = new ArrayList<Fragment>(4);
		fragments.add(GuideStartFragment.newsInstance(R.drawable.guide_one));
		fragments.add(GuideStartFragment.newsInstance(R.drawable.guide_two));
		fragments.add(GuideStartFragment.newsInstance(R.drawable.guide_three));
		fragments.add(GuideEndFragment.newsInstance(R.drawable.guide_four));
		mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the prebuilt instance for the position instead of creating a new one, so
				// the page order is the order of the adds above.
				return fragments.get(position);
			}
		});
	}
}
