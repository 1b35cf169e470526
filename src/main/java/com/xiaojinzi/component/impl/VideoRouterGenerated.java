/*
 * Registers the video module's single route, keyed "video/video.normalplayeractivity", with an
 * empty page-interceptor list.
 */
package com.xiaojinzi.component.impl;

import java.util.ArrayList;

final public class VideoRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @java.lang.Override
    public void initMap() {
        super.initMap();
        com.xiaojinzi.component.bean.RouterBean routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("视频播放");
        // The app's own player plays a moment's video (extras fileurl, picurl, videoImgDirection).
        routerBean.setTargetClass(com.yk.banan.find.controller.activity.VideoPlayerActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("video/video.normalplayeractivity",routerBean);
    }

    @Override
    public String getHost() {
        // Same text as the key prefix in initMap.
        return "video";
    }

}
