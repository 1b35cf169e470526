/*
 * Registers four service interfaces with the service manager on create. Each is bound to a
 * SingletonCallable whose getRaw constructs the implementation. The same four interfaces are
 * unregistered on destroy, and getHost names the mainshell module.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import com.teltavia.basecomponet.service.newscomponent.NewsComponentService;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.service.usercomponent.UserService;
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService;
import com.xiaojinzi.component.support.SingletonCallable;
import com.yk.banan.impl.NewsComponentImpl;
import com.yk.banan.impl.ShellImpl;
import com.yk.banan.impl.UserImpl;
import com.yk.banan.impl.WebviewImpl;

final public class MainshellServiceGenerated extends MuduleServiceImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Nothing is constructed here; ShellImpl is built only when the callable invokes getRaw.
        ServiceManager.register(ShellService.class, new SingletonCallable<ShellImpl>() {
            @Override
            protected ShellImpl getRaw() {
                return new ShellImpl();
            }
        });
        // The shell also implements the news, user and web view component services.
        ServiceManager.register(NewsComponentService.class, new SingletonCallable<NewsComponentImpl>() {
            @Override
            protected NewsComponentImpl getRaw() {
                return new NewsComponentImpl();
            }
        });
        ServiceManager.register(UserService.class, new SingletonCallable<UserImpl>() {
            @Override
            protected UserImpl getRaw() {
                return new UserImpl();
            }
        });
        // The web view service follows the same deferred construction as the other three.
        ServiceManager.register(WebviewService.class, new SingletonCallable<WebviewImpl>() {
            @Override
            protected WebviewImpl getRaw() {
                return new WebviewImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is done by interface class and mirrors the register calls, so any service
        // added to onCreate needs a matching line here.
        ServiceManager.unregister(ShellService.class);
        ServiceManager.unregister(NewsComponentService.class);
        ServiceManager.unregister(UserService.class);
        ServiceManager.unregister(WebviewService.class);
    }

    @Override
    public String getHost() {
        return "mainshell";
    }

}
