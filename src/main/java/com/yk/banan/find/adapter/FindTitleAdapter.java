/*
 * Renders each topic tile in item_findtitle with its small image and its name wrapped in #. An
 * entry flagged isLastTopic instead gets a fixed more-topics icon and label. The click handler
 * checks the same flag, so the placeholder opens the topic list, while a real topic is serialized
 * under gototopicdetail and passed to the detail page.
 */
package com.yk.banan.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.find.controller.activity.TopicDetailActivity;
import com.yk.banan.find.controller.activity.TopicListActivity;
import com.yk.banan.find.dataclass.MomentsTopicDataClass.MomentsTopicDataListInfo;
import com.yk.banan.util.GlideUtils;

import java.util.ArrayList;

/**
 * 发现页头部的话题格子：每个话题打开话题详情；末尾 isLastTopic 的格子是“更多话题”，打开话题列表。
 */
public class FindTitleAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MomentsTopicDataListInfo> mData;

    public FindTitleAdapter(Context context, ArrayList<MomentsTopicDataListInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // mData must not be null.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_findtitle, parent, false);
        }
        ImageView ivTopicPic = (ImageView) convertView.findViewById(R.id.ivTopicPic);
        TextView tvTopicName = (TextView) convertView.findViewById(R.id.tvTopicName);
        final MomentsTopicDataListInfo info = mData.get(position);
        // The flag alone, not the position, decides which tile is the placeholder; that entry's
        // name and image fields are never read.
        if (info.isLastTopic) {
            ivTopicPic.setImageResource(R.drawable.icon_more_topic);
            tvTopicName.setText("更多话题");
        } else {
            GlideUtils.loadImage(mContext, info.imgUrlMin, ivTopicPic, R.drawable.news_defalut_4x3);
            tvTopicName.setText("#" + info.name + "#");
        }
        // Reset on every bind, so a recycled tile opens the topic it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isLastTopic) {
                    mContext.startActivity(new Intent(mContext, TopicListActivity.class));
                } else {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gototopicdetail", info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
