/*
 * Checks the wiring the application sets up: ServiceManager resolves each component service
 * interface to a concrete class, Router turns host and path pairs into activity starts with their
 * extras, and the pay service answers a web page through the JavascriptInterfaceUtils bridge by
 * loading a javascript: URL into the page's WebView.
 */
package com.yk.banan.impl;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.teltavia.basecomponet.service.newscomponent.NewsComponentService;
import com.teltavia.basecomponet.service.paycomponent.PayComponentService;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.service.usercomponent.UserService;
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService;
import com.teltavia.paycomponent.impl.PayComponentServiceImpl;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.yk.banan.util.JavascriptInterfaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What XinhualongApplication joins: the services the components ask for and the routes they take. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void servicesAreTheAppsImplementations() {
        // getClass() is compared for equality, so a subclass or proxy in place of the class fails.
        assertEquals(ShellImpl.class, ServiceManager.get(ShellService.class).getClass());
        assertEquals(NewsComponentImpl.class, ServiceManager.get(NewsComponentService.class).getClass());
        assertEquals(UserImpl.class, ServiceManager.get(UserService.class).getClass());
        assertEquals(WebviewImpl.class, ServiceManager.get(WebviewService.class).getClass());
        assertEquals(PayComponentServiceImpl.class, ServiceManager.get(PayComponentService.class).getClass());
    }

    @Test
    public void routesStartTheirScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("livevideo").path("livevideoLiveActivity").putString("id", "3").forward();
        // getNextStartedActivity consumes the intent, so the second route below reads only its own
        // start.
        Intent live = shadowOf(from).getNextStartedActivity();
        assertEquals("com.teltavia.livevideo.LiveActivity", live.getComponent().getClassName());
        assertEquals("3", live.getStringExtra("id"));
        Router.with(from).host("mainshell").path("ali_face_verify_page").forward();
        assertEquals("com.yk.banan.activity.AliFaceVertifyActivity", shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayAnswersUnpaidToThePageCallback() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        com.tencent.smtt.sdk.WebView x5 = new com.tencent.smtt.sdk.WebView(page);
        page.setContentView(x5);
        // Type 0, the quoted order string and the callback name payBack are passed, and the reply
        // is named after that callback.
        ServiceManager.get(PayComponentService.class).doPayUtils(new JavascriptInterfaceUtils(page, x5), page, 0, "\"order=1\"", "payBack");
        WebView web = (WebView) x5.getChildAt(0);
        // Sleep and idle alternate up to 200 times so the reply, posted to the main looper, can
        // load before the check.
        for (int i = 0; i < 200 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("javascript:payBack('{\"type\":\"0\",\"payStr\":\"6001\"}')", shadowOf(web).getLastLoadedUrl());
    }
}
