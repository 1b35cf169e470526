/*
 * Shows one news topic: it first fetches the topic's own entry, then its paged list of items, and
 * puts that entry at the top of the first page. onCreate reads the "entity" extra and calls load.
 * Each request runs on a worker thread and reports to handler. On a detail success, handler stores
 * the header entry in child and starts the page-1 list request. List results go to display, which
 * builds the adapter once, wires pull-to-refresh and load-more, and later replaces or appends
 * content. The field page is shared by the refresh, load-more and error paths.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yk.banan.R;
import com.yk.banan.adapter.SpecialNewsAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class SpecialActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes: the D_ pair answers the detail request, and the other pair answers list
	 * requests.
	 */
	private static final int D_ERROR = 1003;
	private static final int D_SUCCESS = 1002;
	private static final int ERROR = 1000;
	private static final int SUCCESS = 1001;

	private NewsEntity entity;
	/**
	 * Current list page, starting at 1; load-more raises it before requesting, and the ERROR
	 * branch lowers it again on failure.
	 */
	private int page = 1;
	private int pageSize = 10;// 一页多少条数据
	private XListView listview;
	private ProgressBar bar;
	private SpecialNewsAdapter adapter;
	private NewsEntity child;// 专题的说明文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
					
		setContentView(R.layout.special);
		app.addActivity(this);
		bar = (ProgressBar) findViewById(R.id.special_bar);
		listview = (XListView) findViewById(R.id.special_listview);
		findViewById(R.id.special_back).setOnClickListener(this);
		Bundle b = getIntent().getExtras();
		entity = (NewsEntity) b.getSerializable("entity");
		load();
	}

	public void load() {
		sendNewsDetailRequest(entity.getId());
	}

	/**
	 * Posts the topic id. An empty reply is reported as D_ERROR with a network-error text, an
	 * unparsable body or non-"0" status as D_ERROR with a not-found text, and success as D_SUCCESS
	 * with the parsed entity.
	 */
	public void sendNewsDetailRequest(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("id", id));
				String detail = ApiClient
						.Post("http://203.0.113.10:40080/banan/client_news!load.do",
								nameValuePair);
				System.out.println("专题详细:" + detail);
				if (!detail.equals("")) {
					Gson gson = new Gson();
					NewsDirEntity favorite = null;
					try {
						favorite = gson.fromJson(detail, NewsDirEntity.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (favorite != null && favorite.getStatus().equals("0")) {
						msg.what = D_SUCCESS;
						msg.obj = favorite;
					} else {
						msg.obj = "该新闻找不到！";
						msg.what = D_ERROR;
					}
				} else {
					msg.obj = "网络错误！";
					msg.what = D_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden on the first message of any kind.
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case D_SUCCESS:
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				// The first content entry becomes the header row; the list request starts only
				// after it exists, so page 1 can include it.
				child = dir.getContent().get(0);
				child.setHeadView(true);
				sendNewsListData(entity.getId(), page, pageSize);
				break;
			case D_ERROR:
				Toast.makeText(SpecialActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				NewsDirEntity listdir = (NewsDirEntity) msg.obj;
				display(listdir);
				break;
			case ERROR:
				if (listview.isOpen()) {
					listview.closeHead();
				}
				// Undoes the increment made by load-more: a failed request for page 3 leaves page
				// at 2, so the next attempt asks for 3 again.
				if (page > 1) {
					page--;
				}
				Toast.makeText(SpecialActivity.this, "加载失败!",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * The page argument shadows the field, so the worker uses the value captured at call time.
	 */
	private void sendNewsListData(final String id, final int page,
			final int pageSize) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("fid", id));
				nameValuePair.add(new BasicNameValuePair("num", page + ""));
				nameValuePair.add(new BasicNameValuePair("size", pageSize + ""));
				String news = ApiClient
						.Post("http://203.0.113.10:40080/banan/client_news!topicListWithCategory.do",
								nameValuePair);
				if (news != null && !news.equals("")) {
					Gson gson = new Gson();
					NewsDirEntity favorite = null;
					try {
						favorite = gson.fromJson(news, NewsDirEntity.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (favorite != null && favorite.getStatus().equals("0")) {
						msg.what = SUCCESS;
						msg.obj = favorite;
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

	public void display(final NewsDirEntity dir) {
		// Page 1 gets the header entry inserted at index 0, both on first display and after a
		// refresh.
		if (page == 1) {
			dir.getContent().add(0, child);
		}
		if (adapter == null) {
			adapter = new SpecialNewsAdapter(dir.getContent(), this);
			// getCount is compared with page numbers below, so it acts as the page count; with one
			// page, load-more is disabled and no refresh listener is set.
			if (dir.getCount() == 1) {
				listview.setPullLoadEnable(false);
				listview.closeRefleshBar();
			} else {
				listview.setPullLoadEnable(true);
				// The listener closes over this first dir, so the page limit stays the one from
				// the first response.
				listview.setXListViewListener(new XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								page = 1;
								sendNewsListData(entity.getId(), page, pageSize);
								// The indicators are stopped right after the request is sent, not
								// when its reply arrives.
								onLoad();
							}
						}, 2000);
					}
					@Override
					public void onLoadMore() {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Load-more asks for the next page only while it does not exceed
								// the page count; otherwise it reports that everything is loaded.
								if (page + 1 <= dir.getCount()) {
									sendNewsListData(entity.getId(), ++page,
											pageSize);
								} else {
									Toast.makeText(SpecialActivity.this,
											"加载完毕!", Toast.LENGTH_SHORT)
											.show();
								}
								listview.stopLoadMore();
							}
						}, 2000);
					}
				});
			}
			listview.setAdapter(adapter);
		} else {
			// After a refresh, page 1 hands the fresh list to the adapter's clear; later pages are
			// appended with add.
			if (page == 1) {
				adapter.clear(dir.getContent());
			} else {
				adapter.add(dir.getContent());
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss")
				.format(new Date()));
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.special_back:
			finish();
			break;
		}
	}

}
