/*
 * Shows a web page, whose address comes from the "worldcup_url" intent extra, in a WebView with
 * JavaScript enabled, under a fixed title and a back label that finishes the activity. onCreate
 * passes the activity to app.addActivity, binds the views, then configures and loads the WebView.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yk.banan.R;

public class WebViewActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView web;
	private TextView back;
	private TextView title;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		setContentView(R.layout.activity_webview);
		initView();
		// initView must run before initData, which writes to the title, web and back views.
		initData();
	}

	private void initView() {
		web = (WebView) findViewById(R.id.actvity_webview_web);
		back = (TextView) findViewById(R.id.actvity_webview_back);
		title = (TextView) findViewById(R.id.actvity_webview_title);
	}

	private void initData() {
		title.setText("网页详细");
		url = getIntent().getStringExtra("worldcup_url");
		setWebSetting(web);
		// With a null or empty extra nothing is loaded and the WebView stays blank.
		if (url != null && !url.equals("")) {
			web.loadUrl(url);
		}
		back.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSetting(WebView web) {
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebChromeClient(new WebChromeClient());
		// Links tapped in the page are loaded into this same WebView instead of leaving the
		// activity.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				web.loadUrl(url);
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actvity_webview_back:
			finish();
			break;

		default:
			break;
		}
	}
}
