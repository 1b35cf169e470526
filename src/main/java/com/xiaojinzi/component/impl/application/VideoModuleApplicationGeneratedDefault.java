package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.impl.RouterCenter;

/** The video module (host "video") holds one route, the player: only its routes are registered. */
final public class VideoModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        RouterCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RouterCenter.getInstance().unregister(getHost());
    }

    @Override
    public String getHost() {
        return "video";
    }

}
