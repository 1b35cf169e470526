/*
 * A GSY standard player whose options come from an XHLVideoOptionBuilder, which configures this
 * view in place through build(this). startPlay is a thin entry point to startPlayLogic. release
 * reports the return to the normal state through an optional PlayerUiStateChangeInterfaceImpl held
 * in mUiChangeStateInterface.
 */
package com.teltavia.videocomponet.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;
import com.teltavia.videocomponet.interfaceimpl.PlayerUiStateChangeInterfaceImpl;

/**
 * 组件内的视频播放器：GSY 标准播放器，参数由 XHLVideoOptionBuilder 设置；
 * 从其他状态释放回到初始状态时通知界面状态回调。
 */
public class XHLVideoView extends StandardGSYVideoPlayer {
    /**
     * Optional and may stay null; release checks for null before calling it.
     */
    private PlayerUiStateChangeInterfaceImpl mUiChangeStateInterface;

    public XHLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuilder(XHLVideoOptionBuilder builder) {
        builder.build(this);
    }

    public void setUiChangeStateInterface(PlayerUiStateChangeInterfaceImpl uiChangeStateInterface) {
        mUiChangeStateInterface = uiChangeStateInterface;
    }

    public void startPlay() {
        startPlayLogic();
    }

    @Override
    public void release() {
        // The state is captured before super.release() so the check sees the state as it was when
        // release was called. Releasing a player already in CURRENT_STATE_NORMAL, or with no
        // callback set, notifies nothing.
        boolean wasNormal = mCurrentState == CURRENT_STATE_NORMAL;
        super.release();
        if (!wasNormal && mUiChangeStateInterface != null) {
            mUiChangeStateInterface.changeUiToNormal();
        }
    }
}
