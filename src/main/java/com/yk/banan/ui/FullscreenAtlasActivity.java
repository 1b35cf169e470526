/*
 * Shows a swipeable full-screen gallery in which each page is a FullscreenAtlasFragment built from
 * one image URL and one title. Callers pass arrays under EXTRA_IMAGE_URLS and EXTRA_TITLES and a
 * start position under EXTRA_SELECT_INDEX. initData reads these before initActionBar, so the
 * header can show the title at that start position. initViews attaches the adapter only when both
 * arrays exist. It then keeps index and the header title in step with the selected page.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.fragment.FullscreenAtlasFragment;

/**
 * 全屏图集Activity
 * 
 *
 */
public class FullscreenAtlasActivity extends BaseActionBarActivity {

	protected static final String TAG = "FullscreenAtlasActivity";

	/**
	 * The two arrays are matched by position: entry i of the titles belongs to image i.
	 */
	public static final String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";
	public static final String EXTRA_TITLES = "EXTRA_TITLES";
	public static final String EXTRA_SELECT_INDEX = "EXTRA_SELECT_INDEX";

	/** Controls */
	private ViewPager mVpContent;

	/** Datas */
	private String[] imageUrls;
	private String[] titles;
	/**
	 * Defaults to 0 when the extra is absent, and is updated on every page change.
	 */
	private int index;//当前选中位置

	/** Controls */
	private ActionBar mActionBar;
	private AtlasPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_atlas);
		initData();
		initActionBar();
		initViews();
	}

	private void initData() {
		// 如果是通过Intent启动，就从Intent中获取参数
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
		titles = intent.getStringArrayExtra(EXTRA_TITLES);
		index = intent.getIntExtra(EXTRA_SELECT_INDEX, 0);
	}

	/**
	 * 初始化ActionBar
	 */
	@SuppressWarnings("deprecation")
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		// 设置自定义标题
		mActionBar.setDisplayShowCustomEnabled(true);
		// 设置自定义的标题栏视图
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();
		
		// 设置标题栏背景颜色
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		
		// 可以对标题栏内的子控件做相应的设置，比如为TextView设置文字和颜色：
		// 标题栏标题
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		// 判断标题是否存在，不存在则显示默认文字
		tvTitle.setText(titles != null ? titles[index] : "图集");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		
		// 标题栏最左边按钮
		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 设置不显示返回按钮（否则ActionBar左侧会有一个返回箭头）
		mActionBar.setDisplayShowHomeEnabled(false);
		// 设置不显示默认标题（因为使用的是自定义标题，所以不显示默认标题）
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		mVpContent = (ViewPager) findViewById(R.id.fullscreen_atlas_vp_content);
		// Without both arrays no adapter is set and the pager stays empty.
		if (imageUrls == null || titles == null) {
			return;
		}
		mPagerAdapter = new AtlasPagerAdapter(getSupportFragmentManager());
		mVpContent.setAdapter(mPagerAdapter);

		// 设置页面切换监听器
		mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The title view is looked up again through the action bar's custom view, because
				// tvTitle was local to initActionBar.
				index = position;
				((TextView) mActionBar.getCustomView()
						.findViewById(R.id.actionbar_strb_tv_title)).setText(titles[position]);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// 设置显示位置
		mVpContent.setCurrentItem(index);
	}

	/** 图集页面Adapter */
	protected class AtlasPagerAdapter extends FragmentPagerAdapter {
		public AtlasPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			FullscreenAtlasFragment fragment = new FullscreenAtlasFragment();
			Bundle args = new Bundle();
			// The URL and title go into the fragment's argument Bundle under "ARGUMENT_IMAGE_URL"
			// and "ARGUMENT_TITLE".
			args.putString("ARGUMENT_IMAGE_URL", imageUrls[position]);
			args.putString("ARGUMENT_TITLE", titles[position]);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows imageUrls alone, so titles must be at least as long, or
			// getItem would index past its end.
			return imageUrls == null ? 0 : imageUrls.length;
		}
	}
}
