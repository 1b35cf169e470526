/*
 * Runs a paged keyword search against a server endpoint and shows the results in a pull-to-refresh
 * list with the search word highlighted. The endpoint and the name of the keyword parameter come
 * from the starting intent. The search button starts a background POST; the worker parses the JSON
 * and posts a message to the main-thread handler, which passes the entity to the display method.
 * The fields page, maxpage, isChange and adapter are shared across these steps: isChange tells the
 * display whether a result replaces or extends the list, and maxpage, written on the worker
 * thread, bounds load-more.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.SearchListAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class SearchActivity extends BaseActivity implements View.OnClickListener{

	public static final String EXTRA_URL = "EXTRA_URL";
	public static final String EXTRA_PARAMS = "EXTRA_PARAMS";
	private EditText ed;
	private XListView listView;
	/**
	 * page is the last page shown and is advanced only by a SUCCESS message; maxpage is replaced
	 * with the entity's count after each successful parse.
	 */
	private int page = 1, pageSize = 10,maxpage=1;
	private String search_title;
	private SearchListAdapter adapter;
	/**
	 * False after a button search and true after refresh or load-more; the display method reads it
	 * to choose between replacing and appending rows.
	 */
	private boolean isChange;
	private String mUrl,mParams;
	private ProgressBar bar;
	

	/**
	 * Created on the main thread, so its messages run there and may touch views; the progress bar
	 * is hidden for every message, success or error.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case SUCCESS:
				// arg1 carries the page that was requested, so a load-more for page 3 sets page to
				// 3 only once its result comes back.
				page = msg.arg1;
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				displaySerachResult(dir);
				break;
			case ERROR:
				Toast.makeText(SearchActivity.this, "未搜索到结果！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);

		findViewById(R.id.search_back).setOnClickListener(this);
		findViewById(R.id.search_ok).setOnClickListener(this);

		bar = (ProgressBar)findViewById(R.id.search_bar);
		listView = (XListView) findViewById(R.id.search_listview);
		ed = (EditText) findViewById(R.id.search_ed);
		
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		mParams = getIntent().getStringExtra(EXTRA_PARAMS);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			this.finish();
			break;
		case R.id.search_ok:
			
			isChange = false;
			sendSearch(ed);
			break;
		}
	}

	private void sendSearch(EditText ed) {
		// Nulling the adapter makes the next successful result build and attach a fresh adapter
		// instead of reusing the old rows; this happens even when the input turns out blank.
		adapter = null;
		if (ed.getText() == null
				|| ed.getText().toString().trim().equals("")) {
			Toast.makeText(SearchActivity.this, "未输入任何搜素信息",
					Toast.LENGTH_SHORT).show();
		} else {
			search_title = ed.getText().toString().trim();
			listView.setVisibility(View.GONE);
			// a new search starts again from the first page
			page = 1;
			sendSearchRequest(search_title, page, pageSize);
		}
	}

	private void sendSearchRequest(final String title, final int page,
			final int pageSize) {

		bar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The key is the intent-supplied parameter name, so one activity can serve
				// different endpoints; num and size give the page and its length.
				params.add(new BasicNameValuePair(mParams, title));
				params.add(new BasicNameValuePair("num", page + ""));
				params.add(new BasicNameValuePair("size", pageSize + ""));

				// Runs off the main thread; the outcome reaches the UI only through the message
				// sent at the end, whichever branch filled it.
				String result = ApiClient.Post(mUrl, params);
				System.out.println("搜索结果：" + result);
				try {
					if (result != null && !result.equals("")) {
						Gson gson = new Gson();
						NewsDirEntity dir = gson.fromJson(result,
								NewsDirEntity.class);
						// A null or empty body, a parse exception, or any status other than "0"
						// all end as message ERROR.
						if (dir != null && dir.getStatus().equals("0")) {
							maxpage = dir.getCount();
							msg.what = SUCCESS;
							msg.arg1 = page;
							msg.obj = dir;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void displaySerachResult(final NewsDirEntity dir) {

		listView.setVisibility(View.VISIBLE);
		// First result after a button search: the adapter is built with the rows, and the key and
		// its red font-tag wrapping are handed to it.
		if (adapter == null) {
			adapter = new SearchListAdapter(dir.getContent(), SearchActivity.this);
			adapter.setKey(search_title);
			adapter.setReplaceKey("<font color='red'>" + search_title
					+ "</font>");
			listView.setAdapter(adapter);

			// A count of 1 means a single page, so pull-to-load is turned off and the refresh bar
			// closed.
			if (dir.getCount() == 1) {

				listView.setPullLoadEnable(false);
				listView.closeRefleshBar();
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			adapter.setKey(search_title);
			adapter.setReplaceKey("<font color='red'>" + search_title
					+ "</font>");
			// With an existing adapter, a refresh (page 1) replaces the rows and a load-more for a
			// later page appends them.
			if (isChange) {
				if (page == 1) {
					adapter.clear(dir.getContent());
				} else {
					adapter.add(dir.getContent());
				}
			} else {
				adapter.clear(dir.getContent());
			}
		}

		// The listener is set anew on every displayed result, and its callbacks read the current
		// fields when they fire.
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				isChange = true;
				page = 1;
				sendSearchRequest(search_title, page, pageSize);
				// onLoad stops the refresh header and stamps the time right after the request
				// starts, without waiting for its result.
				onLoad();

			}

			@Override
			public void onLoadMore() {

				isChange = true;
				// Example: with page 2 and maxpage 3 this asks for page 3; with page 3 it shows
				// the end-of-list toast instead.
				if ((page + 1) <= maxpage) {
					// The field is advanced only when the result arrives. The request sends the
					// passed value, because the page parameter hides the field there.
					sendSearchRequest(search_title, page + 1, pageSize);
				} else {
					Toast.makeText(SearchActivity.this, "加载完毕！",
							Toast.LENGTH_SHORT).show();
				}
				// The footer is stopped at once, whether or not a request was sent.
				listView.stopLoadMore();

			}
		});

	}
	
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss")
				.format(new Date()));
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
