/*
 * Builds the news home screen: a tab strip in the action bar over a pager, with one
 * NewsColumnFragment per column. Column data comes from the server when online, otherwise from the
 * JSON cached from the last server reply. filterFix splits the columns into fixed ones
 * (constantColumn), subscribable ones (subscribeColumn) and a single recommended column;
 * displayColumn then builds the tabs as the fixed columns followed by the user's subscribed
 * columns cached under "TAKEBAR". The popup's task button opens NewsBarListActivity with both
 * groups, and the subscription it returns is cached and pushed into the existing adapter.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.fragment.NewsColumnFragment;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.ViewUtils;
import com.yk.banan.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: TODO(办案新闻界面)
 */
public class NewsIndexActivity extends BaseActionBarActivity {
	protected static final String TAG = "NewsIndexActivity";

	private ActionBar mActionBar;
	private LinearLayout mActionbarLayout;
	private LinearLayout mLlVpiContainer;
	private TabPageIndicator mVpiTab;
	private CustomViewPager mCvpContent;

	private PopupWindow newsMainPop;

	private String cachedColumnJson;
	/**
	 * The same list object is handed to NewsIndexIndicatorAdapter, and updateSubscribedColumnData
	 * refills it in place, so this field and the adapter always share one list.
	 */
	private List<NewsEntity> mColumnList;
	private NewsDirEntity constantColumn;//已经固定了的栏目
	private NewsEntity recommendNews;//推荐新闻
	private NewsDirEntity subscribeColumn;//订阅的与未订阅的栏目
	private NewsIndexIndicatorAdapter mAdapter;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the column-list reply (what 1001, non-null obj) is acted on; replies with any
			// other what, such as 1000 used for the recommended-news request below, pass through
			// with no action here.
			if(msg.what == 1001 && msg.obj != null ){
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				//过滤推荐新闻、与固定栏目的分类
				filterFix(dir.getContent());
				// recommendNews is set by filterFix only when a column with code "TuiJian"
				// appears; its id is sent as "fid".
				if(recommendNews != null){//获取推荐新闻
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("fid",recommendNews.getId()));
					ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_news!list.do", params, NewsDirEntity.class, 1000, handler);
				}
				// The whole reply is cached under this key so getLocate can rebuild the same split
				// when offline.
				CacheUtils.saveCacheString("news_index_constant_column", new Gson().toJson(msg.obj), NewsIndexActivity.this);//缓存固定数据
				// filterFix always creates both groups, so after any reply this check passes; it
				// matters on the offline path, where getLocate may find no cache.
				if(constantColumn != null && subscribeColumn != null)
					displayColumn();//显示分栏目
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_index);
		initActionBar();
		initViews();
		initDatas();
	}


	/**
	 * @Description: TODO(初始化ActionBar)
	 * @return: void\default
	 */
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_toolbar_with_btn);

		mActionbarLayout = (LinearLayout) mActionBar.getCustomView();
		mActionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		RelativeLayout rlLeftBtn = (RelativeLayout) mActionbarLayout.findViewById(R.id.actionbar_tbwb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		((ImageView) mActionbarLayout.findViewById(R.id.actionbar_tbwb_iv_image_btn_left)).setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mLlVpiContainer = (LinearLayout) mActionbarLayout.findViewById(R.id.actionbar_tbwb_ll_toolbar_container);

		final RelativeLayout rlRightBtn = (RelativeLayout) mActionbarLayout.findViewById(R.id.actionbar_tbwb_rl_image_btn_right);
		rlRightBtn.setVisibility(View.VISIBLE);
		((ImageView) mActionbarLayout.findViewById(R.id.actionbar_tbwb_iv_image_btn_right)).setImageResource(R.drawable.btn_home);
		// The popup is built once here and reused; the right button toggles it between shown and
		// dismissed.
		newsMainPop = createPop();
		rlRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newsMainPop != null) {
					if (newsMainPop.isShowing()) {
						newsMainPop.dismiss();
					} else {
						newsMainPop.showAsDropDown(rlRightBtn);
					}
				}

			}
		});

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * @Description: TODO(初始化Views)
	 * @return: void\default
	 */
	private void initViews() {
		mCvpContent = (CustomViewPager) findViewById(R.id.news_index_vp_content);
	}

	/**
	 * @Description: TODO(初始化View中的数据)
	 * @return: void\default
	 */
	private void initDatas() {
		// Online, the tabs appear later, from handler, once the reply arrives; offline, the cached
		// reply is split and shown at once, and a no-network toast follows.
		if(ApiClient.isNetworkConnected(this)){
			obtainColumnData();
		}else {
			getLocate();
			if(constantColumn != null && subscribeColumn != null)
				displayColumn();
			ViewUtils.toastNoNetwork(this);
		}
	}

	/**
	 * @Description: TODO(创建Pop菜单)
	 * @return: void\default
	 */
	private PopupWindow createPop() {
		final View view = LayoutInflater.from(this).inflate(R.layout.view_newsmain_pop, null);
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// setOutsideTouchable(true) below is what lets ACTION_OUTSIDE reach this interceptor, so a
		// touch outside the popup dismisses it.
		pop.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop.dismiss();
					return true;
				}

				return false;
			}
		});
		pop.setOutsideTouchable(true);
		//任务按钮
		view.findViewById(R.id.newsmain_pop_task_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsIndexActivity.this,NewsBarListActivity.class);
				Bundle bundle = new Bundle();
				// Both groups travel as Serializable extras; the edited subscription comes back in
				// onActivityResult with result code 200 under "mytake".
				bundle.putSerializable("com.yk.banan.ui.NewsBarListActivity.fix", constantColumn);
				bundle.putSerializable("com.yk.banan.ui.NewsBarListActivity.take", subscribeColumn);
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
				pop.dismiss();
			}
		});
		//搜索按钮
		view.findViewById(R.id.newsmain_pop_search_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NewsIndexActivity.this, SearchActivity.class); 
				// SearchActivity receives the search endpoint and "newsKey" as the parameter name
				// for the query.
				it.putExtra("EXTRA_URL", "http://203.0.113.10:40080/banan/client_news!search_news.do");
				it.putExtra("EXTRA_PARAMS", "newsKey");
				startActivity(it);
				pop.dismiss();
			}
		});
		return pop;
	}
	/**
	 * 获取新闻栏目数据
	 */
	private void obtainColumnData() {
		// Sends no parameters and uses code 1001, the value handler checks before splitting the
		// columns.
		ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_news_category!list.do", null, NewsDirEntity.class, 1001, handler);
	}

	/**
	 * 获取缓存数据
	 */
	private void getLocate() {
		// With no cached entry filterFix is not called, both groups stay null, and initDatas shows
		// no tabs.
		cachedColumnJson = CacheUtils.getCacheString("news_index_constant_column", this);
		if(cachedColumnJson != null && !cachedColumnJson.equals("")){
			NewsDirEntity dir = new Gson().fromJson(cachedColumnJson, NewsDirEntity.class);
			filterFix(dir.getContent());
		}
	}

	/**
	 * 显示栏目
	 */
	private void displayColumn() {
		// The tabs come from this "TAKEBAR" cache, not from subscribeColumn, which only travels to
		// NewsBarListActivity; with no entry Gson returns null, mySize is 0 and only the fixed
		// columns become tabs.
		String take_json = CacheUtils.getCacheString("TAKEBAR", this);
		NewsDirEntity mytake = new Gson().fromJson(take_json,NewsDirEntity.class);
		if (mAdapter == null) {
			if(mColumnList == null)
				mColumnList = new ArrayList<NewsEntity>();
			int constBarSize = constantColumn.getContent().size();
			int mySize = mytake != null ? mytake.getContent().size() : 0;
			// Fixed columns come first, then subscribed ones: with 3 fixed and 2 subscribed, i 0
			// to 2 take fixed entries 0 to 2 and i 3 to 4 take subscribed entries 0 to 1.
			for (int i = 0; i < constBarSize + mySize; i++) {
				if (i < constBarSize) {//判断是否属于固定栏目，如果是则添加到固定栏目中
					mColumnList.add(constantColumn.getContent().get(i));
				} else {//如果不是固定栏目则添加到订阅的栏目中
					mColumnList.add(mytake.getContent().get(i - constBarSize));
				}
			}
			mAdapter = new NewsIndexIndicatorAdapter(getSupportFragmentManager(), mColumnList);
			mCvpContent.setAdapter(mAdapter);

			// The indicator is inflated and added to the action bar container only on the first
			// build.
			if (mVpiTab == null) {
				mVpiTab = (TabPageIndicator) LayoutInflater.from(this).inflate(R.layout.tabpagerindicator_simple, mActionbarLayout, false);
				mLlVpiContainer.addView(mVpiTab);
			}
			mVpiTab.setViewPager(mCvpContent);
			mVpiTab.setCurrentItem(0);
		} else {
			// Later calls refill the existing tab list instead of building a new adapter.
			mAdapter.updateSubscribedColumnData(mytake);
		}
	}

	/**
	 * @Description: TODO(过滤栏目)
	 * @return: void\default
	 */
	public void filterFix(List<NewsEntity> list) {
		List<NewsEntity> constantList = new ArrayList<NewsEntity>();
		List<NewsEntity> subsribeList = new ArrayList<NewsEntity>();
		NewsEntity entity;
		String code;
		// Per entry: a null or blank code makes a fixed column when isShow is "0" and a
		// subscribable one otherwise; "YaoWen" is dropped; "TuiJian" is kept only as recommendNews
		// (the last one wins); "Video" and "Listen" are fixed; any other code is subscribable. For
		// example, codes "", "TuiJian", "Video" and "Law", with isShow "0" on the first, give
		// fixed [first, Video] and subscribable [Law].
		for (int i = 0; i < list.size(); i++) {
			entity = list.get(i);
			if(entity.getCode() == null){
				code = entity.getCode();
			}else {
				code = entity.getCode().trim();
			}
			if(code == null || "".equals(code)){
				if(entity.getIsShow().equals("0"))//认为是固定栏目
					constantList.add(entity);
				else 
					subsribeList.add(entity);
			}else if(code.equals("YaoWen")){//过滤要闻
				continue;
			}else if(code.equals("TuiJian")){//保存推荐栏目
				recommendNews = entity;
			}else if(code.equals("Video")){//固定的视频
				constantList.add(entity);
			}else if(code.equals("Listen")){//固定的听法庭
				constantList.add(entity);
			}else {
				subsribeList.add(entity);
			}
		}
		// Group objects are created once, and each call then replaces only their content lists.
		if(constantColumn == null){
			constantColumn = new NewsDirEntity();
		}
		if(subscribeColumn == null){
			subscribeColumn = new NewsDirEntity();
		}
		constantColumn.setContent(constantList);
		subscribeColumn.setContent(subsribeList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 200 is acted on, whatever the request code; its "mytake" extra is
		// cached under "TAKEBAR", where displayColumn reads it back.
		if(resultCode == 200){
			NewsDirEntity dir = (NewsDirEntity) data.getExtras().getSerializable("mytake");
			String take_json = new Gson().toJson(dir,NewsDirEntity.class);
			CacheUtils.saveCacheString("TAKEBAR", take_json,this);
			displayColumn();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Pages are keyed by column rather than by index: getItemId returns the entity's hash, which
	 * FragmentPagerAdapter uses to find an existing fragment, so a column that stays keeps its
	 * fragment even when its index changes.
	 */
	protected class NewsIndexIndicatorAdapter extends FragmentPagerAdapter {
		private List<NewsEntity> mTabList;

		public NewsIndexIndicatorAdapter(FragmentManager fm, List<NewsEntity> data) {
			super(fm);
			mTabList = data;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// With no list, a plain empty Fragment is returned in place of a column page.
			if (mTabList == null) {
				fragment = new Fragment();
			} else {
				fragment = new NewsColumnFragment(mTabList.get(position),NewsIndexActivity.this);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For any position below getCount the modulo returns the same index.
			return mTabList.get(position % mTabList.size()).getName();
		}

		@Override
		public int getCount() {
			return mTabList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A fragment builds its list once, so it stays while its column is shown; the
			// fragment of a column no longer taken is removed.
			if (!mTabList.contains(((NewsColumnFragment) object).getEntity())) {
				getSupportFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
			}
		}

		@Override
		public long getItemId(int position) {
			return mTabList.get(position).hashCode();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager re-place every page on each notifyDataSetChanged;
			// getItemId then decides whether an existing fragment is reused.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		public void updateSubscribedColumnData(NewsDirEntity newSubscribedColumns) {
			// mTabList is the activity's mColumnList, so clearing it also empties that field; the
			// new order is the fixed columns followed by the new subscribed ones, and both the
			// pager and the tab strip are then refreshed.
			mTabList.clear();
			mTabList.addAll(constantColumn.getContent());
			mTabList.addAll(newSubscribedColumns.getContent());
			notifyDataSetChanged();
			mVpiTab.notifyDataSetChanged();
		}
	}
}
