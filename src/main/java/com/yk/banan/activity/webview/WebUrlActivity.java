/*
 * Loads the page given in the extras with JavaScript on. The title-bar back and the system back
 * both go through onBackPressed, so the backMenu check applies to either.
 */
package com.yk.banan.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.interfacer.OnCloseInterfaceCallBack;

/**
 * 链接网页：打开 Bundle 中 intentUrl 的网页，标题为 title。
 * backMenu 为 true 时（来源页已关闭，如欢迎页的加载页广告），返回时打开主界面。
 */
public class WebUrlActivity extends BaseActivity {
	private WebView webView;
	private boolean backMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_url_activity);
		Bundle bundle = getIntent().getExtras();
		// A missing backMenu reads as false, so by default back only closes this page.
		backMenu = bundle.getBoolean("backMenu");
		setTitle(bundle.getString("title"));
		setLeftClick(new OnCloseInterfaceCallBack() {
			@Override
			public void onFinishListener() {
				onBackPressed();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(bundle.getString("intentUrl"));
	}

	@Override
	public void onBackPressed() {
		if (backMenu) {
			// The main screen is started first and super.onBackPressed still runs afterwards, so
			// this page closes in either case.
			startActivity(new Intent(this, MainActicityBottomMenu.class));
		}
		super.onBackPressed();
	}
}
