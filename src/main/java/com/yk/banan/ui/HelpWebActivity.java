/*
 * Shows a help page in a WebView with zoom controls and a wide viewport, taking the address from
 * the "help_url" extra and the header text from the "help_title" extra. It hides the base title
 * bar, registers with app and reuses the layout and view ids of the common web page. The activity
 * itself listens for the back click and closes the screen.
 */
package com.yk.banan.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * 帮助WEB页面
 * 
 *
 */
public class HelpWebActivity extends BaseActivity implements View.OnClickListener {
	private WebView web;
	private TextView back,title;
	private String url,titleStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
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
	private void initData() {
		titleStr = getIntent().getStringExtra("help_title");
		url = getIntent().getStringExtra("help_url");
		back.setOnClickListener(this);
		title.setText(titleStr);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setUseWideViewPort(true);
		web.loadUrl(url);
		web.setWebViewClient(new WebViewClient() {
			/**
			 * 如果不用WebViewClient,每次响应某些连接时，会启动本地浏览器
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the address here keeps link navigation inside this
				// WebView.
				web.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener.
		switch(v.getId()){
		case R.id.actvity_webview_back:
			finish();
			break;
		}
	}
}
