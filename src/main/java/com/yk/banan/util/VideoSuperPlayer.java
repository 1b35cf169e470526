/*
 * Shows a MediaPlayer owned by MediaHelp inside a custom view, with a control bar. loadAndPlay
 * resets the player, attaches this view's listeners and surface and prepares asynchronously;
 * onPrepared then seeks and starts. A 500 ms runnable updates the seek bar and time. Because
 * several views may share one player, the static sShowing tracks which view's surface it draws
 * into. alive guards every player call against a player that is unprepared, let go or released
 * elsewhere.
 */
package com.yk.banan.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * 列表/详情里的视频播放器: draws the MediaPlayer it is given (MediaHelp's shared one) into a
 * TextureView, with a bar of play/pause, time, seek bar, full screen and close. The callback hears
 * close, the full-screen button and the end of the video.
 */
public class VideoSuperPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Implemented by the host; every call arrives on the UI thread.
     */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    /** The view whose surface the shared player draws into. */
    private static VideoSuperPlayer sShowing;
    /**
     * Created on the UI thread with the view, so the progress runnable runs there too.
     */
    private final Handler mHandler = new Handler();
    private final TextView mPlayButton;
    private final TextView mTimeText;
    private final SeekBar mSeekBar;
    private final TextView mSwitchButton;
    /**
     * Not owned here: close only drops the reference, and releasing is left to MediaHelp.
     */
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private VideoPlayCallbackImpl mCallback;
    /**
     * Start position in milliseconds, applied once the player is prepared.
     */
    private int mSeekTo;
    /**
     * Set in onPrepared; cleared by loadAndPlay, stopPlay and when a released player is detected.
     */
    private boolean mPrepared;

    /**
     * Reposts itself every 500 ms whether or not playback is running, until removeCallbacks stops
     * it.
     */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int duration = mPlayer.getDuration();
                int position = mPlayer.getCurrentPosition();
                // Max is set on every tick because the duration is known only once the player is
                // prepared.
                mSeekBar.setMax(duration);
                mSeekBar.setProgress(position);
                // E.g. position 65000 and duration 180000 show "01:05/03:00".
                mTimeText.setText(time(position) + "/" + time(duration));
            }
            mHandler.postDelayed(this, 500);
        }
    };

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The texture fills the view; the bar is added after it, so it draws on top at the bottom.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Black with alpha 0x88, so the video shows through the bar.
        bar.setBackgroundColor(0x88000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPlayButton = addText(bar, "暂停");
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlayVideo();
                }
            }
        });
        mTimeText = addText(bar, time(0) + "/" + time(0));
        mSeekBar = new SeekBar(context);
        // Width 0 with weight 1 gives the seek bar whatever width the text buttons leave.
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls from the progress runnable pass
                // fromUser false.
                if (fromUser && alive()) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSwitchButton = addText(bar, "全屏");
        mSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }
        });
        addText(bar, "关闭").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCloseVideo();
                }
            }
        });
    }

    private TextView addText(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 8 dp in pixels, e.g. 24 at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        bar.addView(view);
        return view;
    }

    /**
     * Minutes do not wrap into hours: 3725000 ms gives "62:05".
     */
    private static String time(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Plays url on player from position (ms). fullScreen: this player is the full-screen page's,
     * so its switch button reads 退出全屏.
     */
    public void loadAndPlay(MediaPlayer player, String url, int position, boolean fullScreen) {
        mPlayer = player;
        mSeekTo = position;
        mPrepared = false;
        mSwitchButton.setText(fullScreen ? "退出全屏" : "全屏");
        mPlayButton.setText("暂停");
        try {
            // reset clears whatever the shared player held before, which setDataSource requires.
            player.reset();
            // Attached before prepareAsync so that onPrepared comes to this view.
            attach();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // Errors while setting up are reported the same way as playback errors: a toast, then
            // onCloseVideo; the progress loop is not started.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // Removed first so that two loads never leave two loops running.
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    /** Resumes the player it was given (drawing and reporting here again, after a full-screen page had it). */
    public void startPlayVideo() {
        // Attaching again takes back the listeners and surface, which another view using the same
        // player may have taken.
        if (alive() && !mPlayer.isPlaying()) {
            attach();
            mPlayer.start();
            mPlayButton.setText("暂停");
            mHandler.removeCallbacks(mProgress);
            mHandler.post(mProgress);
        }
    }

    public void pausePlay() {
        if (isPlaying()) {
            mPlayer.pause();
            mPlayButton.setText("播放");
        }
    }

    /** Stops the video; loadAndPlay starts it again. */
    public void stopPlay() {
        // stop is called only on a prepared, live player; the flag and the loop are reset either
        // way.
        if (alive()) {
            mPlayer.stop();
        }
        mPrepared = false;
        mHandler.removeCallbacks(mProgress);
    }

    /** Stops the video and lets go of the player. */
    public void close() {
        stopPlay();
        // Letting go of the player makes later calls no-ops until the next loadAndPlay.
        mPlayer = null;
        mSeekBar.setProgress(0);
        mTimeText.setText(time(0) + "/" + time(0));
    }

    public int getCurrentPosition() {
        // 0 when nothing playable is held, so callers can store it as a resume position.
        return alive() ? mPlayer.getCurrentPosition() : 0;
    }

    /** Prepared and not released through MediaHelp meanwhile. */
    private boolean alive() {
        if (!mPrepared || mPlayer == null) {
            return false;
        }
        try {
            // A cheap call used as a probe: an IllegalStateException is treated as a sign that the
            // player was released elsewhere.
            mPlayer.getCurrentPosition();
            return true;
        } catch (IllegalStateException released) {
            // Recorded so that later checks return false without probing again.
            mPrepared = false;
            return false;
        }
    }

    private boolean isPlaying() {
        return alive() && mPlayer.isPlaying();
    }

    private void attach() {
        // A MediaPlayer keeps one listener of each kind, so the view that attached last receives
        // its events.
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        showOnSurface();
    }

    private void showOnSurface() {
        // Before the texture is ready nothing is set; onSurfaceTextureAvailable sets the surface
        // once it exists.
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
            sShowing = this;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // The seek happens before start, so playback resumes at the saved position; 0 starts from
        // the beginning.
        if (mSeekTo > 0) {
            mp.seekTo(mSeekTo);
        }
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The loop stops at the end, so the bar keeps its final position.
        mHandler.removeCallbacks(mProgress);
        if (mCallback != null) {
            mCallback.onPlayFinish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
        if (mCallback != null) {
            mCallback.onCloseVideo();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop, which would otherwise keep running for a view no longer
        // shown.
        mHandler.removeCallbacks(mProgress);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mPlayer != null) {
            // Covers loadAndPlay having run before the texture existed.
            showOnSurface();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Only the view the player currently draws into clears it, so destroying an inactive
        // view's texture cannot blank the view that has taken the player.
        if (sShowing == this) {
            sShowing = null;
            if (mPlayer != null) {
                try {
                    mPlayer.setSurface(null);
                } catch (IllegalStateException released) {
                    // released through MediaHelp: it draws nowhere already
                }
            }
        }
        // Returning true afterwards tells TextureView to release the SurfaceTexture itself.
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
