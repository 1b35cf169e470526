/*
 * Lists the user's saved news from the local database in an XListView, with pull-to-refresh and
 * load-more paging. sendLocalData queries one page on a background thread and posts the result to
 * handler. The handler hides the progress bar, then either shows the empty hint or hands the rows
 * to display. display creates the adapter once, then either replaces or appends rows depending on
 * page. The page field is shared between the list callbacks, which change it, and the handler and
 * display, which read it.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.MyCollectAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.sqlite.DataBaseManager;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActionBarActivity{

	private ProgressBar bar;//加载进度条
	private XListView listview;//收藏列表
	private TextView hint;//收藏提示
	private MyCollectAdapter adapter;	
	private DataBaseManager baseManager;
	/**
	 * 1-based page number: onRefresh resets it to 1 and onLoadMore increments it. Page 1 means
	 * replace the list, and any higher page means append.
	 */
	private int page = 1;//页数
	private int pageSize = 10;//每页条目数
	private ActionBar mActionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.mycollect);
		initActionBar();
		bar = (ProgressBar) findViewById(R.id.mycollect_bar);
		listview  = (XListView) findViewById(R.id.mycollect_listview);
		hint = (TextView) findViewById(R.id.mycollect_hint);
		baseManager = new DataBaseManager(this);
		//获取收藏
		sendLocalData(page, pageSize);
	}
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();		
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		TextView tvTitle = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("我的收藏");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MyCollectActivity.this.finish();
			}
		});
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}
	//handler，用于数据显示
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//让加载图标消失
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			// ERROR means the query returned null or an empty list; SUCCESS carries the rows wrapped
			// in a NewsDirEntity.
			case ERROR:
				//没有数据的时候，设置提示可见
				if(page==1){
					hint.setVisibility(View.VISIBLE);
					hint.setText("你还没有收藏过哟");
				}
				break;
			case SUCCESS:
				//显示数据
				NewsDirEntity data = (NewsDirEntity)msg.obj;
				display(data);
				break;
			}
		}
	};
	//从本地数据库获取数据
	public void sendLocalData(final int page, final int pageSize){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NewsEntity> news = baseManager.queryNews(page, pageSize);
				//判断是否从数据库中拿到了数据
				if(news==null || news.size()<1){
					//数据为空
					msg.what = ERROR;
				}
				else{
					// Prints the fetched rows as JSON to standard output.
					System.out.println(new Gson().toJson(news));
					msg.what = SUCCESS;

					NewsDirEntity data = new NewsDirEntity();
					data.setContent(news);
					msg.obj = data;
				}
				handler.sendMessage(msg);
			}
		}).start();	
	}

	//展示数据
	public void display(NewsDirEntity data){
		//显示数据到listview中
		if(adapter==null){//第一次要加载的时候
			adapter = new MyCollectAdapter(this,data.getContent());	
			listview.setAdapter(adapter);
		}
		else{
			if(page==1){//刷新
				adapter.refresh(data.getContent());		
			}
			else{//加载更多
				adapter.add(data.getContent());					
			}
		}
		//列表的一些事件
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				//刷新
				page = 1;		
				sendLocalData(page, pageSize);
				// onLoad stops the refresh and load-more indicators as soon as the query thread
				// starts, without waiting for its result.
				onLoad();
			}
			@Override
			public void onLoadMore() {
				//加载更多
				page++;
				sendLocalData(page, pageSize);
				onLoad();
			}
		});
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
}
