/*
 * Base class for FragmentActivity screens that does the same start-up as BaseActionBarActivity,
 * except that the preferences land in sp. onCreate opens "user_set", casts the Application to
 * AppContext and registers this activity, so subclasses must call super.onCreate first. It adds
 * transition helpers, a title-hiding call, a titled dialog factory and two image-loading helpers.
 */
package com.yk.banan.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.config.AppContext;
import com.yk.banan.view.AppDialog;

public class BaseActivity extends FragmentActivity {

	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;
	public static final int NO_DATA = 1002;

	/**
	 * Private "user_set" preferences, set in onCreate.
	 */
	public SharedPreferences sp;// 数据
	protected AppContext app;// 全部变量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("user_set", MODE_PRIVATE);
		app = (AppContext) getApplication();
		app.addActivity(this);

	}

	/**
	 * Must be called before setContentView, because Android rejects window features requested
	 * after content is set.
	 */
	protected void hideTitleBar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * overridePendingTransition takes effect only when called right after startActivity or finish.
	 */
	public void animato() {
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void into() {
		overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
	}

	/**
	 * Uses the same two animations as into, in swapped order.
	 */
	public void backto() {
		overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
	}

	public AppDialog createAppDialog(String title) {
		AppDialog appDialog = new AppDialog(this, R.style.Dialog);
		appDialog.setAppDialogTitle(title);
		return appDialog;
	}

	/**
	 * Only onLoadingStarted acts, setting loading_image as the background, which stays behind the
	 * loaded bitmap.
	 */
	public void displayImg(String path, final ImageView img) {
		ImageLoader.getInstance().displayImage(path, img,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						img.setBackgroundResource(R.drawable.loading_image);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}

				});
	}

	/**
	 * Same as the two-argument form, but with a background drawable chosen by the caller.
	 */
	public void displayImg(String path, final ImageView img, final int res) {
		ImageLoader.getInstance().displayImage(path, img,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						img.setBackgroundResource(res);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}
}
