/*
 * Holds the images picked for publishing as a LinkedList of entities and shows them in a grid,
 * ending with an add cell, an entity flagged as controller, while there is room. addItem keeps
 * images before that cell and drops the cell once the list is full, removeItem puts it back, and
 * getUrlList returns only the image paths. A tap on the add cell is passed to the registered
 * OnAdditionButtonClickListener, if one is set.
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
import com.yk.banan.entity.PublishAtlasEntity;
import com.yk.banan.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @description: 发布图集的gridView适配器
 * Adapter中的图集按顺序和url网址组成了一个实体类，其中最后一项为Add按钮
 * 
 */
public class PublishAtlasGVAdapter extends BaseAdapter {

	private LinkedList<PublishAtlasEntity> mData;// 数据
	private LayoutInflater mInflater;
	private OnAdditionButtonClickListener mListener;
	/**
	 * Upper bound on entries, add cell included while present; with maxCount 3 the grid ends as at
	 * most two images plus the add cell, or three images and no add cell.
	 */
	private int maxCount;

	public PublishAtlasGVAdapter(Context context, int maxCount) {
		mInflater = LayoutInflater.from(context);
		this.maxCount = maxCount;
		initData();
	}

	/**
	 * 初始化最后一项
	 */
	private void initData() {
		mData = new LinkedList<PublishAtlasEntity>();
		PublishAtlasEntity addition = new PublishAtlasEntity();
		addition.setController(true);
		mData.add(addition);
	}

	/**
	 * 获得列表的最大容量
	 * 
	 * @return 最大容量
	 */
	public int getMaxCount() {
		return maxCount;
	}

	public int getCount() {
		return mData.size();
	}

	public PublishAtlasEntity getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PublishAtlasEntity entity = mData.get(position);
		// Controller and image cells use separate layouts, each inflated fresh on every call.
		if (entity.isController()) {
			convertView = mInflater.inflate(
					R.layout.item_gv_publish_atlas_addition, parent, false);
		} else {
			convertView = mInflater.inflate(R.layout.item_gv_publish_atlas,
					parent, false);
		}
		ImageView ivImage;
		if (entity.isController()) {
			ivImage = (ImageView) convertView
					.findViewById(R.id.item_gv_publish_atlas_addition_iv_image);
			ivImage.setImageResource(R.drawable.icon_add_image);
			ivImage.setOnClickListener(mAdditionClickListener);
		} else {
			TextView tvBtnDelete = (TextView) convertView
					.findViewById(R.id.item_gv_publish_atlas_tv_btn_delete);
			ivImage = (ImageView) convertView
					.findViewById(R.id.item_gv_publish_atlas_iv_image);
			ivImage.setImageBitmap(null);

			String path = entity.getUrl();
			if (!StringUtils.isEmpty(path)) {
				if (!path.startsWith("file://")) {
					path = "file://" + path;
				}
				ImageLoader.getInstance().displayImage(path, ivImage);
			}

			tvBtnDelete.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private View.OnClickListener mAdditionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onClick();
			}
		}
	};

	/**
	 * 添加监听
	 * 
	 * @param mListener
	 *            OnAdditionButtonClickListener
	 */
	public void setOnAdditionButtonClickListener(
			OnAdditionButtonClickListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 根据下标删除一项数据
	 * @param position
	 */
	public void removeItem(int position) {
		// Positions at or past the end are ignored. After removal an add cell is appended if the
		// last entry is no longer one, e.g. [a,b,c] minus a becomes [b,c,add], and removing the
		// add cell itself puts a new one back.
		if (position < getCount()) {
			mData.remove(position);
			if (mData.isEmpty() || !mData.getLast().isController()) {
				PublishAtlasEntity addition = new PublishAtlasEntity();
				addition.setController(true);
				mData.add(addition);
			}

			this.notifyDataSetChanged();
		}
	}

	/**
	 * 根据Url地址，添加一项数据
	 * 
	 * @param url
	 *            String
	 */
	private void addItem(String url) {
		// Traced with maxCount 3: [add] becomes [a,add], then [a,b,add]; adding c finds size 3
		// with add last, drops it and appends, giving [a,b,c]; a further url is ignored because
		// size is no longer below 3.
		if(mData.size() == maxCount && mData.getLast().isController()){
			mData.removeLast();
		}
		if(mData.size() < maxCount){
			PublishAtlasEntity entity = new PublishAtlasEntity(url,false);
			if (!mData.isEmpty() && mData.getLast().isController()) {
				mData.add(mData.size() - 1, entity);
			} else {
				mData.add(mData.size(), entity);
			}
		}
		
	}

	/**
	 * Adds a single url and refreshes; addItems below refreshes once after the whole batch.
	 */
	public void addOneItem(String url) {
		this.addItem(url);
		this.notifyDataSetChanged();
	}

	/**
	 * 通过Urls集合，添加多项数据
	 * 
	 * @param dataList
	 */
	public void addItems(List<String> dataList) {
		for (String item : dataList) {
			addItem(item);
		}
		this.notifyDataSetChanged();
	}

	public interface OnAdditionButtonClickListener {
		public void onClick();
	}

	/**
	 * Image urls in display order, skipping the add cell; empty when no image has been added.
	 */
	public List<String> getUrlList() {
		List<String> list = new ArrayList<String>();
		for (PublishAtlasEntity entity : mData) {
			if (!entity.isController()) {
				list.add(entity.getUrl());
			}
		}
		return list;
	}
}
