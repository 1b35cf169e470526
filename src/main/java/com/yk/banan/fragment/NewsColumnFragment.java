/*
 * Loads and shows the news list for one column, either from a cached first page or from the
 * server, with pull-to-refresh, load-more and a search mode keyed on the column name. Shortly
 * after the activity is created, load() reads the cache or starts a request; background threads
 * post SUCCESS, ERROR, SEARCH_SUCCESS or SEARCH_ERROR messages to handler, which runs display or
 * displaySearch on the handler's thread. The first display schedules a network reload, so cached
 * data is shown first and then replaced by a fresh page. The page field is shared between the
 * listeners and the handler: refresh resets it and load-more raises it before sending.
 */
package com.yk.banan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.NewsListV2Adapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint({ "InflateParams", "ValidFragment" })
public class NewsColumnFragment extends Fragment {
	protected static final String TAG = "NewsColumnFragment";
	private XListView listview;
	private NewsListV2Adapter adapter;
	private NewsEntity entity;
	private ProgressBar bar;
	// Set by the constructor or, if still null, by onAttach; inflation, toasts, cache access and
	// the adapter all use it.
	public Context context;
	private int page = 1;
	private int pageSize = 20;

	public boolean isNewsSection;
	// Ids for the guess-you-like request; each is trimmed and sent as its own ids parameter.
	private List<String> ids = new ArrayList<String>();
	private boolean isInit;
	// First-page JSON read from the cache by load(); a fresh first page is written back only when
	// its JSON differs from this.
	private String oldJson;
	
	// ERROR and SUCCESS serve both the column list and the guess request, while search replies use
	// their own pair of codes.
	private static final int ERROR = 1000;
	private static final int SUCCESS = 1001;
	private static final int SEARCH_SUCCESS = 1010;
	private static final int SEARCH_ERROR = 10101;
	
	public NewsColumnFragment() {
	}

	/**
	 * The entity also goes into the arguments; when the system re-creates the fragment, onAttach
	 * takes it back from there and the context from the activity.
	 */
	public NewsColumnFragment(NewsEntity entity,Context context) {
		this.context = context;
		isInit = false;
		setEntity(entity);
		Bundle args = new Bundle();
		args.putSerializable("entity", entity);
		setArguments(args);
		
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (this.context == null) {
			this.context = context;
		}
		if (entity == null) {
			setEntity((NewsEntity) getArguments().getSerializable("entity"));
		}
	}

	public NewsEntity getEntity() {
		return entity;
	}

	public void setEntity(NewsEntity entity) {
		this.entity = entity;
	}
	
	public String getTitle() {
		return entity.getName();
	}
	
	/**
	 * 加载栏目数据：优先读取缓存，缓存为空时联网请求
	 */
	public void load() {
			//先判断网络状况
		isNetWork = ApiClient.isNetworkConnected(context);
		// Without a network only a toast is shown; a cached list can still be displayed.
		if (!isNetWork) {
			Toast.makeText(context, "没有可用的网络！", Toast.LENGTH_SHORT).show();
		}
		
		// A column with a null or empty id loads nothing here, but isInit is still set.
		if (entity.getId() != null && !entity.getId().equals("")) {
			//考虑使用缓存策略
			oldJson = CacheUtils.getCacheString(entity.getId(), context);
			//缓存中有数据
			if (oldJson != null && !oldJson.equals("")) {
				// Cached data is shown at once through the same SUCCESS path as a network reply; a
				// status other than "0" becomes ERROR.
				NewsDirEntity dir = new Gson().fromJson(oldJson, NewsDirEntity.class);
				Message msg = new Message();
				msg.what = SUCCESS;
				if (dir != null && dir.getStatus().equals("0")) {
					msg.obj = dir;
				} else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			} else {
				//缓存中没有存储，则联网请求数据
				if(isNetWork){
					sendNewsListData(entity.getId(), page, pageSize);
				} else {
					// No cache and no network: ERROR closes an open head, and page stays at 1.
					handler.sendEmptyMessage(ERROR);
				}
			}
		}
		isInit = true;
	}

	/**
	 * 发送猜你喜欢请求
	 * @param ids
	 */
	public void sendGuessListData(final List<String> ids) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// An empty id list sends the request with no parameters.
				for (String str : ids) {
					params.add(new BasicNameValuePair("ids", str.trim()));
				}
				
				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!headList.do", params);
				if (json != null && !json.equals("")) {
					NewsDirEntity dir = NewsContentFragment.parseDir(json);
					if (dir != null && dir.getStatus().equals("0")) {
						msg.what = SUCCESS;
						msg.obj = dir;
					} else {
						msg.what = ERROR;
					}
				} else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private void sendSearchRequest(final String title, final int page, final int pageSize) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("title",title));
				params.add(new BasicNameValuePair("num",page + ""));
				params.add(new BasicNameValuePair("size",pageSize + ""));
				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!list.do", params);
				// The try block turns any parsing exception into SEARCH_ERROR, so a message is
				// still sent afterwards.
				try {
					if (json != null && !json.equals("")) {
						NewsDirEntity dir = new Gson().fromJson(json, NewsDirEntity.class);
						if (dir != null && dir.getStatus().equals("0")) {
							msg.what = SEARCH_SUCCESS;
							msg.obj = dir;
						} else {
							msg.what = SEARCH_ERROR;
						}
					} else {
						msg.what = SEARCH_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = SEARCH_ERROR;
				}
				handler.sendMessage(msg);
			}
			
		}).start();
		
	}


	/**
	 * 新闻类表请求，需要请求是哪个栏目的
	 * 
	 * @param id
	 * @param page
	 * @param pageSize
	 */
	public void sendNewsListData(final String id, final int page, final int pageSize) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("fid", id));
				params.add(new BasicNameValuePair("num", page + ""));
				params.add(new BasicNameValuePair("size", pageSize + ""));
				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!list.do", params);
				LogHelper.getInstance().d(TAG, "news list:");
				LogHelper.getInstance().d(TAG, json);
				if (json != null && !json.equals("")) {
					NewsDirEntity dir = NewsContentFragment.parseDir(json);
					if (dir != null && dir.getStatus().equals("0")) {
						//要考虑数据为空的情况
						if (dir.getContent() == null) {
							// An empty reply is handled as an error.
							msg.what = ERROR;
							handler.sendMessage(msg);
							return;
						}
						/**
						 * 第1页的情况下，需要添加一个实体，类型为HeadView，显示头部滚动的图片
						 * 并将第1页的数据放在缓存里面
						 */
						if (page == 1) {
							NewsEntity head = new NewsEntity();
							head.setHeadView(true);
							
							List<NewsEntity> temps = new ArrayList<NewsEntity>();
							List<NewsEntity> heads = new ArrayList<NewsEntity>();
							List<NewsEntity> contents = new ArrayList<NewsEntity>();
							//前5条数据为头部数据，后面的为news数据
							for (int i = 0; i < dir.getContent().size(); i++) {
								// With 12 items, items 0 to 4 go into the head entity and items 5
								// to 11 follow it, giving 8 list entries; with 3 items the head
								// holds all 3 and nothing follows.
								if (i < 5) {
									heads.add(dir.getContent().get(i));
								} else {
									contents.add(dir.getContent().get(i));
								}
							}
							head.setHeadEntity(heads);
							NewsDirEntity temp = new NewsDirEntity();
							temps.add(head);
							temps.addAll(contents);
							
							// The rebuilt list, head entity included, is what gets cached, so a
							// cached first page displays the same way as a fresh one.
							temp.setContent(temps);
							temp.setStatus(dir.getStatus());
							temp.setCount(dir.getCount());
							msg.obj = temp;
							
							//将数据转换成字符串，存放在文件中
							String updateJson = new Gson().toJson(temp);
							if (!updateJson.equals(oldJson)) { //数据有更新
								CacheUtils.saveCacheString(entity.getId(), updateJson, context);
							}
							
							msg.obj = temp;
						} else {
							msg.obj = dir;
						}
						msg.what = SUCCESS;
					} else {
						msg.what = ERROR;
					}
				} else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// Result of the last connectivity check in load(); a cache miss goes to the network only when
	// it is true.
	private boolean isNetWork;

	/**
	 * 显示新闻界面
	 * 
	 * @param dir
	 */
	public void display(final NewsDirEntity dir) {
		if (entity.getId() != null && !entity.getId().equals("")) {
			if (adapter == null) {// 第一次加载
				adapter = new NewsListV2Adapter(dir.getContent(), context);
				listview.setAdapter(adapter);
				listview.openHead();
				// The first display may come from the cache, so after two seconds the current page
				// is fetched again; its reply takes the update branch and replaces the rows.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						sendNewsListData(entity.getId(), page, pageSize);
						onLoad();
					}
				}, 2000);
				//如果页数小于总页数，则显示下面加载页面，否则将底部关闭
				if (dir.getCount() <= page) {
					// getCount is treated as a page count: a count of 1 on page 1 closes the
					// bottom view at once.
					listview.closeBottomView();
				}
			} else {// 刷新和加载更多
				// Page 1 replaces the rows, as after a refresh; any higher page appends them.
				if (page == 1) {
					adapter.clear(dir.getContent());
				} else {
					adapter.add(dir.getContent());
				}
				if (listview.isOpen()) {
					listview.closeHead();
				}
			}

			// 使listview显示分页加载,向上拉加载更多
			listview.setPullLoadEnable(true);
			// 设置listview触发加载事件
			listview.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// 设置为第一页继续加载第一页的数据
							page = 1;
							if (entity.getId() != null && !entity.getId().equals("")) {
								// 重新加载新闻列表数据
								sendNewsListData(entity.getId(), page, pageSize);
							} else {
								sendGuessListData(ids);
							}
							onLoad();
						}
					}, 2000);
				}

				@Override
				public void onLoadMore() {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The listener is rebuilt on each display, so dir here is the latest
							// reply; with page 1 and count 3, page is raised to 2 before the
							// request is built.
							if (page + 1 <= dir.getCount()) {
								// 如果加起来不超过最大页数，可以继续加载
								sendNewsListData(entity.getId(), ++page, pageSize);
							} else {
								Toast.makeText(context, "加载完毕!", Toast.LENGTH_SHORT).show();
								listview.closeBottomView();
							}
							// stopLoadMore runs as soon as the request is started, without waiting
							// for its reply.
							listview.stopLoadMore();
						}
					}, 2000);

				}
			});
		} else {// 猜你喜欢的栏目，不需要滚动显示的图片
			// This branch builds a new adapter on every call, sets no pull listeners and closes
			// the bottom view.
			adapter = new NewsListV2Adapter(dir.getContent(), context);
			listview.setAdapter(adapter);
			listview.closeBottomView();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
		// Inflates with the stored context rather than the passed inflater; bar and listview must
		// exist before any handler message arrives.
		View view = LayoutInflater.from(context).inflate(R.layout.newscontent, container, false);
		bar = (ProgressBar) view.findViewById(R.id.newscontent_bar);
		listview = (XListView) view.findViewById(R.id.newscontent_listview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// load() runs half a second later on the handler's thread, after the view and list exist.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				load();	
			}
		}, 500);
	}

	/**
	 * 消息处理器
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The handler is created with the constructing thread's Looper, so results posted from the
		// background threads are applied there.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden on any message, success or failure.
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case SUCCESS:
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				display(dir);
				break;
			case ERROR:
				// A loaded-more page that failed or brought nothing is stepped back for the next load-more.
				if (page > 1) {
					page--;
				}
				if(listview.isOpen()) {
					listview.closeHead();
				}
				break;
			case SEARCH_SUCCESS:
				NewsDirEntity search = (NewsDirEntity) msg.obj;
				displaySearch(search);
				break;
			case SEARCH_ERROR:
				if(listview.isOpen()) {
					listview.closeHead();
				}
				break;
			}
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// The timestamp is shown under the refresh header; onLoad also stops both the refresh and
		// load-more animations.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
		listview.setRefreshTime(format.format( new Date()));
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	
	

	/**
	 * 显示搜索结果
	 */
	public void displaySearch(final NewsDirEntity dir) {
		if (adapter == null) {// 第一次加载
			adapter = new NewsListV2Adapter(dir.getContent(), context);
			listview.setAdapter(adapter);
			listview.openHead();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Search sends the column name as title; like display, the first result
					// schedules a fresh request for the current page after two seconds.
					sendSearchRequest(entity.getName(),page, pageSize);
					onLoad();
				}
			}, 2000);
		} else {// 刷新和加载更多
			if (page == 1) {
				adapter.clear(dir.getContent());
			} else {
				adapter.add(dir.getContent());
			}
			if (listview.isOpen()) {
				listview.closeHead();
			}
		}

		// 使listview显示分页加载,向上拉加载更多
		listview.setPullLoadEnable(true);
		// 设置listview触发加载事件
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 设置为第一页继续加载第一页的数据
						page = 1;
						sendSearchRequest(entity.getName(), page, pageSize);
						onLoad();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						System.out.println("最大页数:" + dir.getCount());
						// Unlike the column list, reaching the last page only shows a toast and
						// leaves the bottom view open.
						if (page + 1 <= dir.getCount()) {
							// 如果加起来不超过最大页数，可以继续加载
							sendSearchRequest(entity.getName(), ++page, pageSize);
						} else {
							Toast.makeText(context, "加载完毕!", Toast.LENGTH_SHORT).show();
						}
						listview.stopLoadMore();
					}
				}, 2000);

			}
		});
	}

	// True once load() has run, whatever it found.
	public boolean isInit() {
		return isInit;
	}

	/**
	 * 设置在新闻内容页中跳转
	 */
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL into the same WebView and returning true keeps link navigation
			// inside this view.
			view.loadUrl(url);
			return true;

		}
	}
}
