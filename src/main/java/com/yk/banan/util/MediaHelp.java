package com.yk.banan.util;

import android.media.MediaPlayer;

/**
 * 列表视频共用的播放器: one MediaPlayer shared by every list player, so only one video plays at a
 * time. release() frees it; the next getInstance() makes a new one.
 */
public class MediaHelp {

    private static MediaPlayer mPlayer;

    public static MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
