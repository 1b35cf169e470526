/*
 * Builds a tabbed news screen: it loads the category list from the server when online, or from the
 * "NEWSBAR" cache when offline, and splits it with filterFix into a fixed group and an orderable
 * group. displayNewsBar then builds a NewsBarAdapter and one NewsContentFragment per item inside a
 * ViewPager, so filterFix must have set fix and take first. Server replies reach the main thread
 * through handler as SUCCESS messages. isLoad holds one flag per page, parallel to mFragments, so
 * each page's data is fetched once, lazily, by loadFragmentData. A result with code 200 and a
 * "mytake" extra rebuilds the adapter, fragments and flags from the new selection.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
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
import com.yk.banan.adapter.NewsBarAdapter;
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
public class NewsBarActivity extends FragmentActivity {

	/**
	 * Message codes passed to ApiClient; handler acts only on SUCCESS, so a reply tagged ERROR
	 * falls through its switch.
	 */
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;
	protected AppContext app;
	private ProgressBar mProgressBar;
	private ImageButton mImageButton;
	private NewsBar mNewsBar;
	private ViewPager mViewPager;
	private FragmentStatePagerAdapter adapter;
	private NewsBarAdapter mNewsBarAdapter;
	private List<NewsContentFragment> mFragments;
	/**
	 * Must hold exactly one entry per fragment before loadFragmentData reads it by page index.
	 */
	private ArrayList<Boolean> isLoad = new ArrayList<Boolean>();

	/**
	 * fix gets entries coded Video or Listen, or without a code and with isShow "0"; take gets
	 * every other entry apart from the YaoWen, JiaoYan and TuiJian ones.
	 */
	public NewsDirEntity fix, take;
	public SharedPreferences sp;
	public NewsEntity yaowen, jiaoyan, tuijian;
	public String oldjson;
	/**
	 * Every entry with a non-empty trimmed code, keyed by that code; a later entry with the same
	 * code replaces an earlier one.
	 */
	public Map<String, NewsEntity> temp = new HashMap<String, NewsEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("user_set", 0);
		app = (AppContext) getApplication();
		app.addActivity(this);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_news_bar);

		initView();
		initData();
	}

	/** 初始化视图 */
	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.newsbar_pro_bar);
		mImageButton = (ImageButton) findViewById(R.id.newsbar_ibtn_back);
		mNewsBar = (NewsBar) findViewById(R.id.newsbar_column);
		mViewPager = (ViewPager) findViewById(R.id.newsbar_vp_content);

	}

	/** 初始化数据 */
	private void initData() {

		boolean isConnect = ApiClient.isNetworkConnected(this);
		if (isConnect) {
			ApiClient.loadNetworkData(
					"http://203.0.113.10:40080/banan/client_news_category!list.do", null,
					NewsDirEntity.class, SUCCESS, handler);
		} else {
			// With no cached list, fix and take stay null, so nothing is shown and only the
			// no-network toast appears.
			getLocate();
			if (fix != null && take != null) {
				displayNewsBar();
			}
			ViewUtils.toastNoNetwork(this);
		}
	}

	public void getLocate() {
		oldjson = CacheUtils.getCacheString("NEWSBAR", this);
		// A missing or empty cache skips parsing and leaves the split fields untouched.
		if (!(oldjson == null || oldjson.equals(""))) {
			NewsDirEntity entity = new Gson().fromJson(oldjson,
					NewsDirEntity.class);
			filterFix(entity.getContent());
		}
		// tuijian is set only inside filterFix, so this runs only when a cached list had a TuiJian
		// entry.
		if (tuijian != null) {
			getTuijianDataLocal(tuijian.getId());
		}
	}

	public void getTuijianDataLocal(String id) {
		String json = CacheUtils.getCacheString(id, this);
		// Parse failures are caught and printed, so a corrupt cache entry does not stop the
		// activity.
		if (!json.equals("")) {
			try {
				NewsDirEntity entity = new Gson().fromJson(json,
						NewsDirEntity.class);
				if (entity != null)
					entity.getContent().size();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 200 rebuilds the screen; other results go straight to the superclass.
		if (resultCode == 200) {
			NewsDirEntity take = (NewsDirEntity) data.getExtras()
					.getSerializable("mytake");
			String takeJson = new Gson().toJson(take, NewsDirEntity.class);
			// Saved under "TAKEBAR" so displayNewsBar restores this selection on a later start.
			CacheUtils.saveCacheString("TAKEBAR", takeJson, this);

			// 更新适配器
			mNewsBarAdapter.updateNewsBar(this.fix.getContent(),
					take.getContent());
			// 重新加载所有Fragment
			mViewPager.setAdapter(null);
			// createFragments clears and refills the existing mFragments list, which the new pager
			// adapter reads from.
			createFragments(mNewsBarAdapter.getAllItem());
			FragmentManager fm = getSupportFragmentManager();
			adapter = new FragmentStatePagerAdapter(fm) {
				@Override
				public int getCount() {
					return mFragments.size();
				}

				@Override
				public Fragment getItem(int position) {
					return mFragments.get(position);
				}

				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					super.destroyItem(container, position, object);
				}

			};
			mViewPager.setAdapter(adapter);
			// Resetting every flag to false makes each page fetch its data again the first time it
			// is shown.
			isLoad.clear();

			for (int i = 0; i < adapter.getCount(); i++) {
				isLoad.add(false);
			}

			mProgressBar.setVisibility(View.GONE);
			mNewsBar.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);

			mNewsBar.setAdapter(mNewsBarAdapter);
			mNewsBar.setScrollToZero();
			loadFragmentData(0);

			// 监听页面事件
			opearView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created on the main thread, so UI work here is done on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				if (msg.obj != null) {
					NewsDirEntity dir = (NewsDirEntity) msg.obj;
					// Overwrites fix, take and the code fields with the fresh server list.
					filterFix(dir.getContent());
					if (tuijian != null) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("fid", tuijian
								.getId()));
						ApiClient.loadNetworkData(
								"http://203.0.113.10:40080/banan/client_news!list.do", params,
								NewsDirEntity.class, ERROR, this);
					}

					// The whole reply is stored as JSON; getLocate reads it back when the device
					// is offline.
					CacheUtils.saveCacheString("NEWSBAR", new Gson()
							.toJson(msg.obj), NewsBarActivity.this);// 缓存更新

					mImageButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					// filterFix always creates fix and take, so this return is reached only if
					// they are cleared elsewhere.
					if (fix == null || take == null) {
						return;
					}
					displayNewsBar();
				}
				break;

			default:
				break;
			}
		}
	};

	/** List过滤 */
	public void filterFix(List<NewsEntity> list) {
		List<NewsEntity> orzList = new ArrayList<NewsEntity>();
		List<NewsEntity> orderList = new ArrayList<NewsEntity>();
		for (int i = 0; i < list.size(); i++) {
			NewsEntity newsEntity = list.get(i);
			String code;
			if (newsEntity.getCode() == null) {
				code = newsEntity.getCode();
			} else {
				code = newsEntity.getCode().trim();
			}
			if (code != null && !"".equals(code)) {
				temp.put(code, newsEntity);
				if (code.equals("YaoWen")) {
					yaowen = newsEntity;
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
				if (newsEntity.getIsShow().equals("0")) {
					orzList.add(newsEntity);
				} else {
					orderList.add(newsEntity);
				}
			}
		}
		// Existing objects are reused, so only their content lists are swapped.
		if (fix == null) {
			fix = new NewsDirEntity();
		}
		if (take == null) {
			take = new NewsDirEntity();
		}
		fix.setContent(orzList);
		take.setContent(orderList);
	}

	/** 显示结果 */
	private void displayNewsBar() {
		// Builds the screen once; any later call returns because the adapter already exists.
		if (null == mNewsBarAdapter) {
			// The cached user selection is passed to the adapter, or null when nothing was cached.
			String takeJson = CacheUtils.getCacheString("TAKEBAR", this);
			NewsDirEntity mytake = new Gson().fromJson(takeJson,
					NewsDirEntity.class);
			// 初始化适配器
			mNewsBarAdapter = new NewsBarAdapter(this, fix.getContent(),
					mytake != null ? mytake.getContent() : null,
					take.getContent(), mViewPager, mNewsBar);
			mNewsBar.setAdapter(mNewsBarAdapter);

			// 初始化所有Fragment
			this.createFragments(mNewsBarAdapter.getAllItem());
			FragmentManager fm = getSupportFragmentManager();
			adapter = new FragmentStatePagerAdapter(fm) {

				@Override
				public int getCount() {
					return mFragments.size();
				}

				@Override
				public Fragment getItem(int position) {
					return mFragments.get(position);
				}

				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
				}
			};

			mViewPager.setAdapter(adapter);

			// isLoad is still empty here because this branch runs only once, so after this loop it
			// holds one false per fragment.
			for (int i = 0; i < adapter.getCount(); i++) {
				isLoad.add(false);
			}

			mProgressBar.setVisibility(View.GONE);
			mNewsBar.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);

			loadFragmentData(0);

			// 监听页面事件
			opearView();
		} else {
			return;
		}
	}

	/** 监听页面改变事件 */
	private void opearView() {
		// Selecting a page loads its data if needed, highlights its tab and scrolls the bar to it.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				loadFragmentData(position);
				mNewsBarAdapter.setSelectItem(position);
				mNewsBar.setScrollToItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/** 加载Fragment数据 */
	private void loadFragmentData(final int index) {
		// Runs one second later on the main looper. Example: selecting page 2 twice loads it on
		// the first run and sets isLoad[2]; the second run sees true and skips it. Only page 0
		// also receives yaowen.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mFragments != null && mFragments.size() > 0) {
					boolean load = isLoad.get(index);
					if (load == false) {
						NewsContentFragment fragment = mFragments.get(index);
						fragment.isNewsSection = true;
						if (index == 0) {
							fragment.setYaoWen(yaowen);
						}
						fragment.load(index);
						isLoad.set(index, true);
					}
				}
			}
		}, 1000);
	}

	/** 创建Fragment */
	private List<NewsContentFragment> createFragments(
			List<NewsEntity> fragmentName) {

		// The list object is kept across rebuilds so the pager adapter's getCount and getItem see
		// the new contents.
		if (null == mFragments) {
			mFragments = new ArrayList<NewsContentFragment>();
		} else {
			mFragments.clear();
		}

		for (NewsEntity e : fragmentName) {
			NewsContentFragment fragment = new NewsContentFragment(e, this);
			mFragments.add(fragment);
		}
		return mFragments;
	}

}
