/*
 * Shows three swipeable pages under a custom action bar whose three tab labels mirror the pager's
 * position. onCreate loads the section titles first, then builds the action bar, which creates the
 * tab labels, then attaches the adapter and page listener to the pager. Tapping a label calls
 * setCurrentItem. Every page change, by tap or swipe, comes back through onPageSelected to
 * setTabActive, so after the initial selection the labels follow the pager. Pages 0 and 1 are the
 * same BBS fragment class told apart by a PAGE_TYPE argument, and page 2 is a share fragment.
 */
package com.yk.banan.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.fragment.BBSFragment;
import com.yk.banan.fragment.ShareFragment;

public class InteractionActivity extends BaseActionBarActivity {

	protected static final String TAG = "InteractionActivity";

	private ActionBar mActionBar;
	private ContentPagerAdapter mContentPagerAdapter;
	private ViewPager mViewPager;

	private TextView mTvTabLeft;
	private TextView mTvTabMedium;
	private TextView mTvTabRight;

	private String[] mSectionTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);
		// The adapter's getCount and getPageTitle read this array, so it must be loaded before
		// initViews creates the adapter; its length sets the number of pages.
		mSectionTitles = getResources().getStringArray(
				R.array.string_array_interaction_index_sections);
		// The tab labels that setTabActive updates are found here, before the pager and its
		// page-change listener are attached.
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar
				.setCustomView(R.layout.actionbar_toolbar_minsize_with_only_left_btn);

		LinearLayout actionbarLayout = (LinearLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(getResources().getColor(
				R.color.basic_title_bar_background_color));

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_tbmswb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_tbmswb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(mBtnClickListener);

		// The indicator is inflated without attaching, then added with its own params:
		// wrap-content width, full height, centred in the toolbar container.
		RelativeLayout mLlVpiContainer = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_tbmswb_rl_toolbar_container);
		View tabs = LayoutInflater.from(this).inflate(
				R.layout.tabindicator_interaction, mLlVpiContainer, false);
		RelativeLayout.LayoutParams tabsLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		tabsLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tabs.setLayoutParams(tabsLp);
		mLlVpiContainer.addView(tabs);

		mTvTabLeft = (TextView) tabs
				.findViewById(R.id.tabindicator_interaction_tv_politics_online);
		mTvTabMedium = (TextView) tabs
				.findViewById(R.id.tabindicator_interaction_tv_bbs);
		mTvTabRight = (TextView) tabs
				.findViewById(R.id.tabindicator_interaction_tv_sharing);

		mTvTabLeft.setOnClickListener(mBtnClickListener);
		mTvTabMedium.setOnClickListener(mBtnClickListener);
		mTvTabRight.setOnClickListener(mBtnClickListener);
		// This matches the pager's first page, index 0, before any page-change callback has run.
		mTvTabLeft.setSelected(true);
	}

	private void initViews() {
		mContentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.interaction_vp_content);
		mViewPager.setAdapter(mContentPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
	}

	/**
	 * One listener serves the back button and the three labels; the label-to-index mapping 0, 1, 2
	 * must stay in step with getItem and setTabActive.
	 */
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_tbmswb_rl_image_btn_left:
				finish();
				break;
			case R.id.tabindicator_interaction_tv_politics_online:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.tabindicator_interaction_tv_bbs:
				mViewPager.setCurrentItem(1);
				break;
			case R.id.tabindicator_interaction_tv_sharing:
				mViewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Only the selected position matters here, so the scroll callbacks are empty.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			setTabActive(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	/**
	 * For positions 0 to 2 exactly one label ends up selected. For example, swiping to page 1
	 * selects the middle label and clears the other two. Any other position leaves the labels as
	 * they were.
	 */
	private void setTabActive(int position) {
		switch (position) {
		case 0:
			mTvTabLeft.setSelected(true);
			mTvTabMedium.setSelected(false);
			mTvTabRight.setSelected(false);
			break;
		case 1:
			mTvTabLeft.setSelected(false);
			mTvTabMedium.setSelected(true);
			mTvTabRight.setSelected(false);
			break;
		case 2:
			mTvTabLeft.setSelected(false);
			mTvTabMedium.setSelected(false);
			mTvTabRight.setSelected(true);
			break;
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only when a page's fragment is not already held by the
	 * fragment manager, so each case builds a new instance.
	 */
	protected class ContentPagerAdapter extends FragmentPagerAdapter {

		public ContentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment mFragment = null;
			Bundle  mBundle = null;
			switch (position) {
			case 0:
				mFragment = new BBSFragment();
				mBundle = new Bundle();
				// Page 0 gets PAGE_TYPE 1 and page 1 gets PAGE_TYPE 0; this argument is the only
				// difference between the two BBS pages.
				mBundle.putInt("PAGE_TYPE", 1);
				mFragment.setArguments(mBundle);
				break;
			case 1:
				mFragment = new BBSFragment();
				mBundle = new Bundle();
				mBundle.putInt("PAGE_TYPE", 0);
				mFragment.setArguments(mBundle);
				break;
			case 2:
				mFragment = new ShareFragment();
				break;
			}
			return mFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array; since getCount equals the array length,
			// position is already in range, so position 2 of a three-title array gives title 2.
			return mSectionTitles[position % mSectionTitles.length];
		}

		@Override
		public int getCount() {
			return mSectionTitles.length;
		}

		/**
		 * The empty body skips FragmentPagerAdapter's own destroyItem, which would detach the
		 * page's fragment, so fragments stay attached once created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}



}
