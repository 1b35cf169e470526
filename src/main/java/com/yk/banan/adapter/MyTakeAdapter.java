/*
 * Holds a mutable list of news entities shown one row each by name, and reports a tapped row's
 * entity to an optional OnTakeListener instead of acting on it itself. add appends one entity and
 * clear removes one matching entity, both notifying the list view; getTakeData returns the live
 * list itself.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.NewsEntity;

import java.util.List;

public class MyTakeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<NewsEntity> list;
	private OnTakeListener onTakeListener;

	public interface OnTakeListener {
		void onTake(NewsEntity entity);
	}

	public void setOnTakeListener(OnTakeListener onTakeListener) {
		this.onTakeListener = onTakeListener;
	}

	public MyTakeAdapter(List<NewsEntity> temp, Context context) {
		this.list = temp;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public List<NewsEntity> getTakeData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void add(NewsEntity e) {
		list.add(e);
		notifyDataSetChanged();
	}

	/**
	 * Removes only the first element equal to e; if none matches, the list is unchanged but the
	 * view is still refreshed.
	 */
	public void clear(NewsEntity e) {
		if (list.contains(e)) {
			list.remove(e);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (null == view) {
			view = inflater.inflate(R.layout.mytake_item_new, null);
		}
		TextView title = (TextView) view.findViewById(R.id.mytake_item_title);

		final NewsEntity entity = list.get(position);
		title.setText(entity.getName());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps are ignored until setOnTakeListener has been called with a listener.
				if (null != onTakeListener) {
					onTakeListener.onTake(entity);
				}
			}
		});

		return view;
	}

}
