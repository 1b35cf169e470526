/*
 * Binds PayComponentService to PayComponentServiceImpl for the pays module. onCreate registers a
 * SingletonCallable whose getRaw constructs the implementation, and onDestroy unregisters the
 * interface.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import com.teltavia.basecomponet.service.paycomponent.PayComponentService;
import com.teltavia.paycomponent.impl.PayComponentServiceImpl;
import com.xiaojinzi.component.support.SingletonCallable;

final public class PaysServiceGenerated extends MuduleServiceImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        ServiceManager.register(PayComponentService.class, new SingletonCallable<PayComponentServiceImpl>() {
            @Override
            protected PayComponentServiceImpl getRaw() {
                return new PayComponentServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering by the same interface class undoes the single registration made in
        // onCreate.
        ServiceManager.unregister(PayComponentService.class);
    }

    @Override
    public String getHost() {
        return "pays";
    }

}
