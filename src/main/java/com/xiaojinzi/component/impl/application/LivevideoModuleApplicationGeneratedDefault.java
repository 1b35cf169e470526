/*
 * Ties the livevideo module to the application lifecycle. onCreate registers the host with the
 * route, service, interceptor, degrade and fragment centers. onDestroy removes it from the same
 * centers in the same order and then clears the class cache. Each center is keyed by getHost, so
 * that value must match the host that the module's router and fragment classes return.
 */
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.RouterDegradeCenter;
import com.xiaojinzi.component.impl.fragment.FragmentCenter;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.impl.service.ServiceCenter;

final public class LivevideoModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void initList() {
        // Adds nothing beyond the base list setup.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // 初始化路由中心
        RouterCenter.getInstance().register(getHost());
        // 初始化服务中心,主要是服务的注册
        ServiceCenter.getInstance().register(getHost());
        // 初始化拦截器中心,主要是拦截器的注册
        InterceptorCenter.getInstance().register(getHost());
        // Degrade handling is registered per host, in the same way as the other centers.
        RouterDegradeCenter.getInstance().register(getHost());
        // 初始化所有的fragment内部界面信息
        FragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册路由中心
        RouterCenter.getInstance().unregister(getHost());
        // 反注册服务中心
        ServiceCenter.getInstance().unregister(getHost());
        // 反注册拦截器中心
        InterceptorCenter.getInstance().unregister(getHost());
        RouterDegradeCenter.getInstance().unregister(getHost());
        FragmentCenter.getInstance().unregister(getHost());
        // The cache is cleared last, only after every center has released this host.
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "livevideo";
    }

}
