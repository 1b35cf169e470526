/*
 * Shows a paged list of cinemas fetched from the server, with pull-down to reload and pull-up to
 * load the next page. Each request goes through sendRequest, which records the requested page in
 * pendingPage and posts to the server. The reply comes back as a message to mHandler, which parses
 * it with Gson and, on status "0", commits pendingPage to page and hands the result to
 * displayList. displayList builds the adapter on the first reply, then replaces rows when page is
 * 1 and appends them otherwise. Tapping a row opens the detail screen for that cinema.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.banan.R;
import com.yk.banan.entity.CinemaDirEntity;
import com.yk.banan.entity.CinemaEntity;
import com.yk.banan.ui.CinemaInfoActivity;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院界面
 * 
 */
public class CinemaFragment extends BaseInteractionFragment {

	protected static final String TAG = "CinemaFragment";

	// 控件
	private PullToRefreshListView mPlvList;

	// 回显对象
	private CinemaListAdapter mAdapter;
	/**
	 * Holds only the content of the latest reply; the adapter keeps its own list with the rows
	 * gathered so far.
	 */
	private List<CinemaEntity> mDataList;

	// 页面参数
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Taken from the reply's count and compared against page numbers to decide whether pull-up may
	 * ask for another page.
	 */
	private int maxPage = 1;
	/**
	 * Page number of the request in flight; it is copied into page only when the reply has status
	 * "0", so a failed load-more leaves page where it was.
	 */
	private int pendingPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_cinema, container, false);
		initViews(rootView);

		// 请求列表
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// First load always asks for page 1, posted 200 ms later through the same handler
				// that receives replies.
				sendRequest(page, pageSize);
			}
		}, 200L);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Drops pending delayed refresh runnables and queued replies so none of them run against
		// views that are gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	// 初始化页面
	private void initViews(View rootView) {

		// 初始化控件
		mPlvList = (PullToRefreshListView) rootView.findViewById(R.id.fragment_cinema_plv_cinema_list);

		// 初始化列表控件
		mPlvList.setMode(PullToRefreshBase.Mode.BOTH);
		mPlvList.setOnRefreshListener(mPlvRefleshListener);
		mPlvList.setOnItemClickListener(mCinemaItemClickListener);
	}

	// 网络请求
	private void sendRequest(int page, int pageSize) {

		// 请求
		String url = "http://203.0.113.10:40080/banan/client_cinema!list.do";
		// Remembered here because the reply message carries no page number of its own.
		pendingPage = page;
		// The result is delivered to mHandler, whose handleMessage reads it from msg.obj.
		HttpUtil.doPost(url, mHandler, "num", String.valueOf(page), "size", String.valueOf(pageSize));
	}

	// 下拉刷新监听
	private PullToRefreshBase.OnRefreshListener2<ListView> mPlvRefleshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		// 下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			// 更改文字
			refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");

			// 延迟刷新
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Resetting page before the reply makes displayList replace the rows rather
					// than append them.
					page = 1;
					sendRequest(1, pageSize);
				}
			}, 1000L);

		}

		// 上拉刷新
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// 更改文字
			refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉查看更多");
			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

			// 延迟刷新
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					// 显示加载过程
					if (page + 1 <= maxPage) {
						// Only asks for the next page while it does not pass maxPage; page is
						// advanced when the reply succeeds so displayList appends.
						sendRequest(page + 1, pageSize);
					} else {
						Toast.makeText(getActivity(), "没有更多内容了!", Toast.LENGTH_SHORT).show();
						// No request is sent on this path, so the spinner must be stopped here or
						// it would keep spinning.
						mPlvList.onRefreshComplete();
					}
				}
			}, 1000L);

		}
	};

	// 网络请求Handler
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// A reply that arrives after the view has been destroyed is ignored.
			if (getView() == null)
				return false;

			// Every reply ends the pull spinner, whether it succeeds or fails.
			if (mPlvList.isRefreshing())
				mPlvList.onRefreshComplete();

			// A null obj becomes the text "null", which is not empty, so it reaches the parser,
			// and Gson turns it into a null entity that ends in the failure toast.
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);

			// 解析数据
			if (!StringUtils.isEmpty(resultJson)) {

				Gson gson = new Gson();
				CinemaDirEntity entity = null;
				try {
					// Malformed JSON is caught and treated like a null entity, which shows the
					// network error toast.
					entity = gson.fromJson(resultJson, CinemaDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}

				if (entity != null && entity.getStatus().equals("0")) {
					// Must come before displayList, which uses page to choose between replacing
					// and appending.
					page = pendingPage;
					displayList(entity);
				} else if (entity != null && entity.getStatus().equals("1")) {
					UiUtils.makeToastInCenter(getActivity(), "暂无内容", true);
				} else {
					UiUtils.makeToastInCenter(getActivity(), "加载失败，网络错误！", true);
				}
			} else {
				UiUtils.makeToastInCenter(getActivity(), "加载失败，网络错误！", true);
			}

			return false;
		}
	});

	// 显示列表
	private void displayList(CinemaDirEntity entity) {

		// For example, a count of 3 lets pull-up fetch pages 2 and 3, and after that it only shows
		// the "no more" toast.
		maxPage = entity.getCount();
		mDataList = entity.getContent();
		if (mAdapter == null) {
			// Only the first successful reply creates the adapter; later replies go through add or
			// remove.
			mAdapter = new CinemaListAdapter(getActivity(), mDataList);
			mPlvList.setAdapter(mAdapter);

			// 如果页面数不够规定大小，取消滚动加载
			if (maxPage <= page) {
				// With a single page, for example count 1 and page 1, pull-up is turned off and
				// only pull-down stays.
				mPlvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {

			// 不同的显示方式
			if (page == 1) {
				// Page 1 replaces every row, as after a pull-down reload.
				mAdapter.remove(entity.getContent());
			} else {
				// Later pages are appended, so after page 2 the list shows the first 10 rows
				// followed by the next 10.
				mAdapter.add(entity.getContent());
			}
		}
	}

	// 列表点击事件
	private AdapterView.OnItemClickListener mCinemaItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// 点击的影院数据（列表带有头部，位置减一）
			CinemaEntity entity = mAdapter.getItem(position - 1);

			// 进入详情界面
			Intent intent = new Intent(getActivity(), CinemaInfoActivity.class);
			intent.putExtra("EXTRA_CINEMA_DATA", entity);
			startActivity(intent);
		}

	};

	/**
	 * Backs the list with its own ArrayList, so rows build up across pages regardless of what
	 * mDataList points to.
	 */
	protected class CinemaListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<CinemaEntity> mData;

		public CinemaListAdapter(Context context, List<CinemaEntity> data) {
			mInflater = LayoutInflater.from(context);
			mData = new ArrayList<CinemaEntity>();
			// Copies the elements, so later changes to the caller's list do not reach the adapter.
			mData.addAll(data);
		}

		// 数量
		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		// 获取元素
		@Override
		public CinemaEntity getItem(int position) {
			return mData == null ? null : mData.get(position);
		}

		// ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		// 设置元素
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 初始化布局
			if (convertView == null) {
				// A row layout is inflated only when no recycled view is offered.
				convertView = mInflater.inflate(R.layout.item_lv_cinema, parent, false);
			}
			if (mData != null) {

				// 初始化控件
				CinemaEntity entity = mData.get(position);
				TextView tvName = (TextView) convertView.findViewById(R.id.item_lv_cinema_tv_name);
				TextView tvAddress = (TextView) convertView.findViewById(R.id.item_lv_cinema_tv_address);

				// 设置值
				tvName.setText(entity.getName());
				// The address is shortened by StringUtils.trimOverLengthString with a limit of 16.
				tvAddress.setText(StringUtils.trimOverLengthString(entity.getAddress(), 16));
			}

			return convertView;
		}

		// 添加数据
		public void add(List<CinemaEntity> temp) {
			for (CinemaEntity entity : temp) {
				mData.add(entity);
			}
			// One notify after the whole batch, so the list redraws once per page.
			notifyDataSetChanged();
		}

		// 替换数据
		public void remove(List<CinemaEntity> temp) {
			// Clearing first and then reusing add turns this into a full replacement with a single
			// redraw.
			mData.clear();
			add(temp);
		}
	}
}
