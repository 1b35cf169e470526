/*
 * Binds each CommentsDatasInfo to item_find_comment as the commenter's name, an optional reply
 * segment and the text after a full-width colon. Both taps go to OnFindCommentCallBack instead of
 * starting pages here. The name builds a minimal zone object, and the rest of the row passes the
 * comment itself so the host can reply to it.
 */
package com.yk.banan.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.find.dataclass.CommentsDatasInfo;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;

import java.util.ArrayList;

/**
 * 时刻详情的评论列表：“评论人 回复 被回复人：内容”。点评论人名字进他的空间，点整条回复这条评论。
 */
public class FindListCommentAdapter extends BaseAdapter {

    public interface OnFindCommentCallBack {
        void OnGoToCommentCallBack(CommentsDatasInfo info);

        void OnGoToZone(MomentsParamsDataLisInfo info);
    }

    private Context mContext;
    private ArrayList<CommentsDatasInfo> mData;
    private OnFindCommentCallBack mCallBack;

    public FindListCommentAdapter(Context context, ArrayList<CommentsDatasInfo> data,
                                  OnFindCommentCallBack callBack) {
        mContext = context;
        mData = data;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // mData must be non-null; unlike FindListAdapter, this adapter has no null check.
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
        // Reuse skips only the inflation; the three views are looked up again on every bind
        // because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_comment, parent, false);
        }
        TextView tvCommentUserName = (TextView) convertView.findViewById(R.id.tvCommentUserName);
        TextView tvCommentReply = (TextView) convertView.findViewById(R.id.tvCommentReply);
        TextView tvCommentContent = (TextView) convertView.findViewById(R.id.tvCommentContent);
        final CommentsDatasInfo info = mData.get(position);
        tvCommentUserName.setText(info.userName);
        // With no replied-to name the reply segment is hidden, so a top-level comment reads as
        // just the name, then the content.
        if (TextUtils.isEmpty(info.passiveReplyName)) {
            tvCommentReply.setVisibility(View.GONE);
        } else {
            tvCommentReply.setVisibility(View.VISIBLE);
            tvCommentReply.setText(" 回复 " + info.passiveReplyName);
        }
        // A null content still renders the colon and never the word null.
        tvCommentContent.setText("：" + (info.content == null ? "" : info.content));
        tvCommentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only userId and nickname are set; the avatar stays unset in the object passed to
                // OnGoToZone.
                MomentsParamsDataLisInfo zone = new MomentsParamsDataLisInfo();
                zone.userId = info.userId;
                zone.userNickname = info.userName;
                mCallBack.OnGoToZone(zone);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.OnGoToCommentCallBack(info);
            }
        });
        return convertView;
    }
}
