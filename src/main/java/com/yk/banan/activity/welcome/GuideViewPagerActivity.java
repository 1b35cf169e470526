/*
 * Shows the four guide fragments in a ViewPager. Each onCreate builds one instance of each page
 * into an array, and the adapter serves that array by position. Flings are answered with false.
 */
package com.yk.banan.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;

/**
 * 引导页：首次打开时由欢迎页启动，末页 GuideFragment4 的“立即体验”进入主界面。
 */
public class GuideViewPagerActivity extends BaseActivity {
	private ViewPager guideViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_viewpager_activity);
		final Fragment[] fragments = {new GuideFragment1(), new GuideFragment2(), new GuideFragment3(), new GuideFragment4()};
		guideViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when the fragment manager holds no
				// fragment for that position yet, so after recreation the restored pages are used
				// instead of these instances.
				return fragments[position];
			}
		});
	}

	/**
	 * 右滑用于翻回上一页，不关闭引导页。
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
