/*
 * Shows a pull-to-refresh list of video news items fetched page by page from a server, with two
 * filter selectors that change the sort order. After the view is created, a cached first-page
 * response is displayed and a request is posted. Every response comes back as a Message to
 * mHandler, which parses it with Gson, saves a changed first page to the cache and passes the
 * result to displayList. Pull-down reloads page 1, pull-up asks for the next page up to maxPage,
 * and a filter choice drops the adapter and starts again from page 1. These paths share page,
 * maxPage, mTimerOrder, mViewerOrder and mVideoAdapter.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.adapter.SingleChoiceAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.NewsDetailV2Activity;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.FilterSelectorView;

import java.util.List;

public class VisionVideoFragment extends BaseInteractionFragment {

	protected static final String TAG = "VisionVideoFragment";
	private PullToRefreshListView mPlvList;
	private ProgressBar mPbLoadingBar;

	/**
	 * Current page number, starting at 1; pull-up increments it before requesting and a failed
	 * response steps it back, never below 1.
	 */
	private int page = 1;
	/**
	 * Upper bound for pull-up paging, overwritten by the count of each displayed response and
	 * reset to DEFAULT_MAX_PAGE when the order changes.
	 */
	private int maxPage = 10;
	private int pageSize = 10;
	protected static final int DEFAULT_PAGE = 1;
	protected static final int DEFAULT_MAX_PAGE = 10;

	private VideoListAdapter mVideoAdapter;
	private String oldjson;

	private FilterSelectorView mFsvTime;
	private FilterSelectorView mFsvViewer;
	/**
	 * Labels for the time filter; the selected position i picks ORDERS_TIME[i], so positions 0 and
	 * 1 both send "desc".
	 */
	protected static final String[] GROUP_TIME_ORDER = new String[] { "不限", "由近到远",
			"由远到近" };
	protected static final String[] GROUP_VIEWER_ORDER = new String[] { "不限",
			"由多到少", "由少到多" };
	private SingleChoiceAdapter mAdapterFsvTime;
	private SingleChoiceAdapter mAdapterFsvViewer;
	
	/**
	 * Parallel to the label arrays: a filter position indexes these to get the dateOrder and
	 * viewCountOrder values sent, and viewer position 0 sends an empty order.
	 */
	protected static final String[] ORDERS_TIME = new String[] { "desc", "desc", "asc" };
	protected static final String[] ORDERS_VIEWER = new String[] { "", "desc", "asc" };
	
	/**
	 * Active sort orders, reused by pull-down and pull-up so that paging keeps the current filter;
	 * the four-argument sendRequest updates them.
	 */
	private String mTimerOrder = ORDERS_TIME[0];
	private String mViewerOrder = ORDERS_VIEWER[0];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vision_video,
				container, false);
		initViews(rootView);
		// Posted through the same handler with a 200 ms delay, so the cache read and first request
		// run after this method has returned the view.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadCache();
			}
		}, 200);
		return rootView;
	}

	/**
	 * Must run before any response arrives, since handleMessage uses mPlvList and mPbLoadingBar.
	 */
	private void initViews(View rootView) {
		mPlvList = (PullToRefreshListView) rootView
				.findViewById(R.id.fragment_vision_video_plv_list);
		mPbLoadingBar = (ProgressBar) rootView
				.findViewById(R.id.fragment_vision_video_pb_loading_bar);

		mFsvTime = (FilterSelectorView) rootView
				.findViewById(R.id.fragment_vision_video_fsv_time);
		mFsvViewer = (FilterSelectorView) rootView
				.findViewById(R.id.fragment_vision_video_fsv_viewer);

		mAdapterFsvTime = new SingleChoiceAdapter(getActivity(),
				GROUP_TIME_ORDER);
		mFsvTime.setAdapter(mAdapterFsvTime, "时间");
		mFsvTime.setOnFilterSelectedListener(mTimeFilterSelectedListener);

		mAdapterFsvViewer = new SingleChoiceAdapter(getActivity(),
				GROUP_VIEWER_ORDER);
		mFsvViewer.setAdapter(mAdapterFsvViewer, "点击量");
		mFsvViewer.setOnFilterSelectedListener(mViewerFilterSelectedListener);
		
		// listview
		mPlvList.setMode(PullToRefreshBase.Mode.BOTH);
		mPlvList.setOnRefreshListener(mPlvRefleshListener);
		mPlvList.setOnItemClickListener(mListItemClickListener);
	}

	/**
	 * Handles each HTTP result, with the body in msg.obj: status "0" displays the data, "1" shows
	 * a no-content toast, and an empty body, a parse failure or any other status counts as a
	 * network error.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Both loading indicators are stopped first, so the UI settles whatever the outcome.
			if (mPlvList.isRefreshing()) {
				mPlvList.onRefreshComplete();
			}
			if (mPbLoadingBar.getVisibility() == View.VISIBLE) {
				mPbLoadingBar.setVisibility(View.GONE);
			}
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);
			if (!StringUtils.isEmpty(resultJson)) {
				NewsDirEntity entity = null;
				try {
					entity = new Gson().fromJson(resultJson, NewsDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}
				if (entity != null && entity.getStatus().equals("0")) {
					// Only a first-page response that differs from the one last read from the
					// cache is saved, under the key loadCache reads back.
					if (!resultJson.equals(oldjson) && page == 1) {
						CacheUtils.saveCacheString("vision_video", resultJson,
								getActivity());
					}
					displayList(entity);
				} else if (entity != null && entity.getStatus().equals("1")) {
					UiUtils.makeToastInCenter(getActivity(), "暂无内容",true);
				} else {
					// Undoes the increment made by pull-up so the next pull-up asks for the same
					// page again; for example, a failure on page 3 sets page back to 2.
					if (page > 1) {
						page--;
					}
					UiUtils.makeToastInCenter(getActivity(),
							"加载失败，网络错误！",true);
				}
			} else {
				if (page > 1) {
					page--;
				}
				UiUtils.makeToastInCenter(getActivity(), "加载失败，网络错误！",true);
			}
			return false;
		}
	});
	
	private FilterSelectorView.OnFilterSelectedListener mTimeFilterSelectedListener = new FilterSelectorView.OnFilterSelectedListener() {
		@Override
		public void onSelected(int position) {
			// Changes the date order and keeps the current viewer order.
			reorderList(ORDERS_TIME[position], mViewerOrder);
		}
	};
	private FilterSelectorView.OnFilterSelectedListener mViewerFilterSelectedListener = new FilterSelectorView.OnFilterSelectedListener() {
		@Override
		public void onSelected(int position) {
			// Changes the viewer order and keeps the current date order.
			reorderList(mTimerOrder, ORDERS_VIEWER[position]);
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> mPlvRefleshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy(true, false).setPullLabel(
					"下拉刷新");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// page is reset before requesting so that handleMessage treats the reply as
					// page 1: it replaces the list contents and may be cached.
					page = DEFAULT_PAGE;
					sendRequest(DEFAULT_PAGE, pageSize, mTimerOrder, mViewerOrder);
				}
			}, 1000);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy(false, true).setPullLabel(
					"上拉查看更多");
			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					"放开以加载");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// With page 2 and maxPage 2, 3 exceeds 2, so no request is sent and the
					// refresh is ended here, because no response will arrive to end it.
					if ((page + 1) <= maxPage) {
						sendRequest(++page, pageSize, mTimerOrder, mViewerOrder);
					} else {
						Toast.makeText(getActivity(), "没有更多内容了!",
								Toast.LENGTH_SHORT).show();
						mPlvList.onRefreshComplete();
					}
				}
			}, 1000);
		}
	};

	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent it = new Intent(getActivity(), NewsDetailV2Activity.class);
			Bundle bundle = new Bundle();
			// The list's click position counts the pull-to-refresh header row, so one is
			// subtracted to get the adapter index.
			bundle.putSerializable("news_entity",
					mVideoAdapter.getItem(position - 1));
			bundle.putString("SECTION_TITLE", "视频");
			it.putExtras(bundle);
			startActivity(it);
		}
	};

	private void loadCache() {
		// Kept so that handleMessage can skip saving an identical first page.
		oldjson = CacheUtils.getCacheString("vision_video", getActivity());
		if (!StringUtils.isEmpty(oldjson)) {
			NewsDirEntity entity = new Gson().fromJson(oldjson,
					NewsDirEntity.class);
			displayList(entity);
		}
		// Sends no order parameters and leaves mTimerOrder and mViewerOrder unchanged.
		sendRequest(page, pageSize);
	}

	private void sendRequest(int page, int pageSize) {
		// Shown here and hidden again in handleMessage when the response arrives.
		mPbLoadingBar.setVisibility(View.VISIBLE);
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_news!listVideo.do", mHandler, "num",
				String.valueOf(page), "size", String.valueOf(pageSize));
	}
	
	/**
	 * Stores the given orders so that later pull-down and pull-up reuse them, then posts with both
	 * order parameters; it does not show the loading bar, which reorderList does itself.
	 */
	protected void sendRequest(int page, int pageSize, String timeOrder, String viewerOrder) {
		LogHelper.getInstance().e(TAG, "sendRequest : [Time Order]"+timeOrder+" [Viewer Order]"+viewerOrder);
		if (!timeOrder.equals(mTimerOrder)) {
			mTimerOrder = timeOrder;
		}
		if (!viewerOrder.equals(mViewerOrder)) {
			mViewerOrder = viewerOrder;
		}
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_news!listVideo.do", mHandler, "num",
				String.valueOf(page), "size", String.valueOf(pageSize),
				"dateOrder", mTimerOrder, "viewCountOrder", mViewerOrder);
	}

	private void displayList(NewsDirEntity entity) {
		// The response's count becomes the paging limit that pull-up checks.
		maxPage = entity.getCount();
		// A null adapter means a first display or a display after reorderList, so a new adapter is
		// built from this response. If maxPage <= page, for example count 1 on page 1, pull-up is
		// switched off.
		if (mVideoAdapter == null) {
			mVideoAdapter = new VideoListAdapter(getActivity(),
					entity.getContent());
			mPlvList.setAdapter(mVideoAdapter);
			if (maxPage <= page) {
				mPlvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			// A page-1 response replaces the contents (pull-down or repeated first load), and
			// later pages are appended.
			if (page == DEFAULT_PAGE) {
				mVideoAdapter.remove(entity.getContent());
			} else {
				mVideoAdapter.add(entity.getContent());
			}
		}
	}
	
	/**
	 * Clears the list and adapter so that displayList builds a fresh adapter from the reordered
	 * first page; maxPage stays at the default until that response's count arrives.
	 */
	private void reorderList(String timeOrder, String viewerOrder) {
		page = DEFAULT_PAGE;
		maxPage = DEFAULT_MAX_PAGE;
		mPlvList.setAdapter(null);
		mVideoAdapter = null;
		mPbLoadingBar.setVisibility(View.VISIBLE);
		sendRequest(page, pageSize, timeOrder, viewerOrder);
	}

	/**
	 * Works on the list it was given, changing it in place through add and remove.
	 */
	protected class VideoListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<NewsEntity> mData;

		public VideoListAdapter(Context context, List<NewsEntity> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public NewsEntity getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused; its child views are still looked up on every call.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_lv_vision_video, parent, false);
			}
			ImageView ivPreview = (ImageView) convertView
					.findViewById(R.id.item_lv_vision_video_iv_preview);
			TextView tvDate = (TextView) convertView
					.findViewById(R.id.item_lv_vision_video_tv_date);
			TextView tvViewer = (TextView) convertView
					.findViewById(R.id.item_lv_vision_video_tv_viewer);
			TextView tvReply = (TextView) convertView
					.findViewById(R.id.item_lv_vision_video_tv_reply);
			TextView tvTitle = (TextView) convertView
					.findViewById(R.id.item_lv_vision_video_tv_title);
			TextView tvBrief = (TextView) convertView
					.findViewById(R.id.item_lv_vision_video_tv_brief);
			ImageView ivMark = (ImageView) convertView
					.findViewById(R.id.item_lv_vision_video_iv_mark);

			NewsEntity entity = mData.get(position);

			String titleImgUrl = entity.getVideoImg();
			if (!StringUtils.isEmpty(titleImgUrl)) {
				if (!titleImgUrl.startsWith("http://")) {
					titleImgUrl = "http://203.0.113.10:40080/banan/" + titleImgUrl;
				}
				ImageLoader.getInstance().displayImage(titleImgUrl, ivPreview);
			}
			tvDate.setText(entity.getBeginDateStr());
			tvViewer.setText(String.valueOf(entity.getViewCount()));
			tvReply.setText(String.valueOf(entity.getReplyCount()));
			// Title and brief are passed to StringUtils with length limits of 17 and 47.
			String title = StringUtils.trimOverLengthString(
					entity.getListTitle(), 17);
			tvTitle.setText(title);
			String brief = StringUtils.trimOverLengthString(
					entity.getGuideRead(), 47);
			tvBrief.setText(brief);

			String markImgUrl = entity.getStateImg();
			if (!StringUtils.isEmpty(markImgUrl)) {
				if (!markImgUrl.startsWith("http://")) {
					markImgUrl = "http://203.0.113.10:40080/banan/" + markImgUrl;
				}
				ImageLoader.getInstance().displayImage(markImgUrl, ivMark);
			}
			return convertView;
		}

		/**
		 * Appends in order and notifies the list once after all items are added.
		 */
		public void add(List<NewsEntity> temp) {
			for (NewsEntity entity : temp) {
				mData.add(entity);
			}
			notifyDataSetChanged();
		}

		/**
		 * Replaces the whole contents with temp by clearing and then reusing add, so only one
		 * change notification is sent.
		 */
		public void remove(List<NewsEntity> temp) {
			mData.clear();
			add(temp);
		}

	}
}
