package com.yk.banan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yk.banan.entity.NewsEntity;

import java.util.List;

/**
 * The chosen columns in NewsBarListActivity: the rows of MyTakeAdapter, but only a column the
 * user took (isTake) can be tapped away; the fixed ones stay.
 */
public class MyFixAdapter extends MyTakeAdapter {

	public interface OnFixListener extends OnTakeListener {
	}

	public MyFixAdapter(List<NewsEntity> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		if (!((NewsEntity) getItem(position)).isTake()) {
			view.setOnClickListener(null);
			view.setClickable(false);
		}
		return view;
	}
}
