/*
 * Fills routerBeanMap with the friend-circle module's four page routes. Each key is this class's
 * host, a slash, then a path, and the host part matches getHost(). Every RouterBean carries a
 * description, the target activity class and an empty page-interceptor list.
 */
package com.xiaojinzi.component.impl;

import java.util.ArrayList;

final public class FriendcircleRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @java.lang.Override
    public void initMap() {
        super.initMap();
        // One variable is reused, but each route gets a freshly constructed bean, so earlier map
        // entries are not overwritten through it.
        com.xiaojinzi.component.bean.RouterBean routerBean;
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("津友圈我的空间");
        routerBean.setTargetClass(com.teltavia.friendcirclecomponent.myzone.MyZoneActivity.class);
        // An empty list with capacity 0, so these routes declare no page interceptors of their
        // own.
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // This key's path is the Chinese page title, not an underscore name like the others, so
        // callers must use exactly this text.
        routerBeanMap.put("friendcircle/津友圈我的空间",routerBean);
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("发布帖子");
        routerBean.setTargetClass(com.teltavia.friendcirclecomponent.publishtiezi.PublishFriendCircleTieziActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // The publish page is keyed by its activity-style name, with the "friendcircle/" prefix.
        routerBeanMap.put("friendcircle/friend_circle_publish_tiezi_activity",routerBean);
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("帖子详情");
        routerBean.setTargetClass(com.teltavia.friendcirclecomponent.friendcircledetail.FriendCircleDetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("friendcircle/friend_circle_tiezi_detail_activity",routerBean);
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("话题列表");
        routerBean.setTargetClass(com.teltavia.friendcirclecomponent.topiclist.TopicListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("friendcircle/friend_circle_topic_list_activity",routerBean);
        
    }

    @Override
    public String getHost() {
        // Must stay equal to the prefix of every key put in initMap; the application and fragment
        // classes for this module use the same host.
        return "friendcircle";
    }

}
