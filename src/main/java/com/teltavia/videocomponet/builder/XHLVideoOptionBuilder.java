/*
 * Extends the GSY option builder with one extra setting, a UI state callback, which build applies
 * after all the base options.
 */
package com.teltavia.videocomponet.builder;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.interfaceimpl.PlayerUiStateChangeInterfaceImpl;

/**
 * GSY 播放参数构建器，另带界面状态回调；build 到 XHLVideoView 时一并交给它。
 */
public class XHLVideoOptionBuilder extends GSYVideoOptionBuilder {
    private PlayerUiStateChangeInterfaceImpl mUiChangeStateInterface;

    public XHLVideoOptionBuilder setUiChangeStateInterface(PlayerUiStateChangeInterfaceImpl uiChangeStateInterface) {
        mUiChangeStateInterface = uiChangeStateInterface;
        return this;
    }

    @Override
    public void build(StandardGSYVideoPlayer player) {
        super.build(player);
        // Other player types get only the base options. When no callback was set, null is passed
        // on.
        if (player instanceof XHLVideoView) {
            ((XHLVideoView) player).setUiChangeStateInterface(mUiChangeStateInterface);
        }
    }
}
