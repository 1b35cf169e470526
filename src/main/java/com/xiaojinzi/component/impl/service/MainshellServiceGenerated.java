package com.xiaojinzi.component.impl.service;

import android.app.Application;

import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.xiaojinzi.component.support.SingletonCallable;
import com.yk.banan.impl.ShellImpl;

final public class MainshellServiceGenerated extends MuduleServiceImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // The service is keyed by the ShellService interface, so the unregister call below must
        // use the same class. getRaw constructs the ShellImpl.
        ServiceManager.register(ShellService.class, new SingletonCallable<ShellImpl>() {
            @Override
            protected ShellImpl getRaw() {
                return new ShellImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregister(ShellService.class);
    }

    @Override
    public String getHost() {
        return "mainshell";
    }

}
