/*
 * Shows one status line per MomentsTopicDetailDataInfo in item_headtop_detail, choosing the ended
 * or the ongoing message from its isExpire field.
 */
package com.yk.banan.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.find.dataclass.MomentsTopicDetailDataClass.MomentsTopicDetailDataInfo;

import java.util.ArrayList;

/**
 * 话题详情头部的话题状态行：isExpire 为"1"的话题已结束（发帖按钮随之隐藏），否则进行中。
 */
public class HeadTopDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MomentsTopicDetailDataInfo> mData;

    public HeadTopDetailAdapter(Context context, ArrayList<MomentsTopicDetailDataInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // mData must be non-null.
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
            // The layout is inflated only when there is no row to recycle; the text is reset on
            // every bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headtop_detail, parent, false);
        }
        TextView tvHeadTopState = (TextView) convertView.findViewById(R.id.tvHeadTopState);
        // Only the exact string "1" counts as ended; null or any other value shows the ongoing
        // message.
        tvHeadTopState.setText("1".equals(mData.get(position).isExpire) ? "话题已结束" : "话题进行中，欢迎参与");
        return convertView;
    }
}
