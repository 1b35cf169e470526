// Stand-in for the QR component's generated module (host "qr"): it registers the component's routes only.
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.impl.RouterCenter;

final public class QrModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        RouterCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RouterCenter.getInstance().unregister(getHost());
    }

    @Override
    public String getHost() {
        return "qr";
    }

}
