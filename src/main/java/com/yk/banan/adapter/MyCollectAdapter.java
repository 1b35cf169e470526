/*
 * Backs the list of collected news items, showing each item's list title and opening
 * NewsDetailV2Activity with the tapped entity. One Bundle and one Intent are created in the
 * constructor and reused for every tap, with the entity written under the key news_entity each
 * time. add appends to the list given to the constructor and notifies; refresh clears that list
 * and refills it through add.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.NewsDetailV2Activity;

import java.util.List;

public class MyCollectAdapter extends ProjectAdapter {

	private List<NewsEntity> list;
	private Context context;
	Bundle bundle;
	Intent intent;

	public MyCollectAdapter(Context context, List<NewsEntity> list) {
		this.context = context;
		this.list = list;
		bundle = new Bundle();
		intent = new Intent(context, NewsDetailV2Activity.class);
	}

	public void add(List<NewsEntity> temp) {
		for (NewsEntity newsEntity : temp) {
			list.add(newsEntity);
		}
		notifyDataSetChanged();
	}

	public void refresh(List<NewsEntity> temp) {
		list.clear();
		add(temp);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		LayoutInflater li = LayoutInflater.from(context);
		HolderView holder ;
		if (view == null) {
			view = li.inflate(R.layout.mycollect_item, null);
			holder = new HolderView();
			holder.title = (TextView) view.findViewById(R.id.mycollect_item_title);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}

		final NewsEntity entity = list.get(position);

		holder.title.setText(entity.getListTitle());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Overwrites the same key in the shared bundle, so the shared intent carries the
				// most recently tapped entity.
				bundle.putSerializable("news_entity", entity);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

	static class HolderView {
		TextView title;
	}

}
