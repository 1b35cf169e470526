/*
 * Binds each topic to item_topiclist with its small image, #name# and a count of moments. A tap
 * either returns the topic or opens its detail, depending on the isInsertTopic mode fixed at
 * construction. In picking mode the context must be the hosting Activity, because the click
 * handler casts it to set the result and finish.
 */
package com.yk.banan.find.adapter;

import android.app.Activity;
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
import com.yk.banan.find.dataclass.MomentsTopicDataClass.MomentsTopicDataListInfo;
import com.yk.banan.util.GlideUtils;

import java.util.ArrayList;

/**
 * 话题列表：图片、名称、参与数。从发布页进入（isInsertTopic 为 1）时点一行即选中该话题，
 * 以 "gototopicdetail" 返回发布页；否则打开话题详情。
 */
public class TopicListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Only the value 1 selects picking mode; any other value opens topic details.
     */
    private int mIsInsertTopic;
    private ArrayList<MomentsTopicDataListInfo> mData;

    public TopicListAdapter(Context context, int isInsertTopic, ArrayList<MomentsTopicDataListInfo> data) {
        mContext = context;
        mIsInsertTopic = isInsertTopic;
        mData = data;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topiclist, parent, false);
        }
        ImageView ivTopicPic = (ImageView) convertView.findViewById(R.id.ivTopicPic);
        TextView tvTopicName = (TextView) convertView.findViewById(R.id.tvTopicName);
        TextView tvTopicCount = (TextView) convertView.findViewById(R.id.tvTopicCount);
        final MomentsTopicDataListInfo info = mData.get(position);
        GlideUtils.loadImage(mContext, info.imgUrlMin, ivTopicPic, R.drawable.news_defalut_4x3);
        tvTopicName.setText("#" + info.name + "#");
        // A null count shows as 0: null gives 0条动态, and "12" gives 12条动态.
        tvTopicCount.setText((info.momentsInfoCount == null ? "0" : info.momentsInfoCount) + "条动态");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsInsertTopic == 1) {
                    // The result intent has no target component. It only carries the topic back,
                    // with RESULT_OK, to the activity that started this one for a result.
                    Intent intent = new Intent();
                    intent.putExtra("gototopicdetail", info);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                } else {
                    // Browsing mode uses the same key, but puts the topic in a Bundle on an intent
                    // for TopicDetailActivity.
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
