/*
 * Base class for action-bar screens. onCreate opens the private "user_set" preferences, casts the
 * Application to AppContext and registers the activity with it, so a subclass must call
 * super.onCreate before it uses app or mPreference. It also offers a titled AppDialog factory and
 * two image-loading helpers that set a background drawable when loading starts.
 */
package com.yk.banan.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.config.AppContext;
import com.yk.banan.view.AppDialog;

public class BaseActionBarActivity extends ActionBarActivity {
	// messages
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;
	public static final int NO_DATA = 1002;

	protected AppContext app;// context
	// SharedPreferences
	public SharedPreferences mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initial userdata
		mPreference = getSharedPreferences("user_set", MODE_PRIVATE);
		// Throws ClassCastException if the application object is not an AppContext.
		app = (AppContext) getApplication();
		app.addActivity(this);
	}

	public AppDialog createAppDialog(String title) {
		// Built with the R.style.Dialog theme; the caller shows it.
		AppDialog appDialog = new AppDialog(this, R.style.Dialog);
		appDialog.setAppDialogTitle(title);
		return appDialog;
	}

	/**
	 * Only onLoadingStarted acts; the loading_image background is never cleared, so it stays
	 * behind the loaded bitmap.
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
	 * Same as the two-argument form, but the caller picks the drawable used as the background.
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
