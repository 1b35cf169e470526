// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager; the library is not served).
// Keeps the players that have started playing, so releaseAllVideos() can stop them all;
// backFromWindowFull brings a window-fullscreen player back.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final List<GSYVideoView> mPlayers = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** These are IJK player options (such as dns_cache_clear); android.media.MediaPlayer has none. */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    }

    public void add(GSYVideoView player) {
        if (!mPlayers.contains(player)) {
            mPlayers.add(player);
        }
    }

    public void remove(GSYVideoView player) {
        mPlayers.remove(player);
    }

    /** Stops and releases every player the manager knows and resets them to the normal state. */
    public static void releaseAllVideos() {
        for (GSYVideoView player : new ArrayList<>(INSTANCE.mPlayers)) {
            player.release();
        }
    }

    /** True when a player in the activity's content was taken out of window fullscreen. */
    public static boolean backFromWindowFull(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).quitWindowFullscreen(activity)) {
                return true;
            }
        }
        return false;
    }
}
