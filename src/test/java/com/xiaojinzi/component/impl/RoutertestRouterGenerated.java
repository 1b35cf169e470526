package com.xiaojinzi.component.impl;

import android.app.Activity;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/** Test host "routertest", loaded by name by RouterCenter.register as the generated routers are. */
public final class RoutertestRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean = new RouterBean();
        routerBean.setTargetClass(Activity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("routertest/page", routerBean);
    }

    @Override
    public String getHost() {
        return "routertest";
    }
}
