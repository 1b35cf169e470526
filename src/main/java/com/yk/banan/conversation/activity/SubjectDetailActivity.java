/*
 * Shows one topic passed in the intent under "subjectTopInfo": its title, its image, and a line
 * with the creation time and reply count. The back arrow finishes the screen.
 */
package com.yk.banan.conversation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.conversation.vo.SubjectTopListVo;

/**
 * 话题详情：传入的话题（"subjectTopInfo"）的图片、标题、时间和回复数。
 */
public class SubjectDetailActivity extends BaseActivity {
	private ImageView subject_title_back;
	private TextView subject_title_tv_name;
	private ImageView subject_detail_iv_image;
	private TextView subject_detail_tv_title;
	private TextView subject_detail_tv_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_detail);
		subject_title_tv_name.setText("话题详情");
		subject_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SubjectTopListVo topic = (SubjectTopListVo) getIntent().getSerializableExtra("subjectTopInfo");
		subject_detail_tv_title.setText(topic.getName());
		// Example: a time string T and 12 replies give "T  12评", with two spaces in between.
		subject_detail_tv_info.setText(topic.getCreateTimeStr() + "  " + topic.getReplyCount() + "评");
		// Uses the shared ImageLoader, which XinhualongApplication.onCreate initialises.
		ImageLoader.getInstance().displayImage(topic.getListImageUrl(), subject_detail_iv_image);
	}
}
