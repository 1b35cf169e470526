// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.GSYVideoType; the library is not
// served). The stand-in player's surface always fills the view, which is what the one type the app
// sets (4, full screen) asks for, so there is nothing to switch.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void setShowType(int type) {
    }
}
