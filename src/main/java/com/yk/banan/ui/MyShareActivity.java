/*
 * Shows a user's shares in a pull-to-refresh list that loads one page at a time. sendRequest posts
 * num, size and the user id as "id", and passes mHandler along so handleMessage can parse the
 * reply into a ShareDirEntity. A good reply goes to displayList; a bad one rolls page back. The
 * refresh listener, handleMessage and displayList all read and change page and maxPage, and row
 * taps do nothing.
 */
package com.yk.banan.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.banan.R;
import com.yk.banan.adapter.ShareListAdapter;
import com.yk.banan.entity.ShareDirEntity;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

public class MyShareActivity extends BaseActionBarActivity {

	protected static final String TAG = "MyShareActivity";

	public static final String EXTRA_UID = "EXTRA_UID";

	/**
	 * Changed by the pull gestures and by failed loads; it is always the page number sent in the
	 * next request.
	 */
	private int page = 1; // 页码

	/**
	 * Starts at 1, so pull-up cannot move past page 1 until a response gives the real count.
	 */
	private int maxPage = 1; // 总页数

	private int pageSize = 10; // 每页显示几条

	/**
	 * Taken from the launching intent; sent as the "id" parameter.
	 */
	private String uid; // 用户id

	private ActionBar mActionBar; // actionbar控件

	private PullToRefreshListView mPlvList; // 上下拉刷新控件

	private ProgressBar mPbLoadingBar; // 加载进度条控件

	// 列表item点击事件
	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	private ShareListAdapter mAdapter; // 列表adapter

	// listview上下拉刷新回调
	private PullToRefreshBase.OnRefreshListener2<ListView> mPlvRefleshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
			// The one-second wait comes before page is set to 1, so a response still arriving in
			// that time sees the old page.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					// 模拟延迟一秒后
					page = 1;
					sendRequest(page, pageSize);
				}
			}, 1000);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy(false, true).setPullLabel(
					"上拉查看更多");
			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					"放开以加载");// 松开加载更多
			mHandler.postDelayed(new Runnable() {
				public void run() {
					// 模拟延迟一秒后
					if (page + 1 <= maxPage) {
						page++;
						sendRequest(page, pageSize);
					} else {
						Toast.makeText(MyShareActivity.this, "没有更多内容了!", Toast.LENGTH_SHORT).show();
						// Ends the pull-up animation, since no response will arrive to end it.
						mPlvList.onRefreshComplete();
					}
				}
			}, 1000);
		}
	};

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Both load indicators are cleared before the body is looked at, so they stop even
			// when parsing fails.
			if (mPlvList.isRefreshing()) {
				mPlvList.onRefreshComplete();
			}
			if (mPbLoadingBar.getVisibility() == View.VISIBLE) {
				mPbLoadingBar.setVisibility(View.GONE);
			}
			String result = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + result);
			// An empty body counts as a network failure, in the same way as a body that cannot be
			// parsed.
			if (!StringUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ShareDirEntity entity;
				try {
					entity = gson.fromJson(result, ShareDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}
				// "0" displays the list; "1" shows a no-content toast and keeps page as it is.
				if (entity != null && entity.getStatus().equals("0")) {
					displayList(entity);
				} else if (entity != null && entity.getStatus().equals("1")) {
					UiUtils.makeToastInCenter(MyShareActivity.this,
							"暂无内容", true);
				} else {
					// Rolls back the page that pull-up added, so a failed page 2 leaves page at 1
					// and pull-up can try page 2 again.
					if (page > 1) {
						page--;
					}
					UiUtils.makeToastInCenter(MyShareActivity.this,
							"加载失败，网络错误！", true);
				}
			} else {
				if (page > 1) {
					page--;
				}
				UiUtils.makeToastInCenter(MyShareActivity.this,
						"加载失败，网络错误！", true);
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout ids as the reply list screen: my_share_pb_loading_bar and
		// my_share_plv_section_list.
		setContentView(R.layout.activity_my_share);
		initActionBar();
		initData();
		initViews();
		// Runs after initViews, since sendRequest uses the progress bar and handleMessage uses the
		// list.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				sendRequest(page, pageSize);
			}
		}, 200);
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24f);
		tvTitle.setText("我的分享");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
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
	}

	private void initData() {
		uid = getIntent().getStringExtra(EXTRA_UID);
		LogHelper.getInstance().d(TAG, "uid : " + uid);

	}

	private void initViews() {
		mPbLoadingBar = (ProgressBar) findViewById(R.id.my_share_pb_loading_bar);
		mPlvList = (PullToRefreshListView) findViewById(R.id.my_share_plv_section_list);
		mPlvList.setMode(PullToRefreshBase.Mode.BOTH);
		mPlvList.setOnRefreshListener(mPlvRefleshListener);
		mPlvList.setOnItemClickListener(mListItemClickListener);
	}

	// 发送请求获取list
	private void sendRequest(int num, int size) {
		// The bar stays visible until handleMessage hides it.
		mPbLoadingBar.setVisibility(View.VISIBLE);
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_phone_share!list.do",
				mHandler, "num", String.valueOf(num), "size",
				String.valueOf(size), "id", uid);
	}

	private void displayList(ShareDirEntity entity) {
		LogHelper.getInstance().d(TAG, "displayList");
		// The count from each good response sets how far pull-up may go.
		maxPage = entity.getCount();
		if (mAdapter == null) {
			mAdapter = new ShareListAdapter(this, entity.getContent());
			mPlvList.setAdapter(mAdapter);
			// If the first load already holds every page, pull-up is turned off by leaving only
			// pull-from-start.
			if (maxPage <= page) {
				mPlvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			// page is 1 only after a pull-down reset; any higher page comes from pull-up.
			if (page == 1) {
				mAdapter.remove(entity.getContent());
			} else {
				mAdapter.add(entity.getContent());
			}
		}
	}

}
