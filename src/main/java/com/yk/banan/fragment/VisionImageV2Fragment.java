/*
 * Shows image news entries in a multi-column pull-to-refresh grid with no load-more row: the first
 * fetch asks for FIRST_LOAD_ITEM_COUNT entries and pull-to-refresh asks for PER_ITEM_COUNT. load()
 * shows the cached page-1 JSON or fetches from the network on a worker thread; either way a
 * Message to mHandler reaches display(). display() creates the adapter on the first call and
 * otherwise replaces its contents when page is 1. When the first data came from the cache,
 * display() immediately refetches page 1 under the refresh indicator.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huewu.pla.lib.MultiColumnPullToRefreshListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.VisionAtlasActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VisionImageV2Fragment extends BaseInteractionFragment {

	protected static final String TAG = "VisionImageFragment";
	
	/**
	 * 当前页索引
	 */
	public int page = 1;
	
	/**
	 * 第一页中的数据量
	 */
	protected final static int FIRST_LOAD_ITEM_COUNT = 20;
	
	/**
	 * 下拉刷新时加载的数据量
	 */
	protected final static int PER_ITEM_COUNT = 10;

	
	
	private MultiColumnPullToRefreshListView mListView;
	
	private ProgressBar mPbLoadingBar;
	
	private VisionPinterestLikeAdapter mAdapter;
	
	
	
	
	/**
	 * Cached page-1 JSON read by load(); a fresh page-1 response is written back only when it
	 * differs from this text.
	 */
	private String oldJson;
	
	/**
	 * False while a cache-triggered refetch is pending; set true when it ends, or at once when
	 * load() found no cache.
	 */
	private boolean isFirstLoad;
	
	/**
	 * Worker threads post here so list and toast updates run on the looper of the thread that
	 * created the fragment.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// A message arriving after the fragment has lost its activity is dropped before any
			// view is touched.
			if (getActivity() == null) {
				return false;
			}

			mPbLoadingBar.setVisibility(View.GONE);

			switch (msg.what) {
			// 加载失败
			case ERROR:
				// The error path ends a pending cache-triggered refresh and shows a toast; the
				// list itself is left unchanged.
				if (!isFirstLoad && mAdapter != null) {
					mListView.onRefreshComplete();
					isFirstLoad = true;
				}
				// Within this class page is only ever set to 1.
				if (page == 1) {
					Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "加载完毕！", Toast.LENGTH_SHORT).show();
				}
				break;

			// 加载成功
			case SUCCESS:
				NewsDirEntity entity = (NewsDirEntity) msg.obj;
				display(entity);
				break;

			default:
				break;
			}

			return false;
		}

	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_vision_image,
				container, false);
		initViews(rootView);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				load();
			}
		}, 200);

		return rootView;
	}

	private void initViews(View rootView) {
		mPbLoadingBar = (ProgressBar) rootView.findViewById(R.id.fragment_vision_image_pb_loadingbar);
		mListView = (MultiColumnPullToRefreshListView) rootView.findViewById(R.id.fragment_vision_image_pla_previews);

		mListView.setOnRefreshListener(mListRefleshListener);
		
		// Scroll callbacks only print the visible range to standard output; nothing loads more
		// data on scroll.
		mListView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
				//滚动状态改变
				
			}
			
			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("onScroll----->[firstVisibleItem] "+firstVisibleItem
									   +" [visibleItemCount] "+visibleItemCount
									   +" [totalItemCount] "+totalItemCount);
			}
		});

	}
	

	/**
	 * Cached data is posted without touching isFirstLoad, so display() refetches afterwards; with
	 * no cache, isFirstLoad is set true and a fetch starts only when a network is connected.
	 */
	public void load(){
		oldJson = CacheUtils.getCacheString("imageNews",
				getActivity());
		if (oldJson != null && !oldJson.equals("")) {
			Gson gson = new Gson();
			NewsDirEntity dir = gson.fromJson(oldJson, NewsDirEntity.class);
			Message msg = new Message();
			Log.v(TAG, "oldJson:" + oldJson);
			if (dir != null && dir.getStatus().equals("0")) {
				msg.what = SUCCESS;
				msg.obj = dir;
			} else {
				msg.what = ERROR;
			}
			mHandler.sendMessage(msg);

		} else {
			isFirstLoad = true;
			if (ApiClient.isNetworkConnected(getActivity())) {
				sendNewsListData(page, FIRST_LOAD_ITEM_COUNT);
			} else {
				mPbLoadingBar.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "没有网络！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	
	/**
	 * Posts num=page and size=pageSize on a new thread; a null or empty body, a failed parse or a
	 * status other than "0" becomes ERROR. The Context is taken before the thread starts for the
	 * cache write.
	 */
	public void sendNewsListData(final int page, final int pageSize) {

		final Context context = getActivity();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("num", page + ""));
				params.add(new BasicNameValuePair("size", pageSize + ""));
				String json = ApiClient.Post(
						"http://203.0.113.78:40080/banan/client_news!listImage.do", params);

				if (json != null && !json.equals("")) {
					NewsDirEntity dir = NewsContentFragment.parseDir(json);
					if (dir != null && dir.getStatus().equals("0")) {

						// Only page 1 is cached, and only when its JSON text changed.
						if (page == 1 && !json.equals(oldJson)) {
							CacheUtils.saveCacheString("imageNews",
									json, context);
						}

						msg.what = SUCCESS;
						msg.obj = dir;
					} else {
						msg.what = ERROR;
					}
				} else {
					msg.what = ERROR;
				}

				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	
	/**
	 * The first call hands the entity's own content list to the adapter, so later clear calls
	 * change that list; with no footer marker the count equals the entries returned, e.g. 20 for a
	 * full first page.
	 */
	public void display(NewsDirEntity entity) {

		if (mAdapter == null) {
			mAdapter = new VisionPinterestLikeAdapter(getActivity(), entity.getContent());
			mListView.setAdapter(mAdapter);
			
			// The first data came from the cache, so page 1 is fetched again with the indicator
			// shown; the result returns here and takes the page == 1 branch.
			if (!isFirstLoad) {
				mListView.setRefreshing();
				if (ApiClient.isNetworkConnected(getActivity())) {
					sendNewsListData(page, FIRST_LOAD_ITEM_COUNT);
				} else {
					Toast.makeText(getActivity(), "没有网络！", Toast.LENGTH_SHORT)
							.show();
					mListView.onRefreshComplete();
					isFirstLoad = true;
				}
			}

		} else {
			// A result for any other page is ignored, since there is no append path.
			if (page == 1) {

				List<NewsEntity> temp = new ArrayList<NewsEntity>();
				for (NewsEntity newsEntity : entity.getContent()) {
					temp.add(newsEntity);
				}

				mAdapter.clear(temp);
				
				// The indicator for the cache-triggered fetch closes 2 seconds after the new data
				// is shown.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (!isFirstLoad) {
							mListView.onRefreshComplete();
							isFirstLoad = true;
						}
					}
				}, 2000);

			}
		}
	}
	
	/**
	 * Plain adapter with one row per entry; clear replaces the contents in place and notifies the
	 * list.
	 */
	protected class VisionPinterestLikeAdapter extends BaseAdapter {

		private List<NewsEntity> list;
		private LayoutInflater inflater;

		public VisionPinterestLikeAdapter(Context context,
				List<NewsEntity> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public void clear(List<NewsEntity> temp) {

			list.clear();

			for (NewsEntity newsEntity : temp) {
				list.add(newsEntity);
			}
			
			notifyDataSetChanged();
		}


		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final NewsEntity entity = list.get(position);

			// Recycled rows are reused, so every field below is reset per position: the
			// placeholder image, the title (cleared when empty, so an old title cannot remain) and
			// the click listener.
			if (view == null) {
				view = inflater.inflate(R.layout.item_vpl_vision,
						parent, false);
			}
			
			
			ImageView ivPreview = (ImageView) view.findViewById(R.id.item_vpl_vision_iv_preview);
			ivPreview.setImageResource(R.drawable.a_vision_default_img);

			TextView tvTitle = (TextView) view.findViewById(R.id.item_vpl_vision_tv_title);
			String previewUrl = entity.getListImg();
			if (!StringUtils.isEmpty(previewUrl)) {
				// Relative image paths get the server base path prefixed; values starting with
				// "http" are used as they are.
				if (!entity.getListImg().startsWith("http")) {
					previewUrl = "http://203.0.113.78:40080/banan/"
							+ previewUrl;
				}
				ImageLoader.getInstance().displayImage(previewUrl,
						ivPreview);
			}
			if (entity.getListTitle() != null
					&& !entity.getListTitle().equals("")) {
				tvTitle.setText(entity.getListTitle());
			} else {
				tvTitle.setText("");
			}


			// A tap opens VisionAtlasActivity with the entity as a serializable extra, only when
			// the entity has a non-empty id.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (entity.getId() != null
							&& !entity.getId().equals("")) {
						Intent it = new Intent(getActivity(),
								VisionAtlasActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("news_entity", entity);
						it.putExtras(bundle);
						startActivity(it);
					}
				}
			});

			return view;
		}
	}
	
	/**
	 * Asks for PER_ITEM_COUNT entries of page 1, which replace the list in display(); the
	 * indicator closes at once rather than on response.
	 */
	private MultiColumnPullToRefreshListView.OnRefreshListener mListRefleshListener = new MultiColumnPullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 1;
			sendNewsListData(page, PER_ITEM_COUNT);
			mListView.onRefreshComplete();
		}
	};
	
}
