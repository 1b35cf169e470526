/*
 * Shows a column bar with one swipeable page per column, building the columns from a category list
 * that is fetched over the network or, offline, read from the "POLITICSBAR" cache. Both paths go
 * through filterFix, which sorts entries into the fixed set fix and the orderable set take.
 * displayNewsBar then builds the bar adapter, one NewsContentFragment per column and the pager,
 * and it does this only once. Pages load lazily: loadFragmentData fills a page a second after it
 * is shown and records that in isLoad, whose indices must stay aligned with mFragments. A result
 * from the subscription screen rewrites the subscribed columns, rebuilds every page and starts
 * again at page zero.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.PolicBarAdapter;
import com.yk.banan.config.AppContext;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.fragment.NewsContentFragment;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.ViewUtils;
import com.yk.banan.view.NewsBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class PoliticsBarActivity extends FragmentActivity {

	// ---------------------------data---------------------
	private PolicBarAdapter mNewsBarAdapter;

	/**
	 * Pager adapter over mFragments; it is replaced each time the page set is rebuilt.
	 */
	private FragmentStatePagerAdapter adapter;

	private List<NewsContentFragment> mFragments;

	/**
	 * One flag per page, parallel to mFragments: true once that page's fragment has been told to
	 * load, so each page loads at most once per rebuild.
	 */
	private ArrayList<Boolean> isLoad = new ArrayList<Boolean>();

	protected AppContext app;

	/**
	 * Message codes passed to ApiClient with each request and read back in handler.
	 */
	public final static int ERROR = 1000;
	public final static int SUCCESS = 1001;
	public NewsDirEntity fix;
	public NewsDirEntity take;
	public NewsEntity jiaoyan;
	public NewsEntity tuijian;
	public SharedPreferences sp;
	// 要闻新闻
	public NewsEntity yaowen;
	/**
	 * Every column that had a non-empty code, keyed by its trimmed code; a later entry with the
	 * same code replaces the earlier one.
	 */
	public Map<String, NewsEntity> temp = new HashMap<String, NewsEntity>();
	// 获取本地缓存data
	public String oldjson;

	// ----------------view-----------------
	// 进度条
	private ProgressBar mProgressBar;
	
	// 返回按钮
	private ImageButton mImageButton;
	// 栏目
	private NewsBar mNewsBar;
	// 内容部分
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("user_set", Context.MODE_PRIVATE);
		app = (AppContext) getApplication();
		app.addActivity(this);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_polic_bar);
		initView();
		// initView must run first, because the offline path in initData reaches displayNewsBar
		// synchronously and that method uses the views.
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.newsbar_pro_bar);
		mImageButton = (ImageButton) findViewById(R.id.newsbar_ibtn_back);
		mNewsBar = (NewsBar) findViewById(R.id.newsbar_column);
		mViewPager = (ViewPager) findViewById(R.id.newsbar_vp_content);
	}

	/**
	 * 初始化栏目数据
	 */
	private void initData() {
		// 获取本地缓存数据
		oldjson = CacheUtils.getCacheString("POLITICSBAR", this);
		// 判断网络是否连接
		if (ApiClient.isNetworkConnected(PoliticsBarActivity.this)) {
			// 执行连接网络请求
			ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_wen_zheng_category!list.do", null,
					NewsDirEntity.class, SUCCESS, handler);
		} else {
			// 数据无网络，显示缓存数据
			getLocate();
			// 提示连接网络错误
			ViewUtils.toastNoNetwork(PoliticsBarActivity.this);
		}
	}

	/**
	 * 如果没有网络进行使用缓存数据
	 */
	public void getLocate() {
		// If the cache is empty, nothing is parsed and no columns are built.
		if (oldjson != null && !oldjson.equals("")) {
			NewsDirEntity entity = new Gson().fromJson(oldjson,
					NewsDirEntity.class);
			filterFix(entity.getContent());
			if (fix != null && take != null) {
				displayNewsBar();
			}
		}
		// tuijian is set only by filterFix, so this runs only when the cached list held a
		// "TuiJian" entry.
		if (tuijian != null) {
			// 断网情况下推荐缓存数据处理
			getTuijianDataLocal(tuijian.getId());
		}
	}

	/**
	 * 获取断网情况下的推荐数据缓存
	 * 
	 * @param id
	 */
	public void getTuijianDataLocal(String id) {
		// The cache key is the column's own id.
		String json = CacheUtils.getCacheString(id, this);
		if (!json.equals("")) {
			try {
				NewsDirEntity entity = new Gson().fromJson(json,
						NewsDirEntity.class);
				if (entity != null) {
					entity.getContent().size();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 过滤数据
	 * 
	 * @param list
	 */
	public void filterFix(List<NewsEntity> list) {
		// orzList collects fixed columns: Video, Listen, and entries with no code whose isShow is
		// "0". orderList collects every other entry except YaoWen, JiaoYan and TuiJian. Example:
		// codes [" Video ", "Ask", none with isShow "0", none with isShow "1"] give fix = [Video,
		// the "0" entry] and take = [Ask, the "1" entry].
		List<NewsEntity> orzList = new ArrayList<NewsEntity>();
		List<NewsEntity> orderList = new ArrayList<NewsEntity>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			NewsEntity newsEntity = list.get(i);
			String code;
			// Only non-null codes are trimmed, so a null code stays null and falls to the branch
			// for entries without a code.
			if (newsEntity.getCode() == null) {
				code = newsEntity.getCode();
			} else {
				code = newsEntity.getCode().trim();
			}
			if (code != null && !"".equals(code)) {
				temp.put(code, newsEntity);
				if (code.equals("YaoWen")) {
					// 要闻不归入栏目
				} else if (code.equals("JiaoYan")) {
					jiaoyan = newsEntity;
				} else if (code.equals("TuiJian")) {
					tuijian = newsEntity;
				} else if (code.equals("Video")) {
					orzList.add(newsEntity);
				} else if (code.equals("Listen")) {
					orzList.add(newsEntity);
				} else {
					orderList.add(newsEntity);
				}
			} else {
				// Entries without a code must carry a non-null isShow, because equals is called on
				// it.
				if (newsEntity.getIsShow().equals("0")) {
					// isShow为0的栏目归入固定栏目
					orzList.add(newsEntity);
				} else {
					orderList.add(newsEntity);
				}
			}
		}
		// fix and take are created once and kept; each call only replaces their content. jiaoyan
		// and tuijian keep earlier values when the new list lacks those codes.
		if (fix == null)
			fix = new NewsDirEntity();
		if (take == null)
			take = new NewsDirEntity();
		fix.setContent(orzList);
		take.setContent(orderList);
	}

	/**
	 * 操作请求返回数据
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only SUCCESS replies that carry a body are handled here.
			if (msg.what == SUCCESS) {
				if (msg.obj != null) {
					NewsDirEntity dir = (NewsDirEntity) msg.obj;
					filterFix(dir.getContent());
					// When a TuiJian column exists, its news list is requested with fid set to
					// that column's id, and the reply is posted back to this handler tagged ERROR.
					if (tuijian != null) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("fid", tuijian
								.getId()));
						ApiClient.loadNetworkData(
								"http://203.0.113.10:40080/banan/client_news!list.do", params,
								NewsDirEntity.class, ERROR, handler);
					}
					// The whole reply is cached so that getLocate can rebuild the same columns
					// without network.
					CacheUtils.saveCacheString("POLITICSBAR",
							new Gson().toJson(msg.obj), PoliticsBarActivity.this);
					// The back button is wired only here, after a successful load.
					mImageButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finish();
						}
					});
					if (fix != null && take != null) {
						displayNewsBar();
					}
				}
			}
		};
	};

	/**
	 * 填充数据
	 */
	private void displayNewsBar() {
		// The null check limits the build to the first call; later replies do not rebuild the bar
		// or the pages.
		if (mNewsBarAdapter == null) {
			// These are the subscribed columns saved by onActivityResult; when the parse yields
			// null, null is passed to the adapter in their place.
			String takeJson = CacheUtils.getCacheString("TAKEBAR", this);
			NewsDirEntity mytake = new Gson().fromJson(takeJson,
					NewsDirEntity.class);
			mNewsBarAdapter = new PolicBarAdapter(PoliticsBarActivity.this,
					fix.getContent(), mytake != null ? mytake.getContent()
							: null, take.getContent(), mViewPager, mNewsBar);
			mNewsBar.setAdapter(mNewsBarAdapter);
			// Pages follow the order of getAllItem, so page i matches bar item i.
			createFragments(mNewsBarAdapter.getAllItem());
			FragmentManager fm = getSupportFragmentManager();
			adapter = new FragmentStatePagerAdapter(fm) {

				@Override
				public int getCount() {
					return mFragments.size();
				}

				// The empty body leaves pages in place when they scroll away; mFragments still
				// holds them, and getItem returns the same instances.
				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
				}

				@Override
				public Fragment getItem(int arg0) {
					return mFragments.get(arg0);
				}
			};
			mViewPager.setAdapter(adapter);
			// isLoad gets one false per page here, because loadFragmentData indexes it by page.
			for (int i = 0; i < adapter.getCount(); i++) {
				isLoad.add(false);
			}
			mProgressBar.setVisibility(View.GONE);
			mNewsBar.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			// The first page is loaded directly, because the page listener is attached only
			// afterwards, in opearView.
			loadFragmentData(0);

			opearView();
		}
	}

	/**
	 * 操作view
	 */
	private void opearView() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Selecting a page triggers its lazy load and keeps the bar's highlight and scroll
				// position in step with the pager.
				loadFragmentData(arg0);
				mNewsBarAdapter.setSelectItem(arg0);
				mNewsBar.setScrollToItem(arg0);
			}
		});
	}

	/**
	 * 请求数据
	 * 
	 * @param index
	 */
	private void loadFragmentData(final int index) {
		// The check runs when the one-second delay ends, so a rebuild in between is read against
		// the current mFragments and isLoad.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (mFragments != null && mFragments.size() > 0) {
					boolean load = isLoad.get(index);
					if (!load) {
						NewsContentFragment fragment = mFragments.get(index);
						fragment.isNewsSection = false;
						// Only page 0 receives the yaowen field.
						if (index == 0) {
							fragment.setYaoWen(yaowen);
						}
						fragment.load(index);
						// The flag is set after load is called, so selecting the page again does
						// not request it again.
						isLoad.set(index, true);
					}
				}
			}
		}, 1 * 1000);
	}

	/**
	 * 初始化fragment数据
	 * 
	 * @param lists
	 */
	private List<NewsContentFragment> createFragments(List<NewsEntity> lists) {
		// The same list object is reused on later calls, so any pager adapter reading mFragments
		// sees the new pages.
		if (mFragments == null) {
			mFragments = new ArrayList<NewsContentFragment>();
		} else {
			mFragments.clear();
		}
		for (NewsEntity newsEntity : lists) {
			NewsContentFragment fragment = new NewsContentFragment(newsEntity,
					PoliticsBarActivity.this);
			mFragments.add(fragment);
		}
		return mFragments;
	}

	/**
	 * 订阅栏目返回操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 200 is acted on, and it must carry a NewsDirEntity under the "mytake"
		// extra.
		if (resultCode == 200) {
			// This local take shadows the field; the field take is not changed here.
			NewsDirEntity take = (NewsDirEntity) data.getExtras()
					.getSerializable("mytake");
			String takeJson = new Gson().toJson(take, NewsDirEntity.class);
			// Saved under TAKEBAR, the key displayNewsBar reads, so the choice is kept across
			// restarts.
			CacheUtils.saveCacheString("TAKEBAR", takeJson, this);
			// displayNewsBar must already have run, because mNewsBarAdapter is used without a null
			// check.
			mNewsBarAdapter.updateNewsBar(fix.getContent(), take.getContent());
			mViewPager.setAdapter(null);
			createFragments(mNewsBarAdapter.getAllItem());
			FragmentManager fm = getSupportFragmentManager();
			adapter = new FragmentStatePagerAdapter(fm) {

				@Override
				public int getCount() {
					return mFragments.size();
				}

				@Override
				public Fragment getItem(int arg0) {
					return mFragments.get(arg0);
				}

				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					// Unlike the first build, pages that scroll away are destroyed through the
					// superclass.
					super.destroyItem(container, position, object);
				}
			};
			mViewPager.setAdapter(adapter);
			// The flags are reset so every rebuilt page loads again when first shown.
			isLoad.clear();
			for (int i = 0; i < adapter.getCount(); i++) {
				isLoad.add(false);
			}
			mProgressBar.setVisibility(View.GONE);
			mNewsBar.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mNewsBar.setAdapter(mNewsBarAdapter);
			// The bar scrolls back to the start to match the pager's new first page, which is then
			// loaded.
			mNewsBar.setScrollToZero();
			loadFragmentData(0);
			opearView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
