package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;

/**
 * The pictures of one share: a grid cell per path, each path relative to the server root.
 */
public class ShareAtlasAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] mData;

	public ShareAtlasAdapter(Context context, String[] data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public String getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gv_bbs_topic_atlas, parent, false);
		}
		ImageView ivImage = (ImageView) convertView.findViewById(R.id.item_gv_bbs_topic_atlas_iv_image);
		ivImage.setImageResource(R.drawable.loading_image);
		ImageLoader.getInstance().displayImage("http://203.0.113.10:40080/banan/" + mData[position], ivImage);
		return convertView;
	}
}
