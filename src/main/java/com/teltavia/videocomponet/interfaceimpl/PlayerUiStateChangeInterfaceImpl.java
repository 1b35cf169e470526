/*
 * A no-op base class; callers subclass it and override only the callbacks they need.
 */
package com.teltavia.videocomponet.interfaceimpl;

/**
 * 播放器界面状态回调：默认什么都不做，使用方重写关心的状态。
 * changeUiToNormal 在播放器回到初始状态（释放）时调用。
 */
public class PlayerUiStateChangeInterfaceImpl {
    public void changeUiToNormal() {
    }
}
