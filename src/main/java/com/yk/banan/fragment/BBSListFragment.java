/*
 * Shows forum sections in an XListView for one of two page types, passed as an argument by
 * newInstance. Once the activity exists, cached JSON is turned into a message for mHandler and the
 * header is opened; without a cache the first page is fetched. Each fetch runs on a new thread
 * that posts to the server, parses the reply and reports SUCCESS, NO_DATA or ERROR to mHandler,
 * with the requested page in arg1. The handler applies results on its own thread, and the isUp
 * flag and page field tie refresh, load-more and error rollback together.
 */
package com.yk.banan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.BBSSectionDirEntity;
import com.yk.banan.entity.BBSSectionEntity;
import com.yk.banan.ui.BbsTopicListActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BBSListFragment extends BaseInteractionFragment {
	/**
	 * These values stay local to this fragment; requests send mark 0 for PAGE_BBS and 1 for
	 * anything else.
	 */
	public final static int PAGE_BBS = 2000;
	public final static int PAGE_POLITICS = 2001;
	protected static final String EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE";

	protected static final String TAG = "BBSListFragment";

	private XListView mListView;
	private BBSSectionAdapter mAdapter;

	private int mPageType;
	/**
	 * False until the first onRefresh; once true, later refreshes restart at page 1 and replies
	 * close the header.
	 */
	private boolean isUp;
	private int page = 1;
	private int maxPage = 1;
	private int pageSize = 10;
	/**
	 * Captured in onActivityCreated and used as the Context for cache access, the adapter, toasts
	 * and intents, including from the worker thread.
	 */
	private Activity mBindActivity;
	private String oldjson;
	private LinearLayout mLlLoadingBar;
	private RelativeLayout mRlNoDataBar;

	public static BBSListFragment newInstance(int pageType) {
		BBSListFragment fragment = new BBSListFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_PAGE_TYPE, pageType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in onCreate so the type is known before the view exists; defaults to PAGE_BBS.
		mPageType = getArguments().getInt(EXTRA_PAGE_TYPE, PAGE_BBS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bbs_list_modified,
				container, false);

		mListView = (XListView) rootView
				.findViewById(R.id.fragment_bbs_list_xlv_section_list);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(listRefleshListener);
		mListView.setOnItemClickListener(itemClickListener);

		mRlNoDataBar = (RelativeLayout) rootView
				.findViewById(R.id.fragment_bbs_list_fragment_rl_no_data_tips_bar);
		mLlLoadingBar = (LinearLayout) rootView
				.findViewById(R.id.fragment_bbs_list_fragment_ll_loading_bar);
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBindActivity = getActivity();
		// Runs here rather than in onCreateView because the cache read needs mBindActivity.
		initListData();
	}

	public void initListData() {
		mLlLoadingBar.setVisibility(View.VISIBLE);
		// 如果本地有缓存，先显示缓存数据

		oldjson = CacheUtils
				.getCacheString(
						(mPageType == PAGE_BBS) ? "interaction_bbs_section" : "interaction_politics_section",
						mBindActivity);

		if (oldjson != null && !oldjson.equals("")) {
			// Cached data travels through mHandler like a server reply; arg1 stays 0, so an ERROR
			// built from the cache never rolls back the page.
			Message msg = new Message();
			BBSSectionDirEntity result = new Gson().fromJson(oldjson,
					BBSSectionDirEntity.class);
			if (result != null && result.getStatus().equals("0")) {
				msg.what = SUCCESS;
				msg.obj = result;
			} else if (result != null && result.getStatus().equals("1")) {
			    msg.what = NO_DATA;

			} else {
			    msg.what = ERROR;
			}

			mHandler.sendMessage(msg);
			// Only the cache branch opens the header, which then refreshes it from the server.
			mListView.openHead();
		}
		// 没有缓存时从服务器取数据
		else {
			getListDataFromServer(page, pageSize);

		}

	}

	/**
	 * The parameters are final copies taken at call time, so the thread sends the page asked for
	 * even if the field page changes before it runs.
	 */
	public void getListDataFromServer(final int page, final int pageSize) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// Lets the handler tell whether a failed page is still the current one.
				msg.arg1 = page;
				String json;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mark", String
						.valueOf((mPageType == PAGE_BBS) ? 0 : 1))); // 上传栏目标识符
				params.add(new BasicNameValuePair("num", String.valueOf(page)));
				params.add(new BasicNameValuePair("size", String
						.valueOf(pageSize)));
				// Blocking network call, which is why this work runs on its own thread.
				json = ApiClient
						.Post("http://203.0.113.10:40080/banan/client_bbs_column!list.do",
								params);
				// 如果请求数据成功
				if ((json != null) && !json.equals("")) {
					BBSSectionDirEntity result = null;
					try {
						result = new Gson().fromJson(json, BBSSectionDirEntity.class);
					} catch (JsonParseException e) {
						result = null;
					}
					Log.v(TAG, "Json : " + json);
					if (result != null && result.getStatus().equals("0")) {
						// Only a page-1 reply that differs from the cached JSON is stored; later
						// pages never are.
						if (page == 1 && !oldjson.equals(json)) {
							CacheUtils.saveCacheString(
									(mPageType == PAGE_BBS) ? "interaction_bbs_section" : "interaction_politics_section",
									json, mBindActivity);
						}
						msg.what = SUCCESS;
						msg.obj = result;
					} else if (result != null && result.getStatus().equals("1")) {
					    msg.what = NO_DATA;
					}
					else {
					    msg.what = ERROR;
					}
				}
				// 其余错误
				else {
					msg.what = ERROR;
				}
				// Every branch sets a code and exactly one message is sent, so the handler always
				// learns the outcome.
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Both bars are hidden first, so only NO_DATA leaves the no-data bar showing.
			mLlLoadingBar.setVisibility(View.GONE);
			mRlNoDataBar.setVisibility(View.GONE);
			switch (msg.what) {
			case SUCCESS:
				displayNormal((BBSSectionDirEntity) msg.obj);
				break;
			case NO_DATA:
			    mRlNoDataBar.setVisibility(View.VISIBLE);
			    break;
			case ERROR:
				if (isUp) {
					mListView.closeHead();
				}
				// A failed later page steps the counter back, so that page is requested again.
				if (msg.arg1 > 1 && msg.arg1 == page) {
					// Example: page 3 fails while page is still 3, so page becomes 2 and the next
					// load-more asks for 3 again; if a refresh has since reset page to 1, the
					// check fails and nothing changes.
					page = msg.arg1 - 1;
				}
				Toast.makeText(mBindActivity, "加载失败!", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			return false;
		}
	});
	// 板块列表的点击事件监听器
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mAdapter != null) {
				Intent jumpIntent = new Intent(mBindActivity,
						BbsTopicListActivity.class);
				// The adapter index is position minus one, so list position 1 maps to section 0.
				jumpIntent.putExtra("EXTRA_SECTION_ID", ((BBSSectionEntity) mAdapter.getItem(position-1))
						.getId());
				jumpIntent.putExtra("EXTRA_SECTION_NAME", ((BBSSectionEntity) mAdapter.getItem(position-1))
						.getTitle());

				// Passes this fragment's own constant, 2000 or 2001, unchanged.
				jumpIntent.putExtra("EXTRA_PAGE_TYPE", mPageType);
				startActivity(jumpIntent);
			}

		}
	};
	// 板块列表的刷新和加载更多监听器
	private XListView.IXListViewListener listRefleshListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Both listeners wait 2 s before acting.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The first refresh only sets isUp and fetches the current page; each later
					// one restarts at page 1 and calls onLoad to stamp the refresh time and stop
					// both indicators.
					if (!isUp) {
						isUp = true;
						getListDataFromServer(page, pageSize);
					} else {
						page = 1;
						getListDataFromServer(page, pageSize);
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
					// page is advanced before the request; with maxPage 2 and page 2, the check 3
					// <= 2 fails, a toast shows and the footer is closed.
					if (page + 1 <= maxPage) {
						page++;
						getListDataFromServer(page, pageSize);
					} else {
						Toast.makeText(mBindActivity, "加载完毕!",
								Toast.LENGTH_SHORT).show();
						mListView.closeBottomView();
					}
					// Stops the load-more indicator in both branches without waiting for the
					// reply.
					mListView.stopLoadMore();
				}
			}, 2000);
		}
	};

	/**
	 * The reply's count becomes maxPage; the first reply creates the adapter over its own list,
	 * later page-1 replies replace the rows and close the header once isUp is set, and later pages
	 * append.
	 */
	public void displayNormal(BBSSectionDirEntity entities) {
		maxPage = entities.getCount();
		if (mAdapter == null) {
			mAdapter = new BBSSectionAdapter(mBindActivity,
					entities.getContent());
			mListView.setAdapter(mAdapter);
			// All pages are already shown, for example count 1 at page 1, so the footer is closed.
			if (maxPage <= page) {
				mListView.closeBottomView();
			}
		} else {
			if (page == 1) {
				mAdapter.remove(entities.getContent());
				if (isUp)
					mListView.closeHead();
			} else
				mAdapter.add(entities.getContent());
		}
	}

	private void onLoad() {
		mListView.setRefreshTime(DateUtil.getCurrentFullDate());
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * Keeps the list it is handed, so add and remove edit that same list and then notify the
	 * XListView.
	 */
	protected class BBSSectionAdapter extends BaseAdapter {
		private List<BBSSectionEntity> mData;
		private LayoutInflater mInflater;

		private ImageView ivTitleImg;
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvTopicCount;

		public BBSSectionAdapter(Context context, List<BBSSectionEntity> data) {
			this.mData = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return mData.size();
		}

		@Override
		public Object getItem(int position) {

			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_lv_bbs_list_section, parent, false);
			}

			ivTitleImg = (ImageView) convertView
					.findViewById(R.id.item_lv_bbs_list_section_iv_title_img);
			tvTitle = (TextView) convertView
					.findViewById(R.id.item_lv_bbs_list_section_tv_title);
			tvContent = (TextView) convertView
					.findViewById(R.id.item_lv_bbs_list_section_tv_content);
			tvTopicCount = (TextView) convertView
					.findViewById(R.id.item_lv_bbs_list_section_tv_topic_count);

			BBSSectionEntity tmp = mData.get(position);
			tvTitle.setText(tmp.getTitle());
			tvContent.setText(tmp.getContent());
			tvTopicCount.setText(" "
					+ String.valueOf(tmp.getCount()));
			// The image path is relative and joined to the server base before loading.
			if (!tmp.getTitleImg().equals(""))
				ImageLoader.getInstance().displayImage(
						"http://203.0.113.10:40080/banan/"
								+ tmp.getTitleImg(), ivTitleImg);

			return convertView;
		}

		/**
		 * Left-pads input with spaces to len characters: for 42 and len 4, the limit is 10^4 =
		 * 10000, "42" has two characters, so two spaces give "  42"; input at or above 10^len
		 * comes back unpadded.
		 */
		protected String formatNumberString(int input, int len) {
			StringBuilder builder = new StringBuilder();
			double max = Math.pow(10, len);
			if (input < max) {
				String result = String.valueOf(input);
				int appendCount = len - result.length();
				// 不足位数时在前面补空格
				for (int i = 0; i < appendCount; i++) {
					builder.append(" ");
				}
				builder.append(result);
			} else {
				builder.append(String.valueOf(input));
			}

			return builder.toString();
		}

		public void add(List<BBSSectionEntity> temp) {
			for (BBSSectionEntity count : temp) {
				mData.add(count);
			}
			notifyDataSetChanged();
		}

		/**
		 * Clears the list, then add appends temp and notifies once.
		 */
		public void remove(List<BBSSectionEntity> temp) {
			mData.clear();
			add(temp);
		}
	}

}
