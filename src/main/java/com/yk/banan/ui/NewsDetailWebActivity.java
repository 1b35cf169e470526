/*
 * Shows one news item in a WebView. onCreate wires the views, starts a background request for the
 * item whose id arrived in the intent extra "news_id", and reads the cached login user. The worker
 * thread posts a single Message to handler, which runs on the main thread and either puts the
 * headline in the title and loads the item's content URL, or toasts the error text. Every URL,
 * whether from the item or from a link tapped in the page, goes through checkAndLoadUrl, which
 * appends the logged-in user's id to vote links.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsDetailWebActivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = "NewsDetailWebActivity";
	private MemberDirEntity user;
	private String loginUserId;//当前登录用户的id
	private WebView web;
	private TextView back,title;
	
	/**
	 * Values for Message.what; the worker sets exactly one of them and handler acts only on these
	 * two.
	 */
	private static final int SUCCESS = 1001,ERROR = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.getInstance().d(TAG, "启动 " + TAG);
		hideTitleBar();
		app.addActivity(this);
		setContentView(R.layout.activity_webview);
		initView();
		initData();
		// checkUser runs after the request thread has started, but loginUserId is read only in
		// checkAndLoadUrl, which runs from handler on the main thread after onCreate returns, so
		// it is already set by then.
		checkUser();
	}

	private void initView() {
		web = (WebView) findViewById(R.id.actvity_webview_web);
		back = (TextView) findViewById(R.id.actvity_webview_back);
		title = (TextView) findViewById(R.id.actvity_webview_title);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		final String id = getIntent().getStringExtra("news_id");
		back.setOnClickListener(this);
		// Without the extra no request is made and the page stays blank.
		if(id != null){
			sendNewsDetailRequest(id);
		}
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebChromeClient(new WebChromeClient());
		// Returning true stops the default link handling, so taps stay inside this WebView and go
		// through checkAndLoadUrl, where vote links also get the user id.
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				checkAndLoadUrl(url);
				return true;
			}
		});
	}

	private void sendNewsDetailRequest(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				String result = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!load.do", params);
				// An empty reply or a parse exception is reported as a network error; a parsed
				// reply whose status is not "0", or a null parse, is reported as a missing item;
				// only status "0" is a success.
				if(!result.equals("")){
					try {
						NewsDirEntity dir = new Gson().fromJson(result, NewsDirEntity.class);
						if(dir != null && dir.getStatus().equals("0")){
							msg.what = SUCCESS;
							msg.obj = dir;
						}else {
							msg.obj = "该新闻找不到！";
							msg.what = ERROR;
						}
					} catch (Exception e) {
						msg.obj = "网络错误！";
						msg.what = ERROR;
					}
				}else {
					msg.obj = "网络错误！";
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * The handler is created during activity construction on the main thread, so this callback may
	 * touch views; returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == SUCCESS){
				NewsDirEntity dir = (NewsDirEntity) msg.obj;
				display(dir);
			}
			if(msg.what == ERROR){
				Toast.makeText(NewsDetailWebActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	});

	/**
	 * 展现数据
	 * @param dir
	 */
	private void display(NewsDirEntity dir) {
		// Only the first content entry is used: its head title goes in the title bar and its
		// newsContents is loaded as a URL.
		title.setText(dir.getContent().get(0).getHeadTitle());
		checkAndLoadUrl(dir.getContent().get(0).getNewsContents());
	}

	/**
	 * 检查并加载链接
	 * @param url
	 */
	private void checkAndLoadUrl(String url) {
		// Vote links already carry a query string, so the id is appended with "&"; with nobody
		// logged in, a link ending "index.do?x=1" becomes "index.do?x=1&userId=" with an empty
		// value.
		if(url.contains("wbh!index.do?") || url.contains("client_vote!index.do?")){//投票类型的链接
			LogHelper.getInstance().d(TAG, "链接包含投票字段：" + url);
			url = url + "&userId="+(loginUserId == null ? "" : loginUserId);
			LogHelper.getInstance().d(TAG, "添加登陆用户信息后的链接：" + url);
		}
		web.loadUrl(url);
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

	/**
	 * 检查用户的登录状态
	 */
	private void checkUser() {
		// The cached "userinfo" JSON supplies the user, and its first content entry supplies the
		// id; with no entry, or an empty one, loginUserId stays null.
		String user_json = CacheUtils.getCacheString("userinfo", this);
		if(!(user_json == null || user_json.equals(""))){
			user = new Gson().fromJson(user_json, MemberDirEntity.class);
			loginUserId = user.getContent().get(0).getId();
		}
	}
}
