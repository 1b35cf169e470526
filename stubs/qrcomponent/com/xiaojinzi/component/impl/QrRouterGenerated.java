// Stand-in for the QR component's generated routes (host "qr"): its one page, the scanner stand-in.
package com.xiaojinzi.component.impl;

import java.util.ArrayList;

final public class QrRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @java.lang.Override
    public void initMap() {
        super.initMap();
        com.xiaojinzi.component.bean.RouterBean routerBean = new com.xiaojinzi.component.bean.RouterBean();
        routerBean.setDesc("扫一扫");
        routerBean.setTargetClass(com.teltavia.qrcomponent.google.zxing.android.CaptureActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("qr/qr.captureactivity",routerBean);
    }

    @Override
    public String getHost() {
        return "qr";
    }

}
