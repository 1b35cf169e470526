package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.impl.fragment.FragmentCenter;

/**
 * The base module (host "base") holds no routes, services or interceptors: only its fragments
 * (BaseFragmentGenerated) are registered.
 */
final public class BaseModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        FragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentCenter.getInstance().unregister(getHost());
    }

    @Override
    public String getHost() {
        return "base";
    }

}
