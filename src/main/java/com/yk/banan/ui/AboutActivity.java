/*
 * Shows the About screen. It builds a custom red action bar with a back button, sets up a WebView
 * with JavaScript enabled, and then requests about data from a fixed server URL. HttpUtil.doGet is
 * given mHandler. Each message that reaches mHandler hides the progress bar and has its obj parsed
 * with Gson. When the status is "0", the first content item's introduce HTML is rendered and its
 * image, taken relative to the server base, is loaded into the icon. sendAboutRequest is a second
 * path: it fetches on a plain thread and posts a parsed entity to handler. onCreate uses only the
 * first path.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.entity.AboutDirEntity;
import com.yk.banan.entity.AboutEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.StringUtils;

/**
 * 关于界面
 * 
 */
public class AboutActivity extends BaseActionBarActivity {

	private ActionBar mActionBar;
	/** 内容载体WebView控件 */
	private WebView mWvContent;
	private ProgressBar bar;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The views must exist before sendRequest, because the reply handler uses bar, img and
		// mWvContent.
		initActionBar();
		initViews();
		// 请求数据
		sendRequest();
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		// Custom display must be enabled for the view set below to appear.
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		View customView = mActionBar.getCustomView();
		// The cast assumes the custom layout's root view is a RelativeLayout.
		RelativeLayout actionbarLayout = (RelativeLayout) customView;
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		// 显示标题
		TextView titleText = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(24);
		titleText.setText(R.string.set_about);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);

		// 左边按钮
		RelativeLayout leftBack = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		leftBack.setVisibility(View.VISIBLE);
		ImageView image = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		image.setImageResource(R.drawable.btn_back);
		leftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});

		// 特殊设置ActionBar
		mActionBar.setDisplayShowHomeEnabled(false);
		// Hiding the default home icon and title leaves only the custom view showing.
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * 初始化Views
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		bar = (ProgressBar) findViewById(R.id.about_bar);
		img = (ImageView) findViewById(R.id.about_iv_icon);
		mWvContent = (WebView) findViewById(R.id.about_wv_content);

		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		mWvContent.setWebChromeClient(new WebChromeClient());
		mWvContent.setWebViewClient(new WebViewClient());
		WebSettings settings = mWvContent.getSettings();
		// 设置字体大小
		settings.setDefaultFontSize(18);
		// With JavaScript enabled, scripts inside the loaded introduce HTML can run.
		settings.setJavaScriptEnabled(true);
	}

	/**
	 * 发送请求
	 */
	private void sendRequest() {
		String url = "http://203.0.113.78:40080/banan/client_about!load.do";
		HttpUtil.doGet(url, mHandler);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The progress bar is hidden for every reply, including failed or empty ones.
			bar.setVisibility(View.GONE);
			String resultJson = String.valueOf(msg.obj);

			if (!StringUtils.isEmpty(resultJson)) {
				AboutDirEntity entity;
				try {
					// Malformed JSON is caught and treated like a missing entity, so nothing is
					// rendered.
					entity = new Gson().fromJson(resultJson, AboutDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}
				if (entity != null && entity.getStatus().equals("0")) {
					// Only the first item of the content list is used.
					AboutEntity enty = entity.getContent().get(0);
					// The base URL lets relative links and images in the HTML resolve against the
					// server root. The icon path is appended to the same root.
					mWvContent.loadDataWithBaseURL("http://203.0.113.78:40080/banan/",
							enty.getIntroduce(), "text/html", "UTF-8", null);
					ImageLoader.getInstance().displayImage(
							"http://203.0.113.78:40080/banan/" + enty.getImageUrl(), img);
				} else if (entity != null) {
					if (entity.getStatus().equals("1")) {

					}
				}
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// for a Handler created this way.
			return false;
		}
	});

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case SUCCESS:
				// On this path obj is already a parsed entity, not JSON text.
				AboutDirEntity dir = (AboutDirEntity) msg.obj;
				AboutEntity enty = dir.getContent().get(0);
				mWvContent.loadDataWithBaseURL("http://203.0.113.78:40080/banan/",
						enty.getIntroduce(), "text/html", "UTF-8", null);
				ImageLoader.getInstance().displayImage(
						"http://203.0.113.78:40080/banan/" + enty.getImageUrl(), img,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								// A placeholder background is set when loading starts. The other
								// callbacks leave the view as it is.
								img.setBackgroundResource(R.drawable.loading_image);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
				break;
			}
		}
	};

	/**
	 * 子线程请求数据
	 */
	public void sendAboutRequest() {
		// The network call runs off the main thread. The result goes to handler as a Message, so
		// the view changes run on handler's thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String url = "http://203.0.113.78:40080/banan/client_about!load.do";
				String resultJson = ApiClient.Get(url);
				// A null or empty response, and any status other than "0", both produce ERROR with
				// no obj.
				if (resultJson == null || resultJson.equals("")) {
					msg.what = ERROR;
				} else {
					AboutDirEntity dir = new Gson().fromJson(resultJson, AboutDirEntity.class);
					if (dir != null && dir.getStatus().equals("0")) {
						msg.what = SUCCESS;
						msg.obj = dir;
					} else {
						msg.what = ERROR;
					}
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
