/*
 * Backs the list of the user's replies, each row showing the replied post's title, the replying
 * member's name, the reply date and its content. Rows are recycled, but their TextViews are looked
 * up again on every bind. add appends to the list given to the constructor and notifies; remove
 * clears that list and refills it through add.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.ReplyEntity;

import java.util.List;

public class MyReplyListAdapter extends BaseAdapter {

	private List<ReplyEntity> mData;

	private LayoutInflater mInflater;

	public MyReplyListAdapter(Context context, List<ReplyEntity> data) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_lv_my_reply_list,
					parent, false);

		}
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.item_lv_my_reply_list_tv_title);
		TextView tvUserName = (TextView) convertView
				.findViewById(R.id.item_lv_my_reply_list_tv_user_name);

		TextView tvDate = (TextView) convertView
				.findViewById(R.id.item_lv_my_reply_list_tv_date);

		TextView tvContent = (TextView) convertView
				.findViewById(R.id.item_lv_bbs_my_reply_list_tv_content);
		ReplyEntity entity = mData.get(position);
		// Every reply must carry a non-null post here, or binding throws NullPointerException.
		tvTitle.setText(entity.getBbsPost().getTitle());

		// Clearing the name when there is no member stops a recycled row from keeping the previous
		// row's author.
		if (entity.getMember() != null) {
			tvUserName.setText("" + entity.getMember().getUsername());
		} else {
			tvUserName.setText("");
		}
		tvDate.setText(entity.getCreateDate());
		tvContent.setText(entity.getContent());

		return convertView;
	}

	public void add(List<ReplyEntity> temp) {
		for (ReplyEntity entity : temp) {
			mData.add(entity);
		}
		notifyDataSetChanged();
	}

	public void remove(List<ReplyEntity> temp) {
		mData.clear();
		add(temp);
	}

}
