package com.xiaojinzi.component.impl;

import java.util.ArrayList;

final public class UserRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @java.lang.Override
    public void initMap() {
        super.initMap();
        com.xiaojinzi.component.bean.RouterBean routerBean;
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("登录");
        routerBean.setTargetClass(com.yk.banan.activity.firstpage.LoginActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("user/user.loginactivity",routerBean);
        
    }

    @Override
    public String getHost() {
        return "user";
    }

}
