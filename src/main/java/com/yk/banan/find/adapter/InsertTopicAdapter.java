/*
 * Lists the chosen topics in item_insert_topic, one line each, with the name wrapped in #
 * characters; rows have no click handling.
 */
package com.yk.banan.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.find.dataclass.MomentsTopicDataClass.MomentsTopicDataListInfo;

import java.util.ArrayList;

/** 插入的话题: the topic chosen for a new moment, shown as "#name#" under its text. */
public class InsertTopicAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<MomentsTopicDataListInfo> mList;

    public InsertTopicAdapter(Context context, ArrayList<MomentsTopicDataListInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView assume the list is non-null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The text view is looked up and reset on every bind, so a reused row never keeps an
            // old name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_insert_topic, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTopicName)).setText("#" + mList.get(position).name + "#");
        return convertView;
    }
}
