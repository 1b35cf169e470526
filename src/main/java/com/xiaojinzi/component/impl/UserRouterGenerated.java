/*
 * Registers three routes under host "user", all pointing at activities in the app's own packages:
 * login, real-name submission and the real-name info display. Keys are lower-case dotted names
 * prefixed with "user/", and each route has an empty page-interceptor list.
 */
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
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("实名认证");
        routerBean.setTargetClass(com.yk.banan.activity.AuthenticatedActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // Opens AuthenticatedActivity, the form that posts name and ID number and finishes with
        // RESULT_OK on success.
        routerBeanMap.put("user/user.authenticatededitactivity",routerBean);
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("实名认证信息");
        routerBean.setTargetClass(com.yk.banan.find.controller.activity.FindAlterAuthenticatedActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // A separate page from the submission form; it is reached through its own key.
        routerBeanMap.put("user/user.showrealnameactivity",routerBean);
        
    }

    @Override
    public String getHost() {
        // Matches the "user/" prefix of the keys above and UserModuleApplicationGeneratedDefault's
        // host.
        return "user";
    }

}
