/*
 * Shows a news column as a list that reads a cached first page before asking the network, then
 * refreshes from the network and pages with pull-to-refresh and load-more. Column, search and
 * guess-list requests each run on their own thread and report through one handler. The handler
 * dispatches to display or displaySearch, which build or update the adapter and install the list
 * listeners. When focusNews is set, the first page gets a headline item built from a second
 * request. The page, adapter and oldJson fields are shared by the requests, the handler and the
 * listeners.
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
import com.yk.banan.adapter.PoliticsListAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows one news column. The column and Context come through the constructor, the column also
 * through the arguments, from which onAttach takes it back (and the Context from the activity)
 * when the system re-creates the fragment. Loading starts 500 ms after onActivityCreated.
 */
public class PoliticsColumnFragment extends Fragment {

	/**
	 * Message codes. The two SEARCH codes come only from sendSearchRequest; the other two come
	 * from load and the column and guess-list requests.
	 */
	private static final int SUCCESS = 1001;
	private static final int ERROR = 1000;
	private static final int SEARCH_SUCCESS = 1010;
	private static final int SEARCH_ERROR = 10101;

	private NewsEntity entity;

	// 用于请求头条新闻的栏目
	private NewsEntity focusNews;

	public NewsEntity getEntity() {
		return entity;
	}

	public void setEntity(NewsEntity entity) {
		this.entity = entity;
	}

	private XListView listview;
	private ProgressBar bar;
	private PoliticsListAdapter adapter;

	// 分页参数
	private int page = 1;
	/**
	 * Page size sent as "size" with every column and search request.
	 */
	private int pageSize = 20;
	/**
	 * Ids sent by sendGuessListData when a refresh happens on a column without an id; the list
	 * starts empty here.
	 */
	private List<String> ids = new ArrayList<String>();

	public String getTitle() {
		return entity.getName();
	}

	public boolean isNewsSection;

	/**
	 * Set by the constructor, or by onAttach when the fragment is re-created. Used for inflation,
	 * toasts and the cache.
	 */
	public Context context;

	private boolean isNetWork;

	private boolean isInit;

	/**
	 * Cached JSON read by load. The page-one network result is written to the cache only when it
	 * differs from this string.
	 */
	private String oldJson;

	/**
	 * The cache comes first. A cached JSON for the column id is parsed and posted, and the network
	 * is asked only when there is no cache and a connection exists. Without both, ERROR is
	 * posted. An empty id loads nothing. isInit is set in every case.
	 */
	public void load() {
		// 检查网络状态
		isNetWork = ApiClient.isNetworkConnected(context);

		if (!isNetWork) {
			Toast.makeText(context, "没有可用的网络！", Toast.LENGTH_SHORT).show();
		}

		// An empty or null id reads no cache and sends no request, so no message is posted to the
		// handler.
		if (entity.getId() != null && !entity.getId().equals("")) {

			// 首先从缓存中读取数据
			oldJson = CacheUtils.getCacheString(entity.getId(), context);

			// 如果缓存数据存在，则解析并显示缓存数据
			if (oldJson != null && !oldJson.equals("")) {

				NewsDirEntity dir = new Gson().fromJson(oldJson, NewsDirEntity.class);
				Message msg = new Message();
				if (dir != null && dir.getStatus().equals("0")) {
					msg.what = SUCCESS;
					msg.obj = dir;
				} else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			} else {
				if (isNetWork) {
					// The last argument is true only when focusNews is set, which asks for the
					// headline request.
					sendNewsListData(entity.getId(), page, pageSize, focusNews == null ? false : true);
				} else {
					handler.sendEmptyMessage(ERROR);
				}
			}

		}

		isInit = true;

	}

	/**
	 * Each id is trimmed and sent as a repeated "ids" parameter. The result is reported as SUCCESS
	 * or ERROR, like a column load.
	 */
	public void sendGuessListData(final List<String> ids) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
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

	/**
	 * Searches by title. Any exception, including a JSON parse failure, is reported as
	 * SEARCH_ERROR.
	 */
	private void sendSearchRequest(final String title, final int page, final int pageSize) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("num", page + ""));
				params.add(new BasicNameValuePair("size", pageSize + ""));

				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!list.do", params);

				System.out.println("搜索结果：" + json);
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

	public void sendNewsListData(final String id, final int page, final int pageSize, final boolean sendHeadRequest) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("fid", id));
				params.add(new BasicNameValuePair("num", page + ""));
				params.add(new BasicNameValuePair("size", pageSize + ""));

				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!list.do", params);

				if (json != null && !json.equals("")) {
					NewsDirEntity dir = NewsContentFragment.parseDir(json);
					if (dir != null && dir.getStatus().equals("0")) {

						// 请求第一页时，若数据有变化则更新缓存
						if (page == 1) {

							// The headline rows are wrapped in one new NewsEntity at index 0,
							// ahead of the regular rows. If the headline request fails, a plain
							// entity with no head flag is still put at index 0. The merged result
							// is what gets cached and shown.
							if (sendHeadRequest) {
								// 存在头条栏目时
								// 1、请求头条新闻
								// 2、创建新ENTITY,并把头条新闻加入
								List<NameValuePair> params2 = new ArrayList<NameValuePair>();
								System.out.println("-----------------------" + focusNews.toString()
										+ "-------------------");
								params2.add(new BasicNameValuePair("fid", focusNews.getId()));
								params2.add(new BasicNameValuePair("num", page + ""));
								params2.add(new BasicNameValuePair("size", pageSize + ""));

								String headjson = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!list.do",
										params2);

								NewsDirEntity headdir = NewsContentFragment.parseDir(headjson);

								NewsEntity entity = new NewsEntity();
								if (headdir != null && headdir.getStatus().equals("0")) {
									entity.setHeadView(true);
									entity.setHeadEntity(headdir.getContent());
								}

								List<NewsEntity> temp = new ArrayList<NewsEntity>();
								temp.add(entity);
								for (NewsEntity e : dir.getContent()) {
									temp.add(e);
								}
								dir.setContent(temp);

								// Cached in merged form, so a later load parses the same shape,
								// with the head item in place.
								String tempJson = new Gson().toJson(dir);

								if (!tempJson.equals(oldJson)) {
									CacheUtils.saveCacheString(id, tempJson, context);
								}

							} else {
								if (!json.equals(oldJson)) {
									CacheUtils.saveCacheString(entity.getId(), json, context);
								}

							}

						}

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

	/**
	 * No-argument constructor used when the system re-creates the fragment; onAttach then restores
	 * the context and entity.
	 */
	public PoliticsColumnFragment() {
	}

	public PoliticsColumnFragment(NewsEntity entity, Context context) {
		this.context = context;
		this.isInit = false;
		setEntity(entity);
		// The entity also goes into the arguments, so it survives re-creation where the
		// constructor arguments would not.
		Bundle args = new Bundle();
		args.putSerializable("entity", entity);
		setArguments(args);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A context given to the constructor is kept; the attaching context is used only when none
		// was given.
		if (this.context == null) {
			this.context = context;
		}
		if (entity == null) {
			setEntity((NewsEntity) getArguments().getSerializable("entity"));
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				// On failure the open header is closed and the shown rows stay as they are; a failed
				// load-more page is stepped back for the next load-more.
				if (page > 1) {
					page--;
				}
				if (listview.isOpen()) {
					listview.closeHead();
				}
				break;
			case SUCCESS:
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				display(dir);
				break;
			case SEARCH_ERROR:
				if (listview.isOpen()) {
					listview.closeHead();
				}

				break;
			case SEARCH_SUCCESS:
				NewsDirEntity search = (NewsDirEntity) msg.obj;
				displaySearch(search);
				break;

			default:
				break;
			}
		}
	};

	/*
	 * 全部除了搜索之外的下拉刷新，分页加载
	 */
	public void display(final NewsDirEntity dir) {
		// With an id the list is paged and refreshed. Without one, each result replaces the
		// adapter and paging is off.
		if (entity.getId() != null && !entity.getId().equals("")) {/*
																	 * 如果是常规的id字段存在
																	 * .
																	 */

			if (adapter == null) {
				// The first display is often the cached page. The head is opened, and 2 s later a
				// fresh request for the current page follows; its SUCCESS lands in the update
				// branch below, which closes the head again.
				adapter = new PoliticsListAdapter(dir.getContent(), context);
				listview.setAdapter(adapter);
				listview.openHead();

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 第一次打开栏目的时候，进行信息更新
						sendNewsListData(entity.getId(), page, pageSize, focusNews == null ? false : true);
						// 停止刷新动作
						onLoad();
					}
				}, 2000);

				// getCount is treated as a page count. For example, with count 1 and page 1 there
				// is no further page, so the bottom view closes.
				if (dir.getCount() <= page) {
					listview.closeBottomView();
				}
			} else {

				if (page == 1) {
					adapter.clear(dir.getContent());
				} else {
					adapter.add(dir.getContent());
				}

				if (listview.isOpen()) {
					listview.closeHead();
				}

			}

			listview.setPullLoadEnable(true);
			// Set again on each display, capturing this dir, so load-more uses the count from the
			// latest response. For example, with count 5 on page 5 it shows a toast and closes the
			// bottom view.
			listview.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// 在栏目中手动触发信息更新
							page = 1;

							// A column without an id refreshes through the guess list instead.
							if (entity.getId() != null && !entity.getId().equals("")) {
								sendNewsListData(entity.getId(), page, pageSize, focusNews == null ? false : true);
							} else {
								// 当获取猜你喜欢节点的时候
								sendGuessListData(ids);
							}

							// 停止刷新动作
							onLoad();
						}
					}, 2000);
				}

				@Override
				public void onLoadMore() {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// 加载更多新闻
							if (page + 1 <= dir.getCount()) {
								sendNewsListData(entity.getId(), ++page, pageSize, focusNews == null ? false : true);

							} else {
								Toast.makeText(context, "加载完毕!", Toast.LENGTH_SHORT).show();
								listview.closeBottomView();
							}
							listview.stopLoadMore();
						}
					}, 2000);

				}
			});

		} else {
			// id不存在,该频道没有分页
			adapter = new PoliticsListAdapter(dir.getContent(), context);
			listview.setAdapter(adapter);
			listview.closeBottomView();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with the stored context rather than the inflater passed in.
		View view = LayoutInflater.from(context).inflate(R.layout.newscontent, container, false);
		bar = (ProgressBar) view.findViewById(R.id.newscontent_bar);
		listview = (XListView) view.findViewById(R.id.newscontent_listview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// load reads the cache and may parse JSON on this handler's thread, 500 ms after the
		// activity is created.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				load();
			}
		}, 500);

	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date()));
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	/**
	 * Works like display, but pages through search results for the column name. When the pages run
	 * out it only shows a toast, and the bottom view stays open.
	 */
	public void displaySearch(final NewsDirEntity dir) {
		if (adapter == null) {
			adapter = new PoliticsListAdapter(dir.getContent(), context);
			listview.setAdapter(adapter);
			listview.openHead();

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					sendSearchRequest(entity.getName(), page, pageSize);
					onLoad();
				}
			}, 2000);

		} else {

			if (page == 1) {
				adapter.clear(dir.getContent());
			} else {
				adapter.add(dir.getContent());
			}

			if (listview.isOpen()) {
				listview.closeHead();
			}

		}

		listview.setPullLoadEnable(true);

		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 在栏目中手动触发信息更新
						page = 1;
						sendSearchRequest(entity.getName(), page, pageSize);
						// 停止刷新动作
						onLoad();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 加载更多新闻
						System.out.println("最大页数:" + dir.getCount());
						if (page + 1 <= dir.getCount()) {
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

	/**
	 * Returns true after loading the URL itself, so every link opens in the same WebView.
	 */
	class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * True once load has been called, whatever load found.
	 */
	public boolean isInit() {
		return isInit;
	}

	public NewsEntity getFocusNews() {
		return focusNews;
	}

	/**
	 * Must be set before load, or the first page is fetched without the headline item.
	 */
	public void setFocusNews(NewsEntity focusNews) {
		this.focusNews = focusNews;
	}

}
