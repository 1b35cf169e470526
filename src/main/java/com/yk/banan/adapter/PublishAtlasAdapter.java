/*
 * Shows a grid of local image paths, one cell per string in the list with its picture and a
 * visible delete label; removeItem and addItems edit that list in place and refresh the grid.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.utils.StringUtils;

import java.util.List;

/**
 *@description:发布图集的gridView适配器
 */
public class PublishAtlasAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mData;

	public PublishAtlasAdapter(Context context, List<String> list) {
		mInflater = LayoutInflater.from(context);
		mData = list;
	}

	public int getCount() {
		return mData.size();
	}

	public String getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gv_publish_atlas,
					parent, false);
		}
		TextView tvBtnDelete = (TextView) convertView.findViewById(R.id.item_gv_publish_atlas_tv_btn_delete);
		ImageView ivImage = (ImageView) convertView.findViewById(R.id.item_gv_publish_atlas_iv_image);
		
		String path = mData.get(position);
		if (!StringUtils.isEmpty(path)) {
			if(!path.startsWith("file://"))
			{
				path = "file://" + path;
			}
			ImageLoader.getInstance().displayImage(path, ivImage);
		}
		
		tvBtnDelete.setVisibility(View.VISIBLE);

		return convertView;
	}
	
	/**
	 * 根据下标删除一项数据
	 * @param position
	 */
	public void removeItem(int position) {
		// Positions at or past the end are ignored and trigger no refresh.
		if (position < getCount()) {
			mData.remove(position);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 通过Urls集合,添加多项数据
	 * @param data
	 */
	public void addItems(List<String> data) {
		// A path already present, by equals, is skipped, so repeated selections keep one cell; the
		// grid is refreshed once even if nothing was added.
		for(String item  :  data){
			if(!mData.contains(item)){
				mData.add(item);
			}
		}
		this.notifyDataSetChanged();
	}
	
}
