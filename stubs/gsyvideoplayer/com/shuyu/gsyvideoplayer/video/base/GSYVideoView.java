// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoView; the library is not
// served). A FrameLayout that keeps its url, title and play state and hands playback on to an
// android.media.MediaPlayer drawing into a TextureView; the state changes reach the callback.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Keeps the view's play state in mCurrentState: startPlayLogic frees any earlier player and marks
 * it preparing, onPrepared starts playback, buffering info switches between playing and buffering,
 * and an error or the end of the media frees the player and tells the callback. The TextureView's
 * surface is given to the player in startPlayLogic if the surface is already there, or in
 * onSurfaceTextureAvailable once it appears.
 */
public class GSYVideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected String mUrl;
    protected String mTitle;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected GSYSampleCallBack mVideoAllCallBack;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** MediaPlayer streams the url directly: there is no play cache, so cacheWithPlay changes nothing. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Drops any earlier playback and prepares the url; playing starts once it is prepared. */
    public void startPlayLogic() {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        GSYVideoManager.instance().add(this);
        mCurrentState = CURRENT_STATE_PREPAREING;
        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mMediaPlayer.pause();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    /** Stops and frees the media player and goes back to the normal state. */
    public void release() {
        stopPlayer();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    private void stopPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        GSYVideoManager.instance().remove(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayer();
        mCurrentState = CURRENT_STATE_ERROR;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayer();
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PLAYING_BUFFERING_START;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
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
