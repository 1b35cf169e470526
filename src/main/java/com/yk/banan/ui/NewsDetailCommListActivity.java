/*
 * Shows a paged comment list for the news item whose id arrives as EXTRA_ID. sendActionCommit
 * posts the page number and size from a background thread and sends handler a SUCCESS or ERROR
 * message whose arg1 holds the requested page. handler drops a SUCCESS reply whose page no longer
 * matches the current one, so a late answer arriving after a refresh is ignored. uploadDetailView
 * creates the adapter on the first data, then replaces or appends rows. It also installs listeners
 * that, after two seconds, reload page 1 or fetch the next page while that page stays within
 * dir.getCount().
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.NewsCommentAdapter;
import com.yk.banan.entity.CommentDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class NewsDetailCommListActivity extends BaseActivity {

	public static final String EXTRA_ID = "com.yk.banan.ui.NewsDetailCommListActivity.ui";

	private TextView back;
	private ProgressBar bar;
	private XListView listview;
	private NewsCommentAdapter adapter;
	private String id;
	/**
	 * 1-based number of the last page requested; a refresh resets it to 1.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.action_commlist);

		app.addActivity(this);
		
		initView();
		initData();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.action_commlist_back);
		bar = (ProgressBar) findViewById(R.id.action_commlist_bar);
		listview = (XListView) findViewById(R.id.action_commlist_listview);
	}

	private void initData() {
		id = getIntent().getStringExtra(EXTRA_ID);

		// These first listeners apply until data arrives; uploadDetailView then replaces them.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				sendActionCommit(id, page, pageSize);
				onLoad();
			}

			@Override
			public void onLoadMore() {
				listview.stopLoadMore();
			}
		});
		
		sendActionCommit(id, page , pageSize);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void uploadDetailView(final CommentDirEntity dir) {

		if (adapter == null) {
			adapter = new NewsCommentAdapter(dir.getContent(), this);
			listview.setAdapter(adapter);
			// getCount is compared with page numbers, so it is treated as the number of pages.
			if(dir.getCount()<=page){
				listview.closeBottomView();
			}
		} else {
			// Page 1 goes to adapter.clear with the new rows; later pages are appended with
			// adapter.add.
			if(page == 1){
				adapter.clear(dir.getContent());
			}else{
				adapter.add(dir.getContent());
			}
		}

		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						page = 1;
						sendActionCommit(id, page, pageSize);
						onLoad();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Example: with getCount 3 and page 2, page 3 is requested; at page 3 the
						// toast shows and the bottom view closes.
						if(page+1 <= dir.getCount()){
							// page advances before the response arrives and is stepped back if the
							// request fails.
							sendActionCommit(id, ++page, pageSize);
						}else{
							Toast.makeText(NewsDetailCommListActivity.this, "加载完成!", Toast.LENGTH_SHORT).show();
							listview.closeBottomView();
						}
						listview.stopLoadMore();
					}
				}, 2000);
				
			}

		});
			
		// The load-more footer stays open only while a further page exists.
		if(page+1 > dir.getCount()){
			listview.closeMoreView();
		}else{
			listview.openMoreView();
		}
	}

	/**
	 * Runs on the main thread. ERROR means an empty, unparsable or non-"0" status response; SUCCESS
	 * carries the parsed list.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The progress bar is hidden for every reply, success or failure.
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				// A failure on page 1 means no comments at all; on later pages it means no more.
				if(page == 1){
					Toast.makeText(NewsDetailCommListActivity.this, "暂无评论！", Toast.LENGTH_SHORT).show();
				}else{
					// Steps back only if the failed reply is for the current page. Example: page 3
					// fails, so page returns to 2 and the next load-more asks for page 3 again.
					if(msg.arg1 == page){
						page--;
					}
					Toast.makeText(NewsDetailCommListActivity.this, "没有更多评论了。。。", Toast.LENGTH_SHORT).show();
				}
				break;

			case SUCCESS:

				// A reply for a page other than the current one is ignored, for example when a
				// refresh reset page to 1 after a load-more request.
				if(msg.arg1 != page){
					break;
				}
				CommentDirEntity dir = (CommentDirEntity) msg.obj;

				uploadDetailView(dir);

				break;

			default:
				break;
			}
			return false;
		}
	});
	
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Shows the current time as the last refresh time, then ends both the refresh and
		// load-more indicators.
		listview.setRefreshTime((new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss"))
				.format(new Date()));
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	private void sendActionCommit(final String id, final int page,final int pageSize) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				// arg1 carries the requested page so handler can match replies to the current
				// page.
				msg.arg1 = page;
				List<NameValuePair> c_params = new ArrayList<NameValuePair>();
				c_params.add(new BasicNameValuePair("newsId", id));

				System.out.println("newsId" + id);
				
				c_params.add(new BasicNameValuePair("num", page + ""));
				c_params.add(new BasicNameValuePair("size", pageSize + ""));
				
				// 获取评论列表
				String c_json = ApiClient.Post(
						"http://203.0.113.10:40080/banan/client_news_comment!list.do", c_params);
				// A null or empty body, a parse failure and a status other than "0" are all
				// reported as ERROR.
				if (c_json == null || c_json.equals("")) {
					msg.what = ERROR;
				} else {
					try {
						CommentDirEntity entity = new Gson().fromJson(c_json,
								CommentDirEntity.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = ERROR;
					}
				}
				handler.sendMessage(msg);

			}
		}).start();

	}
}
