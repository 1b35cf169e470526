/*
 * Backs the forum topic list, each row showing a topic's title, author name, creation date and
 * reply count. Rows are recycled, but their four TextViews are looked up again on every getView
 * call and stored in instance fields, so those fields only hold the views of the row bound last.
 * add appends entities to the list passed to the constructor and notifies; remove clears that list
 * first and then refills it through add.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.BBSTopicListEntity;

import java.util.List;

public class BBSTopicListAdapter extends BaseAdapter {

	private List<BBSTopicListEntity> mData;

	private LayoutInflater mInflater;

	public BBSTopicListAdapter(Context context, List<BBSTopicListEntity> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private TextView tvTitle;
	private TextView tvUser;
	private TextView tvDate;
	private TextView tvReply;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_lv_bbs_topic_list,
					parent, false);

		}

		tvTitle = (TextView) convertView
				.findViewById(R.id.item_lv_bbs_topic_list_tv_title);
		tvUser = (TextView) convertView
				.findViewById(R.id.item_lv_bbs_topic_list_tv_user_name);
		tvDate = (TextView) convertView
				.findViewById(R.id.item_lv_bbs_topic_list_tv_date);
		tvReply = (TextView) convertView
				.findViewById(R.id.item_lv_bbs_topic_list_tv_reply);
		final BBSTopicListEntity itemEntity = mData.get(position);
		tvTitle.setText(itemEntity.getTitle());
		// The author name prefers the admin's username and falls back to the member's.
		if (itemEntity.getAdmin() != null) {
			tvUser.setText("" + itemEntity.getAdmin().getUsername());
		} else if (itemEntity.getMember() != null) {
			tvUser.setText("" + itemEntity.getMember().getUsername());
		}

		tvDate.setText(itemEntity.getCreateDate());
		// Converting to a string matters: an integer passed straight to setText is read as a
		// string resource id.
		tvReply.setText(String.valueOf(itemEntity.getReplyCount()));

		return convertView;
	}

	public void add(List<BBSTopicListEntity> temp) {
		for (BBSTopicListEntity entity : temp) {
			mData.add(entity);
		}
		notifyDataSetChanged();
	}

	public void remove(List<BBSTopicListEntity> temp) {
		mData.clear();
		add(temp);
	}

}
