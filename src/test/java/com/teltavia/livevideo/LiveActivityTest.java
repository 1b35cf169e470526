package com.teltavia.livevideo;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltavia.livevideo.fragment.RedBaoDialogFragment;
import com.teltavia.livevideocomponent.R;
import com.xiaojinzi.component.impl.Router;
import com.yk.banan.stubserver.Store;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room: its screen by room id, the chat room and red packet fragments the screen opens by name. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private Store store;
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        store = StubServer.startForApp().store();
    }

    @Test
    public void roomWithoutIdClosesAtOnce() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertTrue(live.isFinishing());
    }

    @Test
    public void chatRoomListsTheRoomsMessagesNewestFirst() throws Exception {
        for (String text : new String[]{"晚会什么时候开始？", "已经在看了"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sourceId", "51539381");
            row.put("content", text);
            row.put("userId", 1);
            row.put("userName", "巴南居民");
            row.put("createTime", "2026-12-16 19:45");
            store.insert("news_comments", row);
        }
        RecyclerView list = open("livevideoChatRoomFragment");
        await(list, 2);
        assertEquals("已经在看了", text(list, R.id.textView13));
    }

    @Test
    public void redPacketListOpensThePacket() throws Exception {
        RecyclerView list = open("livevideoRedBaoListFragment");
        await(list, 1);
        text(list, R.id.redBaoImg);
        list.getChildAt(0).findViewById(R.id.redBaoImg).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("hahah");
        assertEquals("1", ((RedBaoDialogFragment) shown).getRedBean().getId());
    }

    private RecyclerView open(String name) {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", "51539381")).setup().get();
        assertFalse(live.isFinishing());
        fragment = Router.with(name).navigate();
        live.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.mainRc);
    }

    private static String text(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        shadowOf(getMainLooper()).idle();
        View view = list.getChildAt(0).findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static void await(final RecyclerView list, final int count) throws Exception {
        Callable<Boolean> done = new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        };
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("rows: " + list.getAdapter().getItemCount(), done.call());
    }
}
