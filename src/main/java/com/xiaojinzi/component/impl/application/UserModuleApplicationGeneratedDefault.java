/*
 * Registers host "user" with the router, service, interceptor, route-degrade and fragment centres
 * when the module is created. On destroy, it unregisters the host from each centre in the same
 * order and finally clears ClassCache.
 */
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.RouterDegradeCenter;
import com.xiaojinzi.component.impl.fragment.FragmentCenter;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.impl.service.ServiceCenter;

final public class UserModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void initList() {
        // Nothing beyond the base implementation.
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
        // The degrade centre gets the same host as the other centres.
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
        // ClassCache.clear() has no host parameter, so it drops the whole cache, not just this
        // module's entries.
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // Shared with UserRouterGenerated, whose route keys start with "user/".
        return "user";
    }

}
