/*
 * Shows a web page in a WebView, taking the address from the "web_url" extra and the header text
 * from the "web_title" extra of the launching Intent. onCreate registers the activity with app,
 * inflates the layout and binds the views in initView. Only then does it run initData, which needs
 * those views to be non-null. Tapping the back text closes the screen.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * 公用WEB页面
 * 
 *
 */
public class CommWebActivity extends BaseActivity{
	private WebView web;
	private TextView back,title;
	private String url,titleStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		setContentView(R.layout.activity_webview);
		initView();
		initData();
	}
	private void initView() {
		web = (WebView) findViewById(R.id.actvity_webview_web);
		back = (TextView) findViewById(R.id.actvity_webview_back);
		title = (TextView) findViewById(R.id.actvity_webview_title);
	}

	/** 
	* @Title: initData 
	* @Description:加载数据 
	* @return void 返回类型 
	 */
	private void initData() {
		titleStr = getIntent().getStringExtra("web_title");
		url = getIntent().getStringExtra("web_url");
		title.setText(titleStr);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Settings and the client are applied before loadUrl, so the first page already runs with
		// JavaScript enabled and its link clicks go through the client.
		setWebSetting(web);
		web.loadUrl(url);
	}
	/** 
	* @Title: setWebSetting 
	* @Description:设置网页显示参数 
	* @param web 要设置的WebView
	* @return void 返回类型 
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSetting(WebView web) {
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			/**
			 * 如果不用WebViewClient,每次响应某些连接时，就会启动本地浏览器
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the clicked address into the same WebView field rather than into the view
				// argument.
				web.loadUrl(url);
				return false;
			}
		});
	}
}
