/*
 * Fills the inherited routerBeanMap with two page routes for the livevideo host. Each route's key
 * is the host followed by a path, and its bean holds a description, an activity class and no page
 * interceptors.
 */
package com.xiaojinzi.component.impl;

import java.util.ArrayList;

final public class LivevideoRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @java.lang.Override
    public void initMap() {
        // The super call runs first, so whatever the base class puts in the map is there before
        // these two entries.
        super.initMap();
        com.xiaojinzi.component.bean.RouterBean routerBean;
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("直播页面");
        routerBean.setTargetClass(com.teltavia.livevideo.LiveActivity.class);
        // An empty list with capacity 0 means this route runs no page interceptors.
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("livevideo/livevideoLiveActivity",routerBean);
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("直播组件礼物兑换记录界面");
        routerBean.setTargetClass(com.teltavia.livevideo.LiveExchangeRecordActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("livevideo/livevideoLiveExchangeRecordActivity",routerBean);
        
    }

    @Override
    public String getHost() {
        return "livevideo";
    }

}
