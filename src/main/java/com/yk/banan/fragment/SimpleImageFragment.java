/*
 * Shows one image from the fragment arguments in an ImageView created in code, loaded through
 * Universal Image Loader with memory and disk caching. A GestureDetector, fed by the view's touch
 * listener, turns taps into the callback's single or double click. The callback is a field set by
 * the host rather than an argument, so it is not part of what the system restores with the
 * fragment.
 */
package com.yk.banan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One picture of a carousel or film strip. Arguments: ARGUMENT_IMAGE_URL (a path without a host
 * is the server's), ARGUMENT_LOADING_TIP_RESOURCE_ID (drawable shown while loading) and
 * ARGUMENT_IMAGE_SCALE_TYPE (ImageView.ScaleType by its place, default centerCrop). Single and
 * double taps go to the ImageClickCallback.
 */
public class SimpleImageFragment extends Fragment {
	/**
	 * Stays null until the host sets it; until then taps are still consumed but reported to no
	 * one.
	 */
	private ImageClickCallback mCallback;

	public interface ImageClickCallback {
		void onSingleClick();

		void onDoubleClick();
	}

	public void setImageClickCallback(ImageClickCallback callback) {
		mCallback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		ImageView image = new ImageView(getActivity());
		// The stored int indexes ImageView.ScaleType.values(); without the argument, CENTER_CROP's
		// ordinal is used.
		image.setScaleType(ImageView.ScaleType.values()[args.getInt("ARGUMENT_IMAGE_SCALE_TYPE",
				ImageView.ScaleType.CENTER_CROP.ordinal())]);
		String url = args.getString("ARGUMENT_IMAGE_URL");
		// Any URL starting with "http", including https ones, is used as given. Other non-null
		// values are taken as paths on the app's server and get its base prefixed. A null URL
		// stays null.
		if (url != null && !url.startsWith("http")) {
			url = "http://203.0.113.78:40080/banan/" + url;
		}
		// getInt returns 0 when the key is missing, and 0 means no loading drawable.
		int loading = args.getInt("ARGUMENT_LOADING_TIP_RESOURCE_ID");
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (loading != 0) {
			options.showImageOnLoading(loading);
		}
		ImageLoader.getInstance().displayImage(url, image, options.build());

		final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on the down event keeps the rest of the gesture coming to this
				// view; returning false would stop the tap callbacks.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mCallback != null) {
					mCallback.onSingleClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mCallback != null) {
					mCallback.onDoubleClick();
				}
				return true;
			}
		});
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
		return image;
	}
}
