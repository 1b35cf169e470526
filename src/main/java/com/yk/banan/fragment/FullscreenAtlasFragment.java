/*
 * Shows one image full screen with a title, both taken from the fragment's arguments under
 * ARGUMENT_IMAGE_URL and ARGUMENT_TITLE. onCreateView reads the arguments first and then sets up
 * the views, because initViews uses the values that loadData stores. A relative image path is
 * given the server base before Universal Image Loader fetches it. The loading placeholder is
 * swapped for the real image only after loading completes.
 */
package com.yk.banan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.TouchImageView;

/**
 * 全屏图片
 * 
 */
public class FullscreenAtlasFragment extends Fragment {

	protected static final String TAG = "FullscreenAtlasFragment";

	public static final String ARGUMENT_IMAGE_URL = "ARGUMENT_IMAGE_URL";
	public static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";

	// 控件
	private TouchImageView mIvImage;
	private ImageView mIvImageLoading;
	private TextView mTvTitle;

	// 数据
	private String imgUrl;
	private String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_fullscreen_atlas, container, false);

		// 数据
		loadData();

		// 控件
		initViews(rootView);

		return rootView;
	}

	// 数据
	private void loadData() {

		// Arguments must be set before the fragment is shown; without them getArguments returns
		// null and this line throws.
		Bundle bundle = getArguments();
		imgUrl = bundle.getString(ARGUMENT_IMAGE_URL);
		title = bundle.getString(ARGUMENT_TITLE);
	}

	// 控件
	private void initViews(View rootView) {

		mIvImage = (TouchImageView) rootView.findViewById(R.id.fragment_fullscreen_atlas_iv_image);
		mIvImageLoading = (ImageView) rootView.findViewById(R.id.fragment_fullscreen_atlas_iv_image_loading);
		mTvTitle = (TextView) rootView.findViewById(R.id.fragment_fullscreen_atlas_tv_title);

		// 设置图片
		if (!StringUtils.isEmpty(imgUrl)) {
			// A path with neither an http: nor an https: prefix counts as relative to the server
			// base. For example, "upload/a.jpg" becomes the base followed by that path.
			if (! imgUrl.startsWith("http:") && ! imgUrl.startsWith("https:")) {
				imgUrl = "http://203.0.113.10:40080/banan/" + imgUrl;
			}
			ImageLoader.getInstance().displayImage(imgUrl, mIvImage, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					// Only a completed load shows the image and hides the placeholder; if loading
					// fails or is cancelled, the placeholder stays on screen.
					mIvImage.setVisibility(View.VISIBLE);
					mIvImageLoading.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}

		// 设置文字
		if (!StringUtils.isEmpty(title)) {
			// When the title is empty, the TextView keeps whatever text the layout gives it.
			mTvTitle.setText(title);
		}
	}
}
