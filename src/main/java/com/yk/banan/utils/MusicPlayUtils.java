/*
 * Wraps one MediaPlayer at a time, tied to a seek bar and two time labels. start prepares
 * asynchronously; once prepared, the bar's maximum becomes the duration and a main-thread runnable
 * refreshes the position every second.
 */
package com.yk.banan.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one audio address, showing its progress on a seek bar with the played and total times
 * (m:ss); moving the bar seeks.
 */
public class MusicPlayUtils {
	private final SeekBar bar;
	private final TextView current;
	private final TextView max;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer player;
	/**
	 * False until onPrepared runs and again after destroy; seeking, the progress tick and resume
	 * all check it, so the player is never touched before it is prepared.
	 */
	private boolean prepared;
	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (player != null && prepared) {
				bar.setProgress(player.getCurrentPosition());
				current.setText(time(player.getCurrentPosition()));
				// Reschedules itself only while the player exists and is prepared, so destroy's
				// removeCallbacks and the cleared flag end the loop.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public MusicPlayUtils(SeekBar bar, TextView current, TextView max) {
		this.bar = bar;
		this.current = current;
		this.max = max;
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
				// fromUser skips the changes made by the progress tick, which would otherwise seek
				// the player to where it already is.
				if (fromUser && player != null && prepared) {
					player.seekTo(position);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/** Starts playing the address once it is prepared. */
	public void start(String url) throws IOException {
		// Releases any earlier player first, so only one plays.
		destroy();
		player = new MediaPlayer();
		player.setDataSource(url);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				bar.setMax(mp.getDuration());
				max.setText(time(mp.getDuration()));
				mp.start();
				handler.post(progress);
			}
		});
		player.prepareAsync();
	}

	public boolean isPlay() {
		return player != null && prepared && player.isPlaying();
	}

	public void pause() {
		if (isPlay()) {
			player.pause();
		}
	}

	public void resume() {
		if (player != null && prepared && !player.isPlaying()) {
			player.start();
			handler.post(progress);
		}
	}

	public void destroy() {
		handler.removeCallbacks(progress);
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
	}

	private static String time(int millis) {
		// E.g. 125000 ms gives 2:05.
		return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
	}
}
