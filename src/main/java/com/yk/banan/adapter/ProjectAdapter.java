package com.yk.banan.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the older screens' list adapters: rows load their images through the shared
 * ImageLoader.
 */
public abstract class ProjectAdapter extends BaseAdapter {

	public void displayImg(String url, ImageView img) {
		displayImg(url, img, -1);
	}

	/** With a placeholder (a drawable id, -1 for none) shown while loading and on failure. */
	public void displayImg(String url, ImageView img, int defaultRes) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (defaultRes != -1) {
			options.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes);
		}
		ImageLoader.getInstance().displayImage(url, img, options.build());
	}
}
