/*
 * Shows a paged list of the forum topics posted by one user, whose id arrives in the launching
 * intent. sendRequest posts the user id, page number and page size. mHandler receives the reply,
 * parses it with Gson, and either hands the topics to displayList or shows a toast. displayList
 * creates the adapter on the first success and afterwards feeds it each new page. The page and
 * maxPage fields are shared by the pull-to-refresh listener and the handler. Pull-down reloads
 * page 1, pull-up asks for the next page only while one remains, and a failed reply steps page
 * back.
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
import com.yk.banan.adapter.BBSTopicListAdapter;
import com.yk.banan.entity.BBSTopicListDirEntity;
import com.yk.banan.entity.BBSTopicListEntity;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

public class MyTopicActivity extends BaseActionBarActivity {

	protected static final String TAG = "MyTopicActivity";

	/**
	 * Intent extra key for the user id. initData reads it once, and every request sends it as
	 * "uid".
	 */
	public static final String EXTRA_UID = "EXTRA_UID";

	private PullToRefreshListView mPlvList;
	private ProgressBar mPbLoadingBar;
	private ActionBar mActionBar;

	private BBSTopicListAdapter mAdapter;

	private String uid;

	/**
	 * The 1-based page last requested. Pull-down resets it to 1 and pull-up pre-increments it. Any
	 * empty or failed reply steps it back by one, but never below 1, so a repeated pull-up asks
	 * for the same page again.
	 */
	private int page = 1;
	/**
	 * The page count from the last successful reply. Pull-up only requests page + 1 while that
	 * does not exceed this value.
	 */
	private int maxPage = 1;
	/**
	 * Sent as "size" on every request and never changed.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_share);

		initActionBar();
		initData();
		initViews();

		// 请求数据
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The first page is requested 200 ms after creation, through the same handler that
				// later receives the reply. Posted runnables bypass the handler's callback, so
				// only reply messages reach handleMessage.
				sendRequest(page, pageSize);
			}
		}, 200);
	}

	private void initActionBar() {
		// 初始化ActionBar
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		// 设置标题和左按钮
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24.0f);
		tvTitle.setText("我的发帖");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		((ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left))
				.setImageResource(R.drawable.btn_back);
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

	/**
	 * 向服务器发送获取所有数据的请求
	 * 
	 * @param page
	 */
	private void sendRequest(final int page, final int pageSize) {
		// The handler hides this bar again when any reply arrives, whether it succeeded or not.
		mPbLoadingBar.setVisibility(View.VISIBLE);

		String url = "http://203.0.113.10:40080/banan/client_bbs_post!myList.do";
		// The reply comes back to mHandler, whose callback reads the response text from msg.obj.
		HttpUtil.doPost(url, mHandler, "uid", uid, "num", String.valueOf(page),
				"size", String.valueOf(pageSize));
	}

	/**
	 * 显示列表
	 * 
	 * @param entity
	 */
	private void displayList(BBSTopicListDirEntity entity) {
		LogHelper.getInstance().d(TAG, "displayList");

		// 加载成功，设置最大页数
		maxPage = entity.getCount();

		// 第一次加载，进行刷新
		if (mAdapter == null) {
			mAdapter = new BBSTopicListAdapter(this, entity.getContent());
			mPlvList.setAdapter(mAdapter);

			// 如果第一次加载的就是最后一页，去掉加载更多功能。
			if (maxPage <= page) {
				// Only pull-down remains. For example, a count of 1 on page 1 turns pull-up off.
				mPlvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			if (page == 1) {
				// 第一次刷新操作，替换掉原有数据
				mAdapter.remove(entity.getContent());
			} else {
				// 不是第一页继续加载数据，添加到后面
				mAdapter.add(entity.getContent());
			}
		}
	}

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 暂停刷新
			if (mPlvList.isRefreshing()) {
				// This runs first for every reply, so the refresh indicator and the progress bar
				// stop whatever the outcome.
				mPlvList.onRefreshComplete();
			}
			if (mPbLoadingBar.getVisibility() == View.VISIBLE) {
				mPbLoadingBar.setVisibility(View.GONE);
			}

			// String.valueOf turns a null obj into the text "null", which is not empty. Gson
			// parses that text to a null entity, so the reply ends in the network-error branch.
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);

			if (!StringUtils.isEmpty(resultJson)) {
				Gson gson = new Gson();
				BBSTopicListDirEntity entity;
				try {
					entity = gson.fromJson(resultJson, BBSTopicListDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}

				// Status "0" means success and "1" means the user has no topics. Anything else,
				// and any unparsable reply, shows the network error. Each failure branch undoes
				// the page increment.
				if (entity != null && entity.getStatus().equals("0")) {
					// 加载成功显示页面
					displayList(entity);
				} else if (entity != null && entity.getStatus().equals("1")) {
					if (page > 1) page--;
					UiUtils.makeToastInCenter(MyTopicActivity.this, "暂无内容",
							true);
				} else {
					if (page > 1) page--;
					UiUtils.makeToastInCenter(MyTopicActivity.this,
							"加载失败，网络错误！", true);
				}
			} else {
				if (page > 1) page--;
				UiUtils.makeToastInCenter(MyTopicActivity.this, "加载失败，网络错误！",
						true);
			}

			// Returning false lets the plain Handler also run its own handleMessage, which is not
			// overridden here and does nothing.
			return false;
		}
	});

	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mAdapter != null) {
				Intent intent = new Intent(MyTopicActivity.this,
						BBSTopicActivity.class);
				intent.putExtra("EXTRA_TOPIC_ID",
						((BBSTopicListEntity) mAdapter
								.getItem(position - 1)).getId());
				startActivity(intent);
			}
		}
	};

	/**
	 * 列表的刷新事件监听器
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> mPlvRefleshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = "下拉刷新";

			refreshView.getLoadingLayoutProxy(true, false)
					.setPullLabel(label);

			// Pull-down waits one second, then always restarts from page 1.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 上拉刷新，重新加载第一页。
					page = 1;
					sendRequest(page, pageSize);
				}
			}, 1000);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = "上拉查看更多";
			String releaseLabel = "放开以加载";

			refreshView.getLoadingLayoutProxy(false, true).setPullLabel(label);

			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					releaseLabel);

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// For example, on page 2 of 3 this requests page 3. On page 3 of 3 no request
					// is sent, so the refresh is ended here because no reply will come to end it.
					if (page + 1 <= maxPage) {
						sendRequest(++page, pageSize);
					} else {
						Toast.makeText(MyTopicActivity.this, "没有更多内容了!",
								Toast.LENGTH_SHORT).show();
						mPlvList.onRefreshComplete();
					}
				}
			}, 1000);
		}
	};
}
