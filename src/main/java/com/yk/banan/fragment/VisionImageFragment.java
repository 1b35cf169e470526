/*
 * Shows image news entries in a multi-column pull-to-refresh grid, fetched page by page from a
 * server, with a cached copy of page 1 shown first. After the view is built, load() either parses
 * the cached JSON or starts sendNewsListData on a worker thread. Both paths end in a Message to
 * mHandler, which calls display() on success or resets the footer and toasts on failure. display()
 * creates the adapter on the first call; if that data came from the cache, it refetches page 1 at
 * once. Later page-1 results replace the list, and higher pages are appended behind a trailing
 * footer entry whose click requests the next page.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.VisionAtlasActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.XListViewFooter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VisionImageFragment extends BaseInteractionFragment {

	protected static final String TAG = "VisionImageFragment";
	
	/**
	 * 当前页索引
	 */
	public int page = 1;

	/**
	 * 每页加载的数据量
	 */
	public int pageSize = 10;
	
	private MultiColumnPullToRefreshListView mListView;
	
	private ProgressBar mPbLoadingBar;
	
	private VisionPinterestLikeAdapter mAdapter;
	
	
	/**
	 * Built in initViews and only reset to state 0 here; the clickable load-more rows come from
	 * the adapter's own footer views.
	 */
	public XListViewFooter mFooter;
	
	
	/**
	 * Cached page-1 JSON read by load(); sendNewsListData compares fresh page-1 responses with it
	 * so the cache is rewritten only when the text changed.
	 */
	private String oldJson;
	
	/**
	 * False means the first data shown came from the cache and a follow-up fetch is still pending;
	 * set true once that fetch ends, or at once when no cache existed.
	 */
	private boolean isFirstLoad;
	
	/**
	 * Background threads post here so list and toast updates run on the handler's looper. what
	 * ERROR means failure; SUCCESS carries a NewsDirEntity in obj.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			mPbLoadingBar.setVisibility(View.GONE);

			switch (msg.what) {
			// 加载失败
			case ERROR:
				mFooter.setState(0);
				if (!isFirstLoad && mAdapter != null) {
					mListView.onRefreshComplete();
					isFirstLoad = true;
				}
				if (page == 1) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
					}
				} else {
					// A failed request for page 2 or later is treated as the end of the data: the
					// adapter hides its current footer row.
					mAdapter.complate();
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "加载完毕！", Toast.LENGTH_SHORT).show();
					}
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

		// load() runs 200 ms later through mHandler, after onCreateView has returned the inflated
		// view.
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
		
		mFooter = new XListViewFooter(getActivity());

	}
	

	public void load(){
		// A non-empty cache is parsed and posted as SUCCESS or ERROR, leaving isFirstLoad false so
		// display() fetches fresh data afterwards; without a cache isFirstLoad is set true, and
		// page 1 is requested only when a network is connected.
		oldJson = CacheUtils.getCacheString("imageNews",
				getActivity());
		if (oldJson != null && !oldJson.equals("")) {
			Gson gson = new Gson();
			NewsDirEntity dir = gson.fromJson(oldJson, NewsDirEntity.class);
			Message msg = new Message();
			Log.v(TAG, "oldJson:" + oldJson);
			// Only a status of "0" counts as success, here and in sendNewsListData.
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
				sendNewsListData(page, pageSize);
			} else {
				mPbLoadingBar.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "没有网络！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	
	/**
	 * Posts num=page and size=pageSize on a new thread and reports to mHandler; a null or empty
	 * body, a failed parse or a status other than "0" all become ERROR. The Context is captured
	 * before the thread starts and used for the cache write.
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

						// Only page 1 is cached, and only when its JSON differs from what load()
						// read, so the next start can show it from the cache.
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
	 * The first call copies the entries and adds a footView entry at the end, which the adapter
	 * renders as the load-more row; 10 entries give a count of 11.
	 */
	public void display(NewsDirEntity entity) {

		if (mAdapter == null) {

			List<NewsEntity> temp = new ArrayList<NewsEntity>();

			for (NewsEntity newsEntity : entity.getContent()) {
				temp.add(newsEntity);
			}

			NewsEntity end = new NewsEntity();
			end.setFootView(true);
			temp.add(end);

			mAdapter = new VisionPinterestLikeAdapter(getActivity(), temp);
			mListView.setAdapter(mAdapter);
			
			// This data came from the cache, so page 1 is fetched at once with the refresh
			// indicator shown; that result comes back here with mAdapter set and takes the page ==
			// 1 branch.
			if (!isFirstLoad) {
				mListView.setRefreshing();
				if (ApiClient.isNetworkConnected(getActivity())) {
					sendNewsListData(page, pageSize);
				} else {
					Toast.makeText(getActivity(), "没有网络！", Toast.LENGTH_SHORT)
							.show();
					mListView.onRefreshComplete();
					isFirstLoad = true;
				}
			}

		} else {
			if (page == 1) {

				List<NewsEntity> temp = new ArrayList<NewsEntity>();
				for (NewsEntity newsEntity : entity.getContent()) {
					temp.add(newsEntity);
				}

				mAdapter.clear(temp);
				
				// The indicator for the cache-triggered fetch closes 2 seconds after the new data
				// is shown; isFirstLoad then becomes true so later refreshes skip this.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (!isFirstLoad) {
							mListView.onRefreshComplete();
							isFirstLoad = true;
						}
					}
				}, 2000);

			} else {
				// Pages after the first are appended in place of the old footer entry.
				mAdapter.upEnd(entity.getContent());
				mFooter.setState(0);
			}
		}
	}
	
	/**
	 * Keeps a footView marker as its last entry; clear and upEnd both re-add it. footer holds the
	 * view built for the marker by the most recent getView call, which complate() hides.
	 */
	protected class VisionPinterestLikeAdapter extends BaseAdapter {

		private List<NewsEntity> list;
		private LayoutInflater inflater;
		private XListViewFooter footer;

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

			NewsEntity end = new NewsEntity();
			end.setFootView(true);
			list.add(end);

			notifyDataSetChanged();
		}

		public void complate() {
			footer.setVisibility(View.GONE);
		}
		
		/**
		 * Drops the trailing marker, appends temp and adds a new marker: 11 items (10 plus marker)
		 * and 10 new entries give 21.
		 */
		public void upEnd(List<NewsEntity> temp) {

			if (!list.isEmpty()) {
				list.remove(list.size() - 1);
			}

			for (NewsEntity newsEntity : temp) {
				list.add(newsEntity);
			}

			NewsEntity child = new NewsEntity();
			child.setFootView(true);
			list.add(child);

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

			if (entity.isFootView()) {
				view = inflater.inflate(R.layout.item_vpl_vision_load_more,
						parent, false);

				footer = (XListViewFooter) view.findViewById(R.id.item_vpl_vlm_xlvf);
				footer.setTextSize(18);
				footer.setState(0);

				// Shows state 2, advances the shared page counter and requests that page;
				// display() appends the result and sets the footer back to state 0.
				footer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						footer.setState(2);
						page++;
						sendNewsListData(page, pageSize);
					}
				});

			} else {
				view = inflater.inflate(R.layout.item_vpl_vision, parent, false);
				ImageView ivPreview = (ImageView) view.findViewById(R.id.item_vpl_vision_iv_preview);
				// The placeholder is set first, so a row whose entry has no image URL keeps it.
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
				// The title is set only when listTitle is non-empty.
				if (entity.getListTitle() != null
						&& !entity.getListTitle().equals("")) {
					tvTitle.setText(entity.getListTitle());
				}
			}

			// Footer and image rows both get this listener; a tap does nothing unless the entity
			// has a non-empty id.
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
	 * Resets page to 1 and starts the request, then closes the indicator immediately rather than
	 * when the response arrives.
	 */
	private MultiColumnPullToRefreshListView.OnRefreshListener mListRefleshListener = new MultiColumnPullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 1;
			sendNewsListData(page, pageSize);
			mListView.onRefreshComplete();
		}
	};
}
