/*
 * Shows a splash screen for two seconds and then opens IndexActivity. If the cached start-image
 * JSON parses to a LoadDirEntity with status "0", a cached drawable replaces the default image;
 * any parse or load exception is printed and ignored. After the delay, a first launch, detected by
 * an empty FIRST_LOAD cache entry, sends an install request on a background thread before moving
 * on.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.LoadDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.ImageUtils;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;

public class AppStartActivity extends InstrumentedActivity {


	protected static final String TAG = "AppStartActivity";
	private ImageView load;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.app_start_activity);

		initView();
		initData();
	}

	private void initView() {
		load = (ImageView) findViewById(R.id.load_img);
	}

	private void initData() {
		String load_json = CacheUtils.getCacheString("start_load_image", this);
		String status;
		// An empty cache string skips parsing and keeps the layout's default image.
		if (!load_json.equals("")) {
			try {
				Gson gson = new Gson();
				LoadDirEntity UserInfo = gson.fromJson(load_json,
						LoadDirEntity.class);
				if (UserInfo != null) {
					status = UserInfo.getStatus();
					// Only status "0" swaps in the cached drawable; any other value keeps the
					// default.
					if (status.equals("0")) {
						Drawable cacheImage = ImageUtils.getDrawable(
								AppStartActivity.this, "start_load_dir");
						if (cacheImage != null) {

							load.setImageDrawable(cacheImage);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not the cached image was found or parsed, so startup always continues.
		skip();
	}

	/**
	 * 调整跳转页面
	 */
	private void adjustSkip() {
		final String FIRST_LOAD = "FIRST_LOAD";

		String userFirst_load = CacheUtils.getCacheString(FIRST_LOAD, this);

		if (StringUtils.isEmpty(userFirst_load)) {
			LogHelper.getInstance().i(TAG, "第一次启动，发送统计请求");
			sendInstall();
			// Written right after the request thread starts, without waiting for its outcome, so
			// later launches with this cache skip the request.
			CacheUtils.saveCacheString(FIRST_LOAD, "has_load", this);
		}

		goHome();
	}

	public void sendInstall() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiClient.Get("http://203.0.113.10:40080/banan/client_install!android.do");
			}
		}).start();
	}

	private void skip() {
		// Handler created on the main thread, so adjustSkip and goHome run there after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				adjustSkip();
			}

		}, 2000);
	}

	/**
	 * 进入引导页面
	 */
	@SuppressWarnings("unused")
	private void goGuide() {
		startActivity(new Intent(AppStartActivity.this, GuideActivity.class));
		finish();
	}

	/**
	 * 进入主页
	 */
	private void goHome() {
		startActivity(new Intent(AppStartActivity.this, IndexActivity.class));
		// Finishing removes the splash from the back stack, so Back from the home screen does not
		// return here.
		finish();
	}

}
