/*
 * Binds comments to list rows, one row per comment, showing author name, creation time and text.
 * The adapter works directly on the list it was given, so clear and add also change the caller's
 * list. Both end with a single notifyDataSetChanged.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.CommentEntity;

import java.util.List;

/**
 * A news item's comments (NewsDetailCommListActivity): who wrote each, when, and what.
 */
public class NewsCommentAdapter extends BaseAdapter {

	private List<CommentEntity> list;
	private LayoutInflater inflater;

	public NewsCommentAdapter(List<CommentEntity> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/** Replaces the rows (a refresh). */
	public void clear(List<CommentEntity> temp) {
		// Empties the list first, then add appends the new page and refreshes once, so the list
		// never redraws half-filled.
		list.clear();
		add(temp);
	}

	/** Appends a further page. */
	public void add(List<CommentEntity> temp) {
		list.addAll(temp);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (view == null) {
			view = inflater.inflate(R.layout.item_lv_news_comment, parent, false);
		}
		// A recycled row is rebound in full. A comment without a member shows an empty name
		// instead of the previous row's name.
		CommentEntity entity = list.get(position);
		((TextView) view.findViewById(R.id.item_lv_news_comment_tv_user)).setText(entity.getMember() == null ? "" : entity.getMember().getName());
		((TextView) view.findViewById(R.id.item_lv_news_comment_tv_date)).setText(entity.getCreateDate());
		((TextView) view.findViewById(R.id.item_lv_news_comment_tv_content)).setText(entity.getCommentContent());
		return view;
	}
}
