package com.yk.banan.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.yk.banan.R;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.VideoSuperPlayer;

/**
 * 全屏播放: plays the video in landscape on MediaHelp's shared player from "position". The video
 * comes as "video" (VideoBean, from the video list), "videoFind" (a moment) or "videoUrl". Going
 * back (back key or 退出全屏) pauses it and returns RESULT_OK with the "position" reached, where
 * the caller goes on playing.
 */
public class FullVideoActivity extends BaseActivity implements VideoSuperPlayer.VideoPlayCallbackImpl {
	private VideoSuperPlayer fullVideoPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_full_video);
		String url = getIntent().getStringExtra("videoUrl");
		VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
		MomentsParamsDataLisInfo moment = (MomentsParamsDataLisInfo) getIntent().getSerializableExtra("videoFind");
		if (video != null) {
			url = video.getUrl();
		} else if (moment != null) {
			url = moment.videoUrl;
		}
		if (TextUtils.isEmpty(url)) {
			showToast("视频地址有误");
			finish();
			return;
		}
		fullVideoPlayer.setVideoPlayCallback(this);
		fullVideoPlayer.loadAndPlay(MediaHelp.getInstance(), url, getIntent().getIntExtra("position", 0), true);
	}

	@Override
	public void onBackPressed() {
		onSwitchPageType();
	}

	@Override
	public void onSwitchPageType() {
		Intent data = new Intent();
		data.putExtra("position", fullVideoPlayer.getCurrentPosition());
		fullVideoPlayer.pausePlay();
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCloseVideo() {
		fullVideoPlayer.close();
		finish();
	}

	@Override
	public void onPlayFinish() {
		onCloseVideo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (fullVideoPlayer != null) {
			fullVideoPlayer.pausePlay();
		}
	}
}
