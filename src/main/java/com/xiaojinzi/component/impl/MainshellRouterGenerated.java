/*
 * Puts one route into the inherited routerBeanMap. Its key is mainshell/ali_face_verify_page and
 * it points at an activity with no page interceptors.
 */
package com.xiaojinzi.component.impl;

import java.util.ArrayList;

final public class MainshellRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @java.lang.Override
    public void initMap() {
        super.initMap();
        com.xiaojinzi.component.bean.RouterBean routerBean;
        
        routerBean = new com.xiaojinzi.component.bean.RouterBean();
        // The description is left empty, so only the key and target class identify this route.
        routerBean.setDesc("");
        routerBean.setTargetClass(com.yk.banan.activity.AliFaceVertifyActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("mainshell/ali_face_verify_page",routerBean);
        
    }

    @Override
    public String getHost() {
        return "mainshell";
    }

}
