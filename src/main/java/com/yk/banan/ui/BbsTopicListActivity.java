/*
 * Lists forum topics for one section as a paged pull-to-refresh list. onCreate reads the section
 * id, name and page type from the Intent and builds the action bar and list. initListData then
 * shows any cached JSON or fetches page 1. getListDataFromServer posts on a worker thread and
 * sends a SUCCESS, NO_DATA or ERROR Message to mHandler, which runs on the main thread and calls
 * displayNormal to create or update the adapter. The shared fields page, maxPage, isUp and oldjson
 * tie the refresh and load-more callbacks to that path.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.adapter.BBSTopicListAdapter;
import com.yk.banan.entity.BBSTopicListDirEntity;
import com.yk.banan.entity.BBSTopicListEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * BBS Topic List Page
 * 
 */
public class BbsTopicListActivity extends BaseActionBarActivity {

	protected static final String TAG = "BbsTopicListActivity";

	public static final String EXTRA_SECTION_ID = "EXTRA_SECTION_ID";
	public static final String EXTRA_SECTION_NAME = "EXTRA_SECTION_NAME";
	
	public static final String EXTRA_PAGE_TYPE="EXTRA_PAGE_TYPE";
	/**
	 * Page type values: any value other than PAGE_BBS selects the politics cache key, and only
	 * PAGE_POLITICS sets the politics flag sent to the topic page.
	 */
	public static final int PAGE_BBS=2000;
	public static final int PAGE_POLITICS=2001;
	
	/**
	 * Defaults to PAGE_BBS when the Intent carries no EXTRA_PAGE_TYPE.
	 */
	private int mPageType;

	private ActionBar mActionBar;

	private XListView mListView;
	private BBSTopicListAdapter mAdapter;
	
	private RelativeLayout mRlNoDataBar;

	/**
	 * page is the 1-based page last requested, maxPage is replaced by the count of each successful
	 * reply and bounds load-more, and pageSize is sent as "size" on every request.
	 */
	private int page = 1;
	private int maxPage = 1;
	private int pageSize = 8;
	
	private String bbsSectionId;
	private String bbsSectionName;
	
	/**
	 * Set true by the first pull-to-refresh and never cleared in this class, so from then on
	 * page-1 results and errors close the list header.
	 */
	private boolean isUp;//是否是下拉刷新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_topic_list);
		// initData must run first because initActionBar puts the section name in the title, and
		// initViews must precede initListData, which uses the list and whose messages touch the
		// no-data bar.
		initData();
		initActionBar();
		initViews();
		initListData();
	}

	private void initData() {
		bbsSectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
		bbsSectionName = getIntent().getStringExtra(EXTRA_SECTION_NAME);
		
		mPageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, PAGE_BBS);
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		// Appending "" turns a missing name into the text "null" instead of passing null; 5 is the
		// length limit handed to the trim helper.
		tvTitle.setText(StringUtils.trimOverLengthString(bbsSectionName+"",5));
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(mBtnClickListener);

		RelativeLayout rlRightBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_right);
		rlRightBtn.setVisibility(View.VISIBLE);
		ImageView ivRightBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_right);
		ivRightBtn.setImageResource(R.drawable.interaction_publish);
		rlRightBtn.setOnClickListener(mBtnClickListener);

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * The left button closes the page, and the right button opens the publish page with the
	 * current section id under "BBS_COLUMN_ID".
	 */
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.actionbar_strb_rl_image_btn_left:
				finish();
				break;
			case R.id.actionbar_strb_rl_image_btn_right:
				Intent jumpIntent = new Intent(BbsTopicListActivity.this,
						BBSPublishActivity.class);
				jumpIntent.putExtra("BBS_COLUMN_ID", bbsSectionId);
				startActivity(jumpIntent);
				break;
			default:
				break;
			}
		}
	};

	private void initViews() {
		mListView = (XListView) findViewById(R.id.bbs_topic_list_xlv_list);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(listRefleshListener);
		mListView.setOnItemClickListener(itemClickListener);
		
		mRlNoDataBar=(RelativeLayout)findViewById(R.id.bbs_topic_list_rl_no_data_tips_bar);
		
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mAdapter != null) {
				Intent jumpIntent = new Intent(BbsTopicListActivity.this,
						BBSTopicActivity.class);
				// The adapter index is the list position minus one, so tapping position 1 opens
				// adapter item 0.
				jumpIntent.putExtra("EXTRA_TOPIC_ID", ((BBSTopicListEntity)mAdapter.getItem(position-1)).getId());
				jumpIntent.putExtra("EXTRA_POLITICS_SECTION", mPageType==PAGE_POLITICS);
				startActivity(jumpIntent);
			}
		};
	};
	
	
	
	//跟据标示，从不同的缓存获取数据
	public void initListData() {
		// The cache key is the type prefix plus "_" plus the section id, e.g. PAGE_BBS with
		// section "7" reads "interaction_bbs_topic_list_7"; getListDataFromServer writes to the
		// same key.
		oldjson = CacheUtils
				.getCacheString(
						(mPageType==PAGE_BBS?"interaction_bbs_topic_list":"interaction_politics_topic_list")
								+ "_" + bbsSectionId, this);
		
		Log.v(TAG, "Old json :" + oldjson);
		// Cached JSON goes through the same status mapping as a server reply. When a cache entry
		// exists, openHead then refreshes it from the server.
		if (oldjson != null && !oldjson.equals("")) {
			Message msg=new Message();
			BBSTopicListDirEntity entity=new Gson().fromJson(oldjson, BBSTopicListDirEntity.class);
			if(entity!=null&&entity.getStatus().equals("0")){
				msg.what=SUCCESS;
				msg.obj=entity;
			}else if(entity!=null&&entity.getStatus().equals("1")){
				msg.what=NO_DATA;
			}else{
				msg.what=ERROR;
			}
			mHandler.sendMessage(msg);
			mListView.openHead();
		} else {
			// Without a cache entry the first page is requested directly, with page still 1.
			getListDataFromServer(page, pageSize);
		}

	}

	/**
	 * 从服务器获取数据，并判断是否保存到缓存
	 * 
	 * @param page
	 * @param pageSize
	 */
	public void getListDataFromServer(final int page, final int pageSize) {
		// The request runs off the main thread; page and pageSize here are the captured
		// parameters, which shadow the fields.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("bbsColumnId", bbsSectionId));
				params.add(new BasicNameValuePair("num", page+""));
				params.add(new BasicNameValuePair("size", pageSize+""));
				
				String json=ApiClient.Post("http://203.0.113.10:40080/banan/client_bbs_post!list.do", params);
				Log.v(TAG, "new json : " + json);
				if (json != null && !json.equals("")) {
					BBSTopicListDirEntity entity;
					try {
						entity=new Gson().fromJson(json, BBSTopicListDirEntity.class);
					} catch (JsonParseException e) {
						entity=null;
					}
					if(entity!=null&&entity.getStatus().equals("0")){
						//判断是否有变化，有变化则保存
						if(page==1&&!json.equals(oldjson)){
							CacheUtils.saveCacheString(
									(mPageType==PAGE_BBS?"interaction_bbs_topic_list":"interaction_politics_topic_list")
									+ "_" + bbsSectionId, json,
									BbsTopicListActivity.this);
						}
						msg.what=SUCCESS;
						msg.obj=entity;
					}else if(entity!=null&&entity.getStatus().equals("1")){
						msg.what=NO_DATA;
					}else{
						msg.what=ERROR;
					}
				}else{
					msg.what=ERROR;
				}
				
				// mHandler was created on the main thread, so the reply is handled there even
				// though it is sent from this worker thread.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 显示
	 * 
	 * @param entity
	 */
	public void displayNormal(final BBSTopicListDirEntity entity) {
		// Uses the reply's count as the number of pages, e.g. a count of 3 lets load-more fetch
		// pages 2 and 3.
		maxPage = entity.getCount();
		if (mAdapter == null) {
			mAdapter = new BBSTopicListAdapter(BbsTopicListActivity.this,
					entity.getContent());
			mListView.setAdapter(mAdapter);
			// On the first fill, the footer is closed at once if no further page exists.
			if (maxPage <= page) {
				mListView.closeBottomView();
			}
		} else {
			// With an adapter already set, page-1 content goes to the adapter's remove and later
			// pages go to add.
			if (page == 1) {
				mAdapter.remove(entity.getContent());
				if (isUp) {
					mListView.closeHead();
				}
			} else {
				mAdapter.add(entity.getContent());
			}
		}
	}

	/**
	 * Holds the JSON read from the cache in initListData and is kept for comparison with page-1
	 * replies.
	 */
	private String oldjson;
	// 获取数据的Handler。
	private Handler mHandler =new  Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// The no-data bar is hidden on every message and shown again only for NO_DATA.
			mRlNoDataBar.setVisibility(View.GONE);
			// ERROR means the request or parse failed, SUCCESS carries an entity with status "0", and
			// NO_DATA means status "1".
			switch(msg.what){
			case ERROR:
				if (isUp) {
					mListView.closeHead();
				}
				Toast.makeText(BbsTopicListActivity.this, "加载失败!", Toast.LENGTH_SHORT)
				.show();
				break;
			case SUCCESS:
				displayNormal((BBSTopicListDirEntity)msg.obj);
				break;
			case NO_DATA:
				mRlNoDataBar.setVisibility(View.VISIBLE);
				break;
			}
			// Returning true marks the message as handled.
			return true;
		}
	});

	private XListView.IXListViewListener listRefleshListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Both list callbacks wait 2000 ms on the main thread before acting.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The first pull sets isUp, resets page to 1 and reloads. From the second
					// pull on, page is reset to 1 and onLoad runs.
					if (!isUp) {
						isUp = true;
						page = 1;
						getListDataFromServer(page, pageSize);
					} else {
						page = 1;
						getListDataFromServer(page, pageSize);
						// onLoad runs only on this branch, so the first pull neither updates the
						// refresh time nor stops the refresh indicator here.
						onLoad();
					}
				}
			}, 2000);
		}

		@Override
		public void onLoadMore() {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// For example, page 2 with maxPage 3 fetches page 3, while at page 3 the toast
					// shows and the footer closes instead.
					if (page + 1 <= maxPage) {
						page = page + 1;
						getListDataFromServer(page, pageSize);
					} else {
						Toast.makeText(BbsTopicListActivity.this, "沒有更多内容了哦！", Toast.LENGTH_SHORT).show();
						mListView.closeBottomView();
					}
					// Stops the load-more indicator in both branches.
					mListView.stopLoadMore();
				}
			}, 2000);
		}

	};

	/**
	 * Stamps the current date as the refresh time and stops both list indicators.
	 */
	private void onLoad() {
		mListView.setRefreshTime(DateUtil.getCurrentFullDate());
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
