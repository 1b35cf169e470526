/*
 * Shows a pull-to-refresh list of business-info columns loaded from a server, and opens
 * BusinessListActivity for the chosen column. onCreate adds a RefreshListFragment and, after a
 * short delay, wires its listeners and posts the first request. HttpUtil posts its reply to
 * mHandler, which parses the JSON and swaps in a fresh BusinessColumnAdapter on success. A
 * pull-to-refresh repeats the same request, and a row click reads that adapter to build the launch
 * intent.
 */
package com.yk.banan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.BusinessColumnDirEntity;
import com.yk.banan.entity.BusinessColumnEntity;
import com.yk.banan.fragment.RefreshListFragment;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.util.List;

//商情
public class BusinessInfoActivity extends BaseActionBarActivity{
	protected static final String TAG = "BusinessInfoActivity";
	
	private RefreshListFragment mRLFSectionList;

	private ActionBar mActionBar;

	/**
	 * Set only by displayList, so it holds the adapter from the latest successful response and is
	 * null before the first one.
	 */
	private BusinessColumnAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_info);
		
		initActionBar();
		addListFragment();
		
		// The fragment transaction commits asynchronously, so the fragment is configured and the
		// first request sent only after 200 ms, giving the fragment time to be attached.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//数据请求
				mRLFSectionList.setPullMode(0);
				mRLFSectionList.setOnRefreshListener(mListRefreshListener);
				mRLFSectionList.setOnItemClickListener(mListItemClickListener);
				mRLFSectionList.setDividerDrawable(getResources().getDrawable(R.drawable.simple_color_dcdcdc));
				
				sendRequest();
			}
		}, 200);
		
		
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		// The custom view replaces the hidden home icon and title; the lookups below depend on the
		// ids inside this layout.
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		TextView tvTitle = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("商情");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left image button acts as a back button by closing this screen.
				finish();
			}
		});

	}

	
	// 列表fragment
	private void addListFragment() {
		mRLFSectionList = new RefreshListFragment();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.business_info_ll_list_fragment_container, mRLFSectionList);
		// The fragment is kept in mRLFSectionList so that later calls in this class can reach its
		// list, progress bar and refresh state.
		trans.commit();
	}
	
	//发送请求
	private void sendRequest() {
		// The progress bar stays visible until mHandler gets the reply, which hides it.
		mRLFSectionList.setProgressBarVisible(true);
		
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_market_category!list.do", mHandler);
	}
	
	//http响应handler
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			mRLFSectionList.setProgressBarVisible(false);
			// Progress and refresh state are reset first, on every outcome, so a failed reply
			// never leaves the spinner running.
			mRLFSectionList.onRefreshComplete();
			//根据需要处理数据
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);

			if (!StringUtils.isEmpty(resultJson)) {
				// 解析json封装的结果实体类
				BusinessColumnDirEntity entity = null;
				try {
					entity = new Gson().fromJson(resultJson, BusinessColumnDirEntity.class);
				} catch (JsonSyntaxException e) {
					entity = null;
				}
				// Status "0" shows the list, status "1" means no content, and any parse failure or
				// other status is reported as a network error.
				if (entity != null && entity.getStatus().equals("0")) {
					displayList(entity);
				} else if (entity != null && entity.getStatus().equals("1")) {
					UiUtils.makeToastInCenter(BusinessInfoActivity.this, "暂无内容", true);
				} else {
					UiUtils.makeToastInCenter(BusinessInfoActivity.this, "加载失败，网络错误！", true);
				}
			} else {
				UiUtils.makeToastInCenter(BusinessInfoActivity.this, "加载失败，网络错误！", true);
			}
			
			// Returning false also lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	
	
	private void displayList(BusinessColumnDirEntity entity) {
		// Each reply builds a new adapter instead of updating the old one, so a refresh replaces
		// the whole list.
		mAdapter = new BusinessColumnAdapter(BusinessInfoActivity.this, entity.getContent());
		mRLFSectionList.setAdapter(mAdapter);
	}
	
	// 列表刷新handler
	private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			sendRequest();
		}
	};
	
	// 商情栏目列表项响应handler
	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is shifted down by one before indexing the adapter, so the first data
			// row is expected at position 1. For example, position 3 reads entry 2.
			BusinessColumnEntity entity = mAdapter.getItem(position - 1);
			Intent jumpIntent = new Intent(BusinessInfoActivity.this, BusinessListActivity.class);
			jumpIntent.putExtra("EXTRA_COLUMN_ID", entity.getId());
			jumpIntent.putExtra("EXTRA_COLUMN_TYPE", entity.getType());
			startActivity(jumpIntent);
		}
	};

	protected class BusinessColumnAdapter extends BaseAdapter {

		private List<BusinessColumnEntity> mData;
		private LayoutInflater mInflater;

		/**
		 * The adapter keeps a reference to the caller's list rather than a copy, so add and remove
		 * change that same list.
		 */
		public BusinessColumnAdapter(Context context, List<BusinessColumnEntity> data) {
			mData = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public BusinessColumnEntity getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view field below is set again on each call instead of
			// only when the row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_lv_bussiness_list_section, parent, false);
			}

			ImageView ivTitleImg = (ImageView) convertView.findViewById(R.id.item_lv_bussiness_list_section_iv_title_img);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.item_lv_bussiness_list_section_tv_title);

			BusinessColumnEntity entity = mData.get(position);
			tvTitle.setText(entity.getTitle());

			String imgUrl = entity.getImg();// URL地址
			if (!StringUtils.isEmpty(imgUrl)) {
				// 非全路径则添加访问前缀
				if (!imgUrl.startsWith("http://")) {
					imgUrl = "http://203.0.113.10:40080/banan/" + imgUrl;
				}
				ImageLoader.getInstance().displayImage(imgUrl, ivTitleImg);
			} else {
				// Cancelling the pending load and clearing the image stops a recycled row from
				// showing the previous row's picture.
				ImageLoader.getInstance().cancelDisplayTask(ivTitleImg);
				ivTitleImg.setImageDrawable(null);
			}
			return convertView;
		}

		public void add(List<BusinessColumnEntity> temp) {
			for (BusinessColumnEntity entity : temp) {
				mData.add(entity);
			}
			notifyDataSetChanged();
		}

		public void remove(List<BusinessColumnEntity> temp) {
			// Despite its name, this method replaces the whole content: it empties the list, and
			// add then appends the new items and notifies the list once.
			mData.clear();
			add(temp);
		}
	}
}
