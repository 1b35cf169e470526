/*
 * Backs a list of ActionEntity rows, inflating action_item once per recycled row and caching its
 * three child views in an ItemView tag. Each row shows a title, an image loaded from a server path
 * built from the entity's title image, and a status line derived from the entity's time string.
 * Callers grow the list with add or replace it with remove; both change the list passed to the
 * constructor in place and then notify the list view.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.ActionEntity;

import java.util.List;

public class ActionAdapter extends ProjectAdapter {

	private List<ActionEntity> mData;

	private LayoutInflater mInflater;

	public ActionAdapter(Context context, List<ActionEntity> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	public void add(List<ActionEntity> temp) {
		for (ActionEntity entity : temp) {
			mData.add(entity);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces all rows with temp: the list is cleared, then add refills it and sends the single
	 * change notification.
	 */
	public void remove(List<ActionEntity> temp) {
		mData.clear();
		add(temp);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ActionEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemView item;
		if (view == null) {
			item = new ItemView();
			view = mInflater.inflate(R.layout.action_item, parent, false);
			item.img = (ImageView) view.findViewById(R.id.action_item_img);
			item.time = (TextView) view.findViewById(R.id.action_item_time);
			item.title = (TextView) view.findViewById(R.id.action_item_title);
			view.setTag(item);
		} else {
			item = (ItemView) view.getTag();
		}

		ActionEntity entity = mData.get(position);
		displayImg("http://203.0.113.78:40080/banan/" + entity.getTitleImg(), item.img);
		item.title.setText(entity.getListTitle());

		// "nb" marks an action that has not started yet; any other value must parse as an integer
		// day count, or Integer.valueOf throws NumberFormatException. For example "0" shows the
		// ended text and "3" shows 剩余3天.
		if (entity.getGetTime().equals("nb")) {
			item.time.setText("即将开始");
			item.time.setTextColor(0xff737373);
		} else {
			Integer time =  Integer.valueOf(entity.getGetTime());
			if (Integer.valueOf(entity.getGetTime()) < 1) {
				item.time.setText("已经结束");
				item.time.setTextColor(0xffff3600);
			} else {
				item.time.setText("剩余" +entity.getGetTime() + "天");
				item.time.setTextColor(0xff138cd7);
			}
		}
		return view;
	}

	static class ItemView {
		ImageView img;
		TextView time;
		TextView title;
	}

}
