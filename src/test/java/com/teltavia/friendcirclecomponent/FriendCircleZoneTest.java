/*
 * Drives MyZoneActivity, the post publisher, the topic list and the fans list against StubServer.
 * Each test checks both what the screens show and what the server's store tables hold after a user
 * action. login() signs in through the app's login screen, zone() opens a zone for a user id, and
 * moments() waits for the zone's list and returns the adapter's own data. follows() and praised()
 * read the store directly. Every wait goes through await(), which idles the main looper between
 * checks so the reply callbacks posted to it can run.
 */
package com.teltavia.friendcirclecomponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo;
import com.teltavia.friendcirclecomponent.myzone.MyZoneActivity;
import com.teltavia.friendcirclecomponent.publishtiezi.PublishFriendCircleTieziActivity;
import com.teltavia.friendcirclecomponent.topiclist.TopicListActivity;
import com.yk.banan.activity.AuthenticatedActivity;
import com.yk.banan.find.controller.activity.FansListActivity;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friend circle's zone (a user's moments, following, the real-name badge) and publishing a post. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleZoneTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test. The helpers below call startForApp again only to reach its store.
        StubServer.startForApp();
    }

    @Test
    public void zoneShowsOnlyThatUsersMoments() throws Exception {
        // Waits for the header name before counting the moments, so both parts of the zone have
        // loaded.
        final MyZoneActivity zone = zone("2");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "鱼洞街道小李".equals(((TextView) zone.findViewById(R.id.nameTv)).getText().toString());
            }
        });
        List<MomentsParamsDataLisInfo> moments = moments(zone, 4);
        // Every moment listed must belong to user 2, and the first one must hold a fixed content.
        for (MomentsParamsDataLisInfo moment : moments) {
            assertEquals("2", moment.getUserId());
        }
        assertEquals("巴滨路的银杏叶黄了，周末去走走。", moments.get(0).getContent());
    }

    @Test
    public void textPostIsSavedAndShownInOwnZone() throws Exception {
        login("13800000001", "123456");
        // categoryCode is passed empty, and only text is filled in, so the post carries no topic.
        final PublishFriendCircleTieziActivity publish = Robolectric.buildActivity(PublishFriendCircleTieziActivity.class,
                new Intent().putExtra("categoryCode", "")).setup().get();
        ((EditText) publish.findViewById(R.id.etshootContent)).setText("李家沱大桥今天通车了");
        // The publish action sits on the top bar's right text. The activity finishing is taken as
        // the sign that the save came back.
        publish.findViewById(R.id.topbar).findViewById(R.id.tv_right).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        // A fresh zone for user 1 reads the post back from the server. The new post is expected at
        // the head of a list of four.
        MomentsParamsDataLisInfo mine = moments(zone("1"), 4).get(0);
        assertEquals("李家沱大桥今天通车了", mine.getContent());
        assertEquals("1", mine.getUserId());
    }

    @Test
    public void followFromZoneListsTheUserAndUnfollowUndoesIt() throws Exception {
        login("13800000001", "123456"); // seeded as following user 2
        MyZoneActivity zone = zone("2");
        // The seeded follow makes followStatus start at "1". Each click of subscribeImg flips it,
        // and the fans list is read again after each state.
        awaitFollowStatus(zone, "1");
        zone.findViewById(R.id.subscribeImg).performClick();
        awaitFollowStatus(zone, "0");
        assertFalse(followed().contains("鱼洞街道小李"));
        zone.findViewById(R.id.subscribeImg).performClick();
        awaitFollowStatus(zone, "1");
        assertTrue(followed().contains("鱼洞街道小李"));
    }

    @Test
    public void badgeShowsServedAuthStatusAndOpensAuthentication() throws Exception {
        login("13800000001", "123456");
        MyZoneActivity zone = zone("1");
        zone.findViewById(R.id.authenticationImg).performClick();
        // The badge click only records the started intent. The next line builds
        // AuthenticatedActivity from that same intent so it gets the same extras.
        Intent opened = shadowOf(zone).getNextStartedActivity();
        assertEquals(AuthenticatedActivity.class.getName(), opened.getComponent().getClassName());
        final Activity auth = Robolectric.buildActivity(AuthenticatedActivity.class, opened).setup().get();
        ((EditText) auth.findViewById(com.yk.banan.R.id.etRealName)).setText("张三");
        ((EditText) auth.findViewById(com.yk.banan.R.id.etIdCard)).setText("500113199001011234");
        auth.findViewById(com.yk.banan.R.id.tvAuthSubmit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return auth.isFinishing();
            }
        });
        // A new zone for user 1 loads the status again: the verified icon must show and the
        // authenticate badge must hide.
        final MyZoneActivity authed = zone("1");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return authed.findViewById(R.id.vertifiedImg).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, authed.findViewById(R.id.authenticationImg).getVisibility());
    }

    @Test
    public void postCarriesTheTopicChosenFromTheList() throws Exception {
        login("13800000001", "123456");
        final PublishFriendCircleTieziActivity publish = Robolectric.buildActivity(PublishFriendCircleTieziActivity.class,
                new Intent().putExtra("categoryCode", "")).setup().get();
        publish.findViewById(R.id.tvInsertTopic).performClick();
        // The topic list is started for a result. Its result code and intent are later handed back
        // to the publisher by hand with receiveResult.
        Intent open = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity topics = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        final RecyclerView list = topics.findViewById(R.id.mainRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // Laying the list out 1080 by 4000 creates the row views, so each row's topic name can be
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.topicNameTv)).getText().toString());
        }
        assertFalse(names.toString(), names.contains("夜游龙洲湾")); // ended
        // Clicking the first shown topic returns it to the publisher. The publisher's insertTopic
        // view must then show that topic's name.
        list.getChildAt(0).performClick();
        shadowOf(publish).receiveResult(open, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("巴南美景", ((TextView) publish.findViewById(R.id.insertTopic).findViewById(R.id.tvTopicContent)).getText().toString());
        ((EditText) publish.findViewById(R.id.etshootContent)).setText("花溪河边的晚霞");
        publish.findViewById(R.id.topbar).findViewById(R.id.tv_right).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        // Takes the last row of find_moments as the post just saved.
        List<Map<String, Object>> moments = StubServer.startForApp().store().table("find_moments");
        assertEquals(",1,", moments.get(moments.size() - 1).get("momentsTopicIds")); // as sent, the form the rows read
    }

    /** Waits for the zone's follow button to show the state ("1" followed, "0" not). */
    private static void awaitFollowStatus(final MyZoneActivity zone, final String status) throws Exception {
        // followStatus is private, so it is read by reflection on each poll. Using equals on the
        // expected string also copes with a null field.
        final java.lang.reflect.Field shown = MyZoneActivity.class.getDeclaredField("followStatus");
        shown.setAccessible(true);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return status.equals(shown.get(zone));
            }
        });
    }

    /** The names on the 我的关注 screen. */
    private static List<String> followed() throws Exception {
        // gotofanslist "0" opens the screen this method reads. The empty view's visibility also
        // ends the wait, so an empty list returns at once instead of timing out.
        final ListView list = Robolectric.buildActivity(FansListActivity.class, new Intent().putExtra("gotofanslist", "0"))
                .setup().get().findViewById(com.yk.banan.R.id.lvFans);
        final View empty = ((View) list.getParent()).findViewById(com.yk.banan.R.id.tvFansEmpty);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 0 || empty.getVisibility() == View.VISIBLE;
            }
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item of the list's adapter is a FansListActivity.FansInfo, and only its
            // nickName is collected.
            names.add(((FansListActivity.FansInfo) list.getItemAtPosition(i)).nickName);
        }
        return names;
    }

    @Test
    public void praiseIconPraisesThenCancels() throws Exception {
        login("13800000001", "123456");
        MyZoneActivity zone = zone("2");
        final List<MomentsParamsDataLisInfo> moments = moments(zone, 4);
        // The id is taken before tapping. moments is the adapter's live list, so its first entry
        // can be replaced once the server's reply arrives.
        final String id = moments.get(0).id;
        tap(zone, R.id.praisedContainer);
        await(praised(id, true));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(moments.get(0).isPraise()); // the row holds the praised moment the server sent back
            }
        });
        tap(zone, R.id.praisedContainer);
        await(praised(id, false));
    }

    @Test
    public void followIconOnAMomentUnfollowsThenFollowsAgain() throws Exception {
        login("13800000001", "123456"); // seeded as following user 2
        MyZoneActivity zone = zone("2");
        final List<MomentsParamsDataLisInfo> moments = moments(zone, 4);
        // After the follow row disappears from the store, the test also waits for the list item's
        // status. That way the second tap acts on the updated state.
        tap(zone, R.id.ivFindFollow);
        await(follows(false));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return moments.get(0).getFollowStatus() == 0; // the reply is handled
            }
        });
        tap(zone, R.id.ivFindFollow);
        await(follows(true));
    }

    @Test
    public void praiseFromTheMenuOfTheSecondMomentKeepsTheFirstInPlace() throws Exception {
        login("13800000001", "123456");
        MyZoneActivity zone = zone("2");
        final List<MomentsParamsDataLisInfo> moments = moments(zone, 4);
        String first = moments.get(0).id;
        RecyclerView list = zone.findViewById(R.id.mainRc);
        // Exact measure specs of 1080 by 8000 give both rows a child view. Child 1 is the second
        // moment.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.getChildAt(1).findViewById(R.id.optionView).performClick();
        // The option menu opens as a PopupWindow. The application shadow returns the latest one,
        // and its llZan view sends the praise.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llZan).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(moments.get(1).isPraise()); // the second moment, sent back praised
            }
        });
        // The first moment's id must not change, so praising the second moment neither reorders
        // nor replaces the first row.
        assertEquals(first, moments.get(0).id);
    }

    /** Whether user 1 follows user 2 on the stand-in. */
    private static Callable<Boolean> follows(final boolean yes) {
        // Intersects user 1's follow rows with the rows that follow user 2. retainAll compares the
        // row maps with equals. The result is true when the match agrees with yes: with yes true,
        // a non-empty intersection passes; with yes false, an empty one does.
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<Map<String, Object>> rows = StubServer.startForApp().store().where("find_follows", "userId", 1);
                rows.retainAll(StubServer.startForApp().store().where("find_follows", "followUserId", 2));
                return rows.isEmpty() != yes;
            }
        };
    }

    /** Taps the view of the given id in the first row of the zone's list that has one. */
    private static void tap(MyZoneActivity zone, int id) {
        // Lays the list out and idles the looper so rows exist. If no row holds the id, nothing is
        // clicked and the following wait fails.
        RecyclerView list = zone.findViewById(R.id.mainRc);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                view.performClick();
                return;
            }
        }
    }

    /**
     * A moment counts as praised when any praise row for its id has sourceType "25". With praised
     * set to false, the check waits until no such row is left.
     */
    private static Callable<Boolean> praised(final String id, final boolean praised) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                boolean found = false;
                for (Map<String, Object> row : StubServer.startForApp().store().where("praises", "sourceId", id)) {
                    found |= "25".equals(row.get("sourceType"));
                }
                return found == praised;
            }
        };
    }

    private static MyZoneActivity zone(String userId) {
        // zoneparams carries the id of the user whose zone opens.
        return Robolectric.buildActivity(MyZoneActivity.class, new Intent().putExtra("zoneparams", userId)).setup().get();
    }

    /**
     * The cast assumes a BaseQuickAdapter. Its getData returns the adapter's own list, so callers
     * see later replacements of items.
     */
    @SuppressWarnings("unchecked")
    private static List<MomentsParamsDataLisInfo> moments(Activity zone, final int count) throws Exception {
        final RecyclerView list = zone.findViewById(R.id.mainRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        return ((BaseQuickAdapter<MomentsParamsDataLisInfo, ?>) list.getAdapter()).getData();
    }

    private static void login(String account, String password) throws Exception {
        // LoginActivity is loaded by name and built with an empty intent. Its finishing is taken
        // as a successful sign-in.
        final Activity login = Robolectric.buildActivity(Class.forName("com.yk.banan.activity.firstpage.LoginActivity")
                .asSubclass(Activity.class), new Intent()).setup().get();
        ((EditText) login.findViewById(com.yk.banan.R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(com.yk.banan.R.id.et_login_password)).setText(password);
        login.findViewById(com.yk.banan.R.id.tv_login).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Allows up to 200 rounds of a 20 ms sleep followed by a looper idle. The final assertTrue
        // checks once more, so a timeout fails on the very check that was awaited.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
