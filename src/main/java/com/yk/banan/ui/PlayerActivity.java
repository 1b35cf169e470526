package com.yk.banan.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Plays a news video ("video_path") over the whole screen with the player controls; closes when
 * it ends, or tells the user when it cannot be played.
 */
public class PlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setMediaController(new MediaController(this));
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(PlayerActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
				return true;
			}
		});
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("video_path")));
		video.start();
	}
}
