/*
 * Shows a section's columns as pager tabs inside a custom action bar that has back and search
 * buttons. Column data comes from the network through handler, or offline from the
 * "politics_index_constant_column" cache; both paths go through filterFix, which keeps the fixed
 * columns and stores the YaoWen entry as focusNews. displayColumn builds the tab adapter and
 * indicator once, and the fragment on the first tab receives focusNews. updateSubscribedColumnData
 * can later refill the tab list with the fixed columns followed by the subscribed ones.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.fragment.PoliticsColumnFragment;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.ViewUtils;
import com.yk.banan.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class PoliticsIndexActivity extends BaseActionBarActivity {
	protected static final String TAG = "PoliticsIndexActivity";

	private List<NewsEntity> mColumnList; // 栏目列表
	private PoliticsIndexIndicatorAdapter mAdapter; // 标签适配器

	private LinearLayout mLlVpiContainer;
	private CustomViewPager mCvpContent;
	private TabPageIndicator mVpiTab;

	private LinearLayout mActionbarLayout;
	private ActionBar mActionBar;

	private String cachedColumnJson;

	private NewsDirEntity constantColumn; // 固定分类
	private NewsDirEntity subscribeColumn; // 订阅分类
	private NewsEntity focusNews; // 焦点新闻

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1001 is the code passed with the request in obtainColumnData; other messages and
			// empty replies are ignored.
			if (msg.what == 1001 && msg.obj != null) {
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				filterFix(dir.getContent()); // 数据拦截处理
				// The raw reply is cached so that getLocate can rebuild the columns without
				// network.
				CacheUtils.saveCacheString(
						"politics_index_constant_column",
						new Gson().toJson(msg.obj), PoliticsIndexActivity.this);
				// filterFix always creates both entities, so this check passes after it.
				if (constantColumn != null && subscribeColumn != null) {
					displayColumn();
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_politics_index);
		initActionBar();
		initViews();
		initDatas();
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_toolbar_with_btn);
		mActionbarLayout = (LinearLayout) mActionBar.getCustomView();
		mActionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		RelativeLayout mRlLeftBtn = (RelativeLayout) mActionbarLayout
				.findViewById(R.id.actionbar_tbwb_rl_image_btn_left);
		mRlLeftBtn.setVisibility(View.VISIBLE);
		((ImageView) mActionbarLayout
				.findViewById(R.id.actionbar_tbwb_iv_image_btn_left))
				.setImageResource(R.drawable.btn_back);
		mRlLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索
		RelativeLayout mRlRightBtn = (RelativeLayout) mActionbarLayout
				.findViewById(R.id.actionbar_tbwb_rl_image_btn_right);
		mRlRightBtn.setVisibility(View.VISIBLE);
		((ImageView) mActionbarLayout
				.findViewById(R.id.actionbar_tbwb_iv_image_btn_right))
				.setImageResource(R.drawable.shousuo);
		// Search opens SearchActivity with the search endpoint and the parameter name "newsKey" as
		// extras.
		mRlRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(PoliticsIndexActivity.this,
						SearchActivity.class);
				it.putExtra("EXTRA_URL",
						"http://203.0.113.10:40080/banan/client_news!search_wenzheng.do");
				it.putExtra("EXTRA_PARAMS",
						"newsKey");
				startActivity(it);
			}
		});
		mLlVpiContainer = (LinearLayout) mActionbarLayout
				.findViewById(R.id.actionbar_tbwb_ll_toolbar_container);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initViews() {
		mCvpContent = (CustomViewPager) findViewById(R.id.politics_index_vp_content);
	}

	private void initDatas() {
		if (ApiClient.isNetworkConnected(this)) {
			// 有网络
			obtainColumnData();
		} else {
			// 无网络
			getLocate();
			// constantColumn stays null when the cache was empty, so nothing is shown offline in
			// that case.
			if (constantColumn != null) {
				displayColumn();
			}
			ViewUtils.toastNoNetwork(PoliticsIndexActivity.this);
		}
	}

	/**
	 * 请求栏目数据
	 */
	private void obtainColumnData() {
		ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_wen_zheng_category!list.do", null,
				NewsDirEntity.class, 1001, handler);
	}

	/**
	 * 获取缓存项数据
	 */
	private void getLocate() {
		cachedColumnJson = CacheUtils.getCacheString(
				"politics_index_constant_column", this);
		if (cachedColumnJson != null && !cachedColumnJson.equals("")) {
			NewsDirEntity entity = new Gson().fromJson(cachedColumnJson,
					NewsDirEntity.class);
			filterFix(entity.getContent());
		}
	}

	private void displayColumn() {
		// Runs only once; later replies refresh constantColumn but do not rebuild the tabs.
		if (mAdapter == null) {
			if (mColumnList == null) {
				mColumnList = new ArrayList<NewsEntity>();
			}
			int constantColumns = constantColumn.getContent().size();
			// Only the fixed columns are copied here; subscribed ones are added by
			// updateSubscribedColumnData.
			for (int i = 0; i < constantColumns; i++) {
				mColumnList.add(constantColumn.getContent().get(i));
			}
			mAdapter = new PoliticsIndexIndicatorAdapter(
					getSupportFragmentManager(), mColumnList);
			mCvpContent.setAdapter(mAdapter);

			// The indicator is inflated into the action bar container once, then bound to the
			// pager.
			if (mVpiTab == null) {
				mVpiTab = (TabPageIndicator) LayoutInflater.from(this).inflate(
						R.layout.tabpagerindicator_simple, mActionbarLayout,
						false);
				mLlVpiContainer.addView(mVpiTab);
			}
			mVpiTab.setViewPager(mCvpContent);
			mVpiTab.setCurrentItem(0);
		}
	}

	/**
	 * 数据过滤
	 * 
	 * @param list
	 */
	public void filterFix(List<NewsEntity> list) {
		// Among entries with a code, only YaoWen (kept as focusNews), Video and Listen are kept;
		// entries without a code are kept when isShow is "0". Example: codes ["Video", "Ask", none
		// with isShow "0", none with isShow "1"] give constantList = [Video, the "0" entry], and
		// the other two are dropped.
		List<NewsEntity> constantList = new ArrayList<NewsEntity>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			NewsEntity newsEntity = list.get(i);
			String code;
			if (newsEntity.getCode() == null) {
				code = newsEntity.getCode();
			} else {
				code = newsEntity.getCode().trim();
			}
			if (code != null && !"".equals(code)) {
				// 有代码
				if (code.equals("YaoWen")) {
					// 要闻
					focusNews = newsEntity;
				} else if (code.equals("Video")) {
					// 视频
					constantList.add(newsEntity);
				} else if (code.equals("Listen")) {
					constantList.add(newsEntity);
				}
			} else {
				// 没有代码
				if (newsEntity.getIsShow().equals("0")) {
					// isShow为0的栏目归入固定分类
					constantList.add(newsEntity);
				}
			}
		}
		if (constantColumn == null)
			constantColumn = new NewsDirEntity();
		// subscribeColumn is only created here; this method does not set its content.
		if (subscribeColumn == null)
			subscribeColumn = new NewsDirEntity();
		constantColumn.setContent(constantList);
	}

	/**
	 * 栏目标签栏适配器
	 */
	protected class PoliticsIndexIndicatorAdapter extends FragmentPagerAdapter {

		private List<NewsEntity> mTabList;

		public PoliticsIndexIndicatorAdapter(FragmentManager fm,
				List<NewsEntity> data) {
			super(fm);
			// The list is held by reference, so it is the activity's mColumnList, and a change
			// through either name is seen by both.
			this.mTabList = data;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built on each call, and only position 0 receives focusNews.
			Fragment fragment;
			if (mTabList == null) {
				fragment = new Fragment();
			} else {
				PoliticsColumnFragment politicsColumnFragment = new PoliticsColumnFragment(
						mTabList.get(position), PoliticsIndexActivity.this);
				if (position == 0) {
					politicsColumnFragment.setFocusNews(focusNews);
				}
				fragment = politicsColumnFragment;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the list; for positions 0 to size-1 it returns the
			// same index.
			return mTabList.get(position % mTabList.size()).getName();
		}

		/**
		 * The empty body leaves pages in place when they fall outside the pager's range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so the tabs are read again after an update.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mTabList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PoliticsColumnFragment f = (PoliticsColumnFragment) super
					.instantiateItem(container, position);
			return f;
		}

		/**
		 * Fixed columns come first, then the new subscriptions. mVpiTab must already exist, so
		 * displayColumn has to have run.
		 */
		public void updateSubscribedColumnData(
				NewsDirEntity newSubscribedColumns) {
			mTabList.clear();
			mTabList.addAll(constantColumn.getContent());
			mTabList.addAll(newSubscribedColumns.getContent());
			notifyDataSetChanged();
			mVpiTab.notifyDataSetChanged();
		}
	}
}
