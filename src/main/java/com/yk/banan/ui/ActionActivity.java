/*
 * Shows a paged list of activities with pull-to-refresh in both directions, and opens a detail
 * screen when a row is tapped. On start it shows any cached first-page JSON, then requests page 1.
 * Pulling down reloads page 1, and pulling up asks for the next page while page is below maxPage.
 * Each response arrives as a Message on mHandler, which ends the refresh and parses the JSON. It
 * then either caches it and updates the list through displayList, or shows a toast. The fields
 * page, maxPage and oldjson are shared by the listeners, the handler and displayList.
 */
package com.yk.banan.ui;

import android.content.Intent;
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
import com.yk.banan.adapter.ActionAdapter;
import com.yk.banan.entity.ActionDirEntity;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

public class ActionActivity extends BaseActionBarActivity {

	protected static final String TAG = "ActionActivity";

	private ActionBar mActionBar;

	private PullToRefreshListView mPlvList;
	private ActionAdapter mAdapter;

	/**
	 * 加载框
	 */
	private ProgressBar mPbLoadingBar;

	/**
	 * 缓存用到的json
	 */
	private String oldjson;

	/**
	 * 列表项事件监听器
	 */
	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions are shifted down by one before the adapter is indexed, so the row at
			// position 1 opens item 0; that item's id goes to the detail screen under
			// EXTRA_ACTION_ID.
			Intent jumpIntent = new Intent(ActionActivity.this,
					ActionDetailActivity.class);
			jumpIntent.putExtra(ActionDetailActivity.EXTRA_ACTION_ID,
					mAdapter.getItem(position - 1).getId());
			startActivity(jumpIntent);
		}

	};

	/**
	 * 页码：默认第一页
	 */
	private int page = 1;

	/**
	 * 最大页数：默认1页
	 */
	private int maxPage = 1;

	/**
	 * 每页数量：默认10个
	 */
	private int pageSize = 10;

	/**
	 * 下拉刷新接口监听
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> mPlvRefleshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
			// The reload runs one second later on mHandler and resets page to 1, so the handler
			// may cache the result and displayList treats it as a first page.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					page = 1;
					sendRequest(page, pageSize);
				}
			}, 1000L);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy(false, true)
					.setPullLabel("上拉查看更多");
			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					"放开以加载");
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Example: with maxPage 3 and page 2 this requests page 3. At page 3 it only
					// shows the toast and ends the refresh here, because no response will come
					// back to end it.
					if (page + 1 <= maxPage) {
						sendRequest(++page, pageSize);
					} else {
						Toast.makeText(ActionActivity.this, "没有更多内容了!", Toast.LENGTH_SHORT)
								.show();
						mPlvList.onRefreshComplete();
					}
				}
			}, 1000L);
		}

	};
	
	/**
	 * Handler机制处理
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every response first ends any running pull gesture and hides the loading bar,
			// whatever the outcome.
			if (mPlvList.isRefreshing()) {
				mPlvList.onRefreshComplete();
			}
			if (mPbLoadingBar.getVisibility() == View.VISIBLE) {
				mPbLoadingBar.setVisibility(View.GONE);
			}
			// A null obj becomes the text "null", which is not empty, so it still goes on to the
			// parse step.
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);
			if (!StringUtils.isEmpty(resultJson)) {
				ActionDirEntity entity;
				try {
					entity = new Gson().fromJson(resultJson, ActionDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}
				if (entity != null
						&& entity.getStatus().equals("0")) {
					// Only a first page that differs from the cached text is written back, so the
					// cache holds page 1. oldjson is set by loadCache, which runs before the first
					// request.
					if (!oldjson.equals(resultJson) && page == 1) {
						CacheUtils.saveCacheString("action_action_list",
								resultJson, ActionActivity.this);
					}
					displayList(entity);
				} else if (entity != null
						&& entity.getStatus().equals("1")) {
					UiUtils.makeToastInCenter(ActionActivity.this, "暂无内容", true);
				} else {
					// A failed pull-up undoes the increment from onPullUpToRefresh, so the next
					// pull retries the same page. For example, page 3 failing goes back to 2.
					if (page > 1) {
						page--;
					}
					UiUtils.makeToastInCenter(ActionActivity.this,
							"加载失败，网络错误！", true);
				}
			} else {
				if (page > 1) {
					page--;
				}
				UiUtils.makeToastInCenter(ActionActivity.this,
						"加载失败，网络错误！", true);
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// by default.
			return false;
		}
	});
	
	/**
	 * 按钮点击监听接口
	 */
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击actionbar的左侧按钮
			case R.id.actionbar_strb_rl_image_btn_left:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action);

		// 初始化ActionBar
		initActionBar();
		initViews();
		// The cache load is posted 200 ms later, after initViews has found the views it uses;
		// loadCache then sends the first request.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadCache();
			}
		}, 200);

	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		// 设置actionbar风格
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(getResources().getColor(
				R.color.theme_title_bar_bg_color));
		// 初始化标题
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24.0f);
		tvTitle.setText("活动");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		// 初始化左侧按钮
		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView imageBtnBgLeft = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		imageBtnBgLeft.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(mBtnClickListener);

	}

	private void initViews() {
		mPbLoadingBar = (ProgressBar) findViewById(R.id.action_pb_loadingbar);
		mPlvList = (PullToRefreshListView) findViewById(R.id.action_plv_list);
		// BOTH allows pull-down and pull-up; displayList narrows this to pull-down only when there
		// is no later page.
		mPlvList.setMode(PullToRefreshBase.Mode.BOTH);
		mPlvList.setOnRefreshListener(mPlvRefleshListener);
		mPlvList.setOnItemClickListener(mListItemClickListener);
	}
	
	private void loadCache() {
		oldjson = CacheUtils.getCacheString(
				"action_action_list", this);
		// Cached JSON is shown at once so the list is filled before the network answers; the
		// request is sent whether or not a cache exists.
		if (!StringUtils.isEmpty(oldjson)) {
			ActionDirEntity entity = new Gson().fromJson(oldjson,
					ActionDirEntity.class);
			displayList(entity);
		}
		sendRequest(page, pageSize);
		
	}

	/**
	 * 发送请求
	 * 
	 * @param page 页号
	 * @param pageSize 每页数量
	 */
	private void sendRequest(int page, int pageSize) {
		mPbLoadingBar.setVisibility(View.VISIBLE);
		// mHandler is passed with the page number and size; its callback treats msg.obj as the
		// response text.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_activity!list.do", mHandler,
				"num", String.valueOf(page), "size", String.valueOf(pageSize));
	}

	private void displayList(ActionDirEntity entity) {
		// The count is stored as the last page number and limits pull-up paging.
		maxPage = entity.getCount();
		// The first result creates the adapter. If no page follows the current one (e.g. count 1
		// at page 1), pull-up is turned off. Later page-1 results go to remove, and further pages
		// are passed to add.
		if (mAdapter == null) {
			mAdapter = new ActionAdapter(this, entity.getContent());
			mPlvList.setAdapter(mAdapter);
			if (maxPage <= page) {
				mPlvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else if (page == 1) {
			mAdapter.remove(entity.getContent());
		} else {
			mAdapter.add(entity.getContent());
		}
	}

}
