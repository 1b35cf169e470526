/*
 * Runs the exchange-record activity under Robolectric against a local stub server. setUp gives
 * user 1 a token on the server and registers a shell service whose user info carries the same
 * token, so the screen's requests are made as that user. The test waits for the adapter to reach
 * ten rows and checks the first row's text and time. It then calls the load-more and refresh
 * handlers directly, expecting thirteen rows and then ten. tearDown unregisters the shell.
 */
package com.teltavia.livevideo;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.livevideocomponent.R;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.SingletonCallable;
import com.yk.banan.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exchange-record screen: reached by its route, first page from live/live_records.html, load-more and refresh. */
@RunWith(RobolectricTestRunner.class)
public class LiveExchangeRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        // The token stored for user 1 here must match the one in the JSON that getUserInfo returns
        // below.
        StubServer.startForApp().store().find("users", "id", 1).put("token", "exchange-token");
        // the shell's user row, as the yk shell (ShellService) hands it to the components
        final Object shell = Proxy.newProxyInstance(ShellService.class.getClassLoader(), new Class<?>[]{ShellService.class},
                (proxy, method, args) -> "getUserInfo".equals(method.getName()) ? "{\"userId\":\"1\",\"token\":\"exchange-token\",\"is_login\":1}" : null);
        // Any proxy method other than getUserInfo returns null, and the callable hands out this
        // same proxy on every lookup.
        ServiceManager.register(ShellService.class, new SingletonCallable<ShellService>() {
            @Override
            protected ShellService getRaw() {
                return (ShellService) shell;
            }
        });
    }

    @After
    public void tearDown() {
        // Removing the registration keeps later tests from getting this stubbed shell.
        ServiceManager.unregister(ShellService.class);
    }

    @Test
    public void loadsPagesByLastId() throws Exception {
        final LiveExchangeRecordActivity screen = Robolectric.buildActivity(LiveExchangeRecordActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recordRc);
        await(list, 10);
        // Without a measure and layout pass the RecyclerView creates no child views, so
        // getChildAt(0) would be null; the 4000-pixel height leaves room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("观看直播 巴南区迎新年文艺晚会 时，消耗 20 积分，兑换了积分礼物 爱心", content.getText().toString());
        assertEquals("2026-12-16 20:49:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // Calls the refresh-layout callbacks directly instead of simulating a swipe; load-more
        // grows the list from 10 to 13 rows, and refresh brings it back to 10.
        screen.onLoadMore((SmartRefreshLayout) screen.findViewById(R.id.mainSwp));
        await(list, 13);
        screen.onRefresh((SmartRefreshLayout) screen.findViewById(R.id.mainSwp));
        await(list, 10);
    }

    private static void await(final RecyclerView list, final int count) throws Exception {
        Callable<Boolean> done = new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        };
        // Polls at most 100 times, sleeping 50 ms and then running queued main-looper tasks, so a
        // count that never appears fails after about five seconds.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The failure message carries the last row count seen.
        assertTrue("rows: " + list.getAdapter().getItemCount(), done.call());
    }
}
