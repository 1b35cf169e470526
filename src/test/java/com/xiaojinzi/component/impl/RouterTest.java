/*
 * Exercises the component library's router, service registry and fragment registry under
 * Robolectric. setUp initialises the library with the test application, registers the "routertest"
 * module's routes and builds a FragmentActivity that every route starts from. The callback field
 * writes each success, cancel and error into events as a string, so a test can check both the
 * calls and their order against one list. Activity results are fed back through the activity's
 * shadow.
 */
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.fragment.FragmentManager;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Function1;
import com.xiaojinzi.component.support.SingletonCallable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    private FragmentActivity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * On success only the filePath extra of the returned intent is recorded.
     */
    private final BiCallback<Intent> callback = new BiCallback<Intent>() {
        @Override
        public void onSuccess(RouterResult result, Intent intent) {
            events.add("success " + intent.getStringExtra("filePath"));
        }

        @Override
        public void onCancel(RouterRequest originalRequest) {
            events.add("cancel");
        }

        @Override
        public void onError(RouterErrorResult errorResult) {
            events.add("error " + errorResult.getError().getMessage());
        }
    };

    @Before
    public void setUp() {
        Component.init(false, com.xiaojinzi.component.Config.with(RuntimeEnvironment.getApplication()).build());
        // Makes routes under the host "routertest" known; going by the assertions, its path "page"
        // opens a plain Activity.
        RouterCenter.getInstance().register("routertest");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void routeStartsRegisteredActivityWithExtras() {
        Router.with(activity).host("routertest").path("page").putString("id", "7").forward();
        // The shadow's next started intent is the routed one, carrying id as a string extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));
    }

    @Test
    public void resultReachesCallbackOnlyWhenCodeMatches() {
        Router.with(activity).host("routertest").path("page").forwardForIntentAndResultCodeMatch(callback, Activity.RESULT_OK);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK matches the expected code, so onSuccess records "/v.mp4".
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("filePath", "/v.mp4"));
        Router.with(activity).host("routertest").path("page").forwardForIntentAndResultCodeMatch(callback, Activity.RESULT_OK);
        // RESULT_CANCELED is 0 and the expected RESULT_OK is -1, so this request ends in onError
        // with the mismatch message.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("success /v.mp4", "error resultCode 0 does not match -1"), events);
    }

    @Test
    public void unknownRouteReportsError() {
        Router.with(activity).host("routertest").path("missing").forwardForIntent(callback);
        assertEquals(Arrays.asList("error no page registered for routertest/missing"), events);
        // An unresolved route reports its error without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registeredServiceIsHandedOutOnce() {
        ServiceManager.register(Runnable.class, new SingletonCallable<Runnable>() {
            @Override
            protected Runnable getRaw() {
                // Both lookups get the same Thread instance, while a type that was never
                // registered gives null.
                return new Thread();
            }
        });
        assertSame(ServiceManager.get(Runnable.class), ServiceManager.get(Runnable.class));
        assertNull(ServiceManager.get(Comparable.class));
    }

    @Test
    public void registeredFragmentIsBuiltWithArguments() {
        FragmentManager.register("routertestFragment", new Function1<Bundle, Fragment>() {
            @Override
            public Fragment apply(Bundle bundle) {
                Fragment fragment = new Fragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        // navigate runs the registered factory with the built Bundle, so index 3 comes back
        // through getArguments; a name with no factory registered here yields null.
        assertEquals(3, Router.with("routertestFragment").putInt("index", 3).navigate().getArguments().getInt("index"));
        assertNull(Router.with("basevp_tab_dialog_fragment").navigate());
    }
}
