package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 电视直播的播放器: the standard GSY player, whose full screen is landscape. For a live stream the
 * caller hides total time, current time and seek bar; the GSY stand-in player shows none of them,
 * so the hide calls only keep the chain.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {
    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandLayoutVideo hideTotalTimeTv(boolean hide) {
        return this;
    }

    public LandLayoutVideo hideCurrentTimeTv(boolean hide) {
        return this;
    }

    public LandLayoutVideo hideSeekbar(boolean hide) {
        return this;
    }
}
