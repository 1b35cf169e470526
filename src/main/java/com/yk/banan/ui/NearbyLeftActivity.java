/*
 * Hosts two swipeable fragment pages, PlayAroundFragment and LeftFragment, under two text tabs.
 * Tab clicks and page swipes both go through selectIndex, which recolours the tabs and moves the
 * pager, so the tabs and the page stay in step. A right-hand button opens SearchLeftActivity with
 * a search endpoint and a parameter name, and the back view closes the screen.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.fragment.LeftFragment;
import com.yk.banan.fragment.PlayAroundFragment;
import com.yk.banan.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class NearbyLeftActivity extends BaseActivity {

	private TextView nearbyTab;
	private TextView leftTab;
	/**
	 * The pager's index 0 is PlayAroundFragment and index 1 is LeftFragment, following the list
	 * order in initData.
	 */
	private CustomViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.nearby_left_activity);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.nearby_left_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		RelativeLayout rlRightBtn = (RelativeLayout) findViewById(R.id.actionbar_tbwb_rl_image_btn_right);
		rlRightBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(NearbyLeftActivity.this,SearchLeftActivity.class);
				// The search screen receives the search endpoint and the parameter name
				// "searchName" as extras.
				it.putExtra("EXTRA_URL", "http://203.0.113.10:40080/banan/client_shop!search_seller.do");
				it.putExtra("EXTRA_PARAMS", "searchName");
				startActivity(it);
			}
		});
		
		mViewPager = (CustomViewPager) findViewById(R.id.nearby_left_content);
		nearbyTab = (TextView) findViewById(R.id.nearby_left_nearbytab);
		leftTab = (TextView) findViewById(R.id.nearby_left_lefttab);
	}

	private void initData() {
		FragmentManager fm = getSupportFragmentManager();

		// Both fragments are created once here, and the adapter always returns these same
		// instances, in list order.
		final List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment nearbyPlay = new PlayAroundFragment();
		Fragment left = new LeftFragment();
		fragments.add(nearbyPlay);
		fragments.add(left);
		FragmentStatePagerAdapter mPagerAdapter = new FragmentStatePagerAdapter(
				fm) {
			@Override
			public int getCount() {

				return fragments.size();
			}

			@Override
			public Fragment getItem(int pos) {
				return fragments.get(pos);
			}

			// This empty override stops the state adapter from removing and saving a page's
			// fragment when that page leaves range. Both pages therefore keep their instances and
			// views.
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {

			}

		};

		mViewPager.setAdapter(mPagerAdapter);

		nearbyTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectIndex(0);
			}
		});

		leftTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectIndex(1);
			}
		});

		// Swipes go through selectIndex just like tab clicks, so the tab colours follow the
		// visible page.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectIndex(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private void selectIndex(int index) {
		// Any index other than 0 is treated as the second tab. The selected tab gets white text
		// and the other gets black.
		if (index == 0) {
			nearbyTab.setTextColor(Color.parseColor("#ffffff"));
			leftTab.setTextColor(Color.parseColor("#000000"));
			mViewPager.setCurrentItem(0);
		} else {
			nearbyTab.setTextColor(Color.parseColor("#000000"));
			leftTab.setTextColor(Color.parseColor("#ffffff"));
			mViewPager.setCurrentItem(1);
		}

	}

}
