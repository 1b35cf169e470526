/*
 * Hosts the community tab and the friend home page in a bare FragmentActivity, opens the moment
 * detail activity, and checks what their lists show once StubServer's data has arrived. Before
 * each test, setUp starts the server and writes a local guest user row. row() lays a RecyclerView
 * out and returns a laid-out child. texts() flattens a row's text, and await() polls for an exact
 * adapter count while pumping the main looper.
 */
package com.teltavia.friendcirclecomponent;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.friendcirclecomponent.friendcircledetail.FriendCircleDetailActivity;
import com.teltavia.friendcirclecomponent.friendhome.FriendHomePageFragment;
import com.yk.banan.activity.threepage.CommunityFragement;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab (moments under a header) and a moment's detail page. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the guest row below is written again each time through
        // UserDao.
        StubServer.startForApp();
        // the guest row the welcome screen writes before any screen asks for the user
        UserClass guest = new UserClass();
        guest.setId(1);
        guest.setSessionId("guest-session");
        new UserDao(RuntimeEnvironment.getApplication()).create(guest);
    }

    @Test
    public void communityTabListsMomentsPinnedFirstWithFirstTopic() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuClass menu = new MenuClass();
        menu.parentId = "3";
        CommunityFragement tab = new CommunityFragement(menu);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView list = tab.getView().findViewById(com.yk.banan.R.id.recyclerview);
        // Needs exactly eight adapter items; a longer list fails as surely as a shorter one.
        await(list, 8);
        // row 0 is the header; the pinned moment comes before the newest
        String shown = texts(row(list, 1));
        assertTrue(shown, shown.contains("鱼洞老街的小面，还是原来的味道。"));
        // findViewById searches the tab's whole view tree and returns the first match, so this
        // reads the first topic shown.
        assertEquals("巴南美景", ((TextView) tab.getView().findViewById(com.yk.banan.R.id.tvTopicName)).getText().toString());
    }

    @Test
    public void detailShowsThePost() throws Exception {
        FriendCircleDetailActivity detail = Robolectric.buildActivity(FriendCircleDetailActivity.class,
                new Intent().putExtra("tieZiId", "6")).setup().get();
        RecyclerView list = detail.findViewById(R.id.mainRc);
        await(list, 1);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("龙洲湾公园晨练的人越来越多了。"));
    }

    /** The friend home page's topic row: a row bound again after the topics came still shows them. */
    @Test
    public void topicRowBoundAgainShowsTheTopics() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendHomePageFragment home = new FriendHomePageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The topic list is nested in row 0 of the home page's main list, so the main list has to
        // be laid out before that nested view exists.
        RecyclerView topics = row(home.getView().<RecyclerView>findViewById(R.id.mainRc), 0).findViewById(R.id.topicRc);
        await(topics, 4); // three topics and "more"
        // Builds and binds a holder for position 0 outside the RecyclerView, with view type 20 as
        // given, after the topics have loaded. Its nested topic list must then reach the same four
        // items.
        BaseViewHolder fresh = home.getMAdapter().createViewHolder(home.getView().<RecyclerView>findViewById(R.id.mainRc), 20);
        home.getMAdapter().bindViewHolder(fresh, 0);
        await(fresh.<RecyclerView>getView(R.id.topicRc), 4);
    }

    /**
     * Uses unspecified measure specs and a 1080 by 8000 layout so every row gets a child view,
     * then idles the looper. The index counts attached children, not adapter positions. getChildAt
     * returns null when fewer rows were laid out.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        shadowOf(getMainLooper()).idle();
        return list.getChildAt(index);
    }

    /**
     * Walks the tree depth first and adds one line per TextView, so a test can call contains on a
     * whole row. Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Allows up to 100 rounds, each a 20 ms sleep plus 50 ms of looper time. The count has to
     * match exactly. The failure message shows -1 when no adapter was ever set.
     */
    private static void await(final RecyclerView list, final int count) throws Exception {
        Callable<Boolean> done = new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        };
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("rows: " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()), done.call());
    }
}
