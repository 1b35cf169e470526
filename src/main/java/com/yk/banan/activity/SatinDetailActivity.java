/*
 * Shows one joke passed as the extra "SatinInfo" and opens its comments. The only click listener
 * is on the comment count, so onClick needs no view check and builds a minimal NewListInfo for
 * NewCommentActivity.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SatinDataClass;

/**
 * 段子详情：正文与赞、踩、评论数；点评论打开该段子的评论页。
 */
public class SatinDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView satin_detail_content, satin_detail_zan, satin_detail_cai, satin_detail_comment;
	private SatinDataClass.SatinInfo satinInfo;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.satin_detail_activity);
		setLeftClick();
		setTitle("段子详情");
		satinInfo = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
		// Closes when launched without the extra; the return stops the reads below from hitting
		// null.
		if (satinInfo == null) {
			finish();
			return;
		}
		satin_detail_content.setText(satinInfo.content);
		satin_detail_zan.setText("赞 " + satinInfo.praiseCount);
		satin_detail_cai.setText("踩 " + satinInfo.despiseCount);
		satin_detail_comment.setText("评论 " + satinInfo.replyCount);
		satin_detail_comment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// NewCommentActivity is given a NewListInfo, so id, sourceType and commentType (as
		// columnsType) are copied into a fresh one, and its other fields keep their defaults.
		NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
		info.id = satinInfo.id;
		info.setSourceType(satinInfo.sourceType);
		info.columnsType = satinInfo.commentType;
		Intent intent = new Intent(this, NewCommentActivity.class);
		intent.putExtra("columnsId", satinInfo.id);
		intent.putExtra("newscontent", info);
		startActivity(intent);
	}
}
