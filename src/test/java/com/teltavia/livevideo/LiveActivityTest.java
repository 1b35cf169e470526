/*
 * Runs LiveActivity, and the screens that lead to it, under Robolectric against StubServer. Each
 * test checks what the views show and what the store's tables record. setUp keeps the store and
 * deletes the app's local user 1, so a room opens as a guest unless a test signs in. signIn writes
 * the same token and session onto the server's user 1 and into a new local row; openRoom does this
 * right after building the room. The room's tabbed dialog is found by the tag "red" and read
 * through page(), list rows through row(), and every asynchronous result is polled by await(),
 * which advances the main looper's clock between checks.
 */
package com.teltavia.livevideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideo.fragment.ChatRoomFragment;
import com.teltavia.livevideo.fragment.GiftFragment;
import com.teltavia.livevideo.fragment.LiveRoomFragment;
import com.teltavia.livevideo.fragment.RedBaoDialogFragment;
import com.teltavia.livevideo.fragment.RedBaoListFragment;
import com.teltavia.livevideocomponent.R;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.activity.ShareDialog;
import com.yk.banan.find.controller.activity.FindBigPicActivity;
import com.yk.banan.find.dataclass.FindListPicDataClass;
import com.yk.banan.activity.welcome.WelcomeFlowTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yk.banan.stubserver.Store;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room against the stand-in's room dataset: the way in from the 直播 column, the room's
 * title, hosts and comments, the chat, the gift panel, the red packets and the tabbed dialog
 * (basevp_tab_dialog_fragment) the room opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Sent as the "id" extra to each room opened here. The praise check also looks this value up
     * as the sourceId of praise rows.
     */
    private static final String ROOM = "51539381";
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StubServer.startForApp().store();
        UserDao users = new UserDao(RuntimeEnvironment.getApplication());
        // Clears a local user 1 left by an earlier test, so every test starts signed out.
        if (users.queryForId(1) != null) {
            users.delete(users.queryForId(1));
        }
    }

    @Test
    public void roomWithoutIdClosesAtOnce() {
        // With no "id" extra, the room must already be finishing right after setup.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertTrue(live.isFinishing());
    }

    /** Main screen, 直播 tab: the live item opens the room, which shows its title, hosts and comments. */
    @Test
    public void liveItemOfTheLiveColumnOpensTheRoom() throws Exception {
        MainActicityBottomMenu main = mainScreen();
        TabLayout tabs = main.findViewById(com.yk.banan.R.id.xhlTabLayout);
        int tab = 0;
        // Walks the tabs until the text matches. No bound is kept, so the 直播 tab has to exist.
        while (!"直播".contentEquals(tabs.getTabAt(tab).getText())) {
            tab++;
        }
        tabs.getTabAt(tab).select();
        shadowOf(getMainLooper()).idle();
        // The column's fragment is taken from the pager adapter of the home fragment reached
        // through the static F1_firstf.instance.
        Fragment liveColumn = ((FragmentStatePagerAdapter) F1_firstf.instance.mViewPager.getAdapter()).getItem(tab);
        final XListView list = (XListView) liveColumn.getView().findViewById(com.yk.banan.R.id.xlvHomePagerView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // An XListView adapter's count includes header and footer views, so data has
                // arrived only once the count exceeds them.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        ListAdapter items = list.getAdapter();
        int first = list.getHeaderViewsCount();
        // Starts past the headers because getItem positions include them, then walks down to the
        // live item by its title.
        while (!"迎新年文艺晚会".equals(((NewListItemDataClass.NewListInfo) items.getItem(first)).title)) {
            first++;
        }
        // getView with a null convertView builds a fresh row. Its click starts the room, which the
        // shadow records.
        items.getView(first, null, list).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), open.getComponent().getClassName());

        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class, open).setup().get();
        final RecyclerView hosts = live.findViewById(R.id.vp);
        final RecyclerView comments = live.findViewById(R.id.commentsRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return hosts.getAdapter().getItemCount() == 2 && comments.getAdapter().getItemCount() >= 2;
            }
        });
        assertEquals("迎新年文艺晚会", text(live.findViewById(R.id.titleTv)));
        assertEquals("正在直播 |", text(live.findViewById(R.id.liveStatusTv)));
        assertEquals("主持人小南：晚会七点半准时开始，年货好物请点下方购物车。", text(row(hosts, 0)));
        // Six seconds of looper time let the room's comment polling run. The host count must still
        // be two afterwards, and the last comment row holds the expected message.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, hosts.getAdapter().getItemCount());
        assertEquals("鱼洞街道小李：晚会什么时候开始？", text(row(comments, comments.getAdapter().getItemCount() - 1)));
    }

    /** Main screen, 生活 tab: its live column (NEWS_LIVE) lists the live. */
    @Test
    public void liveColumnOfLifeListsTheLive() throws Exception {
        Intent open = lifeColumn("精彩直播");
        // The column's intent carries a ColumnsInfo under NewsListActivity.DATA. Its templetCode
        // marks a live column.
        assertEquals("NEWS_LIVE", ((GetColumnRequestDataClass.ColumnsInfo) open.getSerializableExtra(NewsListActivity.DATA)).templetCode);
        Activity page = Robolectric.buildActivity(NewsListActivity.class, open).setup().get();
        final RecyclerView lives = page.findViewById(com.yk.banan.R.id.recyclerview);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return lives.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("迎新年文艺晚会", text(row(lives, 0).findViewById(com.yk.banan.R.id.tv_live_title)));
    }

    @Test
    public void giftPanelOpensAfterTheLoginItAskedFor() {
        // setUp left no local user, so the gift button asks for the login.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", ROOM)).setup().get();
        live.findViewById(R.id.giftImg).performClick();
        ShadowActivity.IntentForResult login = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Signs in before delivering RESULT_OK, so the room finds a user when it handles the
        // login's result.
        signIn(live);
        shadowOf(live).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        shadowOf(getMainLooper()).idle();
        assertTrue(live.getGiftPopDialog().isAdded());
    }

    /** A signed-in user's message is refused empty, then sent and listed first in the chat room tab. */
    @Test
    public void chatMessageIsSentAndListed() throws Exception {
        LiveActivity live = openRoom();
        live.findViewById(R.id.commentInputTv).performClick();
        // The comment box is a Dialog. The latest one shown is the box the tap opened.
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(com.yk.banan.R.id.tv_comment_edit_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(com.yk.banan.R.id.et_comment_edit_content)).setText("祝巴南新年快乐");
        edit.findViewById(com.yk.banan.R.id.tv_comment_edit_send).performClick();
        await(toast("评论成功"));

        // Tapping the first comment opens the tabbed dialog, and page() checks that the chat room
        // (page 1) is current.
        row((RecyclerView) live.findViewById(R.id.commentsRc), 0).performClick();
        ChatRoomFragment chat = (ChatRoomFragment) page(live, "red", 1);
        final RecyclerView messages = chat.getView().findViewById(R.id.mainRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Three messages in all, with the one just sent at position 0.
                return messages.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals("祝巴南新年快乐", text(row(messages, 0).findViewById(R.id.textView13)));
    }

    /** The panel lists the gifts; a gift sent takes its points and is recorded, too few points are refused. */
    @Test
    public void giftSentTakesPointsAndTooFewAreRefused() throws Exception {
        final LiveActivity live = openRoom();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the view model holds five gifts, so the panel has its full list when
                // it opens.
                return live.getMainViewModel().getGiftsData().size() == 5;
            }
        });
        live.findViewById(R.id.giftImg).performClick();
        shadowOf(getMainLooper()).idle();
        GiftFragment panel = live.getGiftPopDialog();
        // The giftVp pager's first child is the page's RecyclerView. Row 4 is the fifth gift.
        RecyclerView gifts = (RecyclerView) ((ViewGroup) panel.getDialog().findViewById(R.id.giftVp)).getChildAt(0);
        assertEquals(5, gifts.getAdapter().getItemCount());
        row(gifts, 4).performClick();
        panel.getDialog().findViewById(R.id.sendGiftTv).performClick();
        // The wait reads the map that find returned on each poll. It passes only if the server
        // updates that same row's point.
        final Map<String, Object> points = store.find("mall_points", "userId", 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((Number) points.get("point")).longValue() == 400;
            }
        });
        // The first exchange record names the gift that was sent.
        assertEquals("火箭", store.table("exchange_records").get(0).get("description"));

        live.findViewById(R.id.giftImg).performClick();
        shadowOf(getMainLooper()).idle();
        // Picks integral10Tv, then sends. With 400 points left the server refuses, shows its
        // toast, and leaves the balance unchanged.
        panel.getDialog().findViewById(R.id.integral10Tv).performClick();
        panel.getDialog().findViewById(R.id.sendGiftTv).performClick();
        await(toast("积分不足"));
        assertEquals(400, ((Number) points.get("point")).longValue());
    }

    /** The red-packet button opens the packet list; a guest's open asks for the login and then opens the packet, a second open finds it taken. */
    @Test
    public void redPacketOpensOnce() throws Exception {
        // No sign-in here: the first open of the packet has to go through the login.
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", ROOM)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return live.getMainViewModel().getRedbaoCount().get() == 2;
            }
        });
        live.findViewById(R.id.redbaoImg).performClick();
        RedBaoListFragment packets = (RedBaoListFragment) page(live, "red", 0);
        final RecyclerView list = packets.getView().findViewById(R.id.mainRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // Two rounds on the first packet. The first opens as a guest and goes through the login,
        // expecting status "2". The second is signed in and expects "1".
        for (String status : new String[]{"2", "1"}) {
            row(list, 0).findViewById(R.id.redBaoImg).performClick();
            shadowOf(getMainLooper()).idle();
            // The packet dialog sits in the list page's child fragment manager under the tag
            // "hahah".
            final RedBaoDialogFragment packet = (RedBaoDialogFragment) packets.getChildFragmentManager().findFragmentByTag("hahah");
            packet.getDialog().findViewById(R.id.redBaoReadyForOpen).performClick();
            if (status.equals("2")) {
                shadowOf(getMainLooper()).idle();
                ShadowActivity.IntentForResult login = shadowOf(live).getNextStartedActivityForResult();
                assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
                signIn(live);
                shadowOf(live).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
            }
            // A non-empty status means the server's reply for this open has been applied to the
            // dialog's bean.
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return packet.getRedBean().getRedpacketStatus() != null && !packet.getRedBean().getRedpacketStatus().isEmpty();
                }
            });
            RedBaoListBean opened = packet.getRedBean();
            assertEquals(status, opened.getRedpacketStatus());
            assertEquals("BN2026", opened.getCode());
        }
        // After both rounds the store's packet with id "1" must have 19 left.
        assertEquals(19, ((Number) store.find("live_redpackets", "id", "1").get("left")).longValue());
    }

    /** A packet's dialog comes back with its packet when the system re-creates the room (rotation, process restore). */
    @Test
    public void packetDialogComesBackWhenTheRoomIsRecreated() throws Exception {
        LiveActivity live = openRoom();
        live.findViewById(R.id.redbaoImg).performClick();
        final RecyclerView list = page(live, "red", 0).getView().findViewById(R.id.mainRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        row(list, 0).findViewById(R.id.redBaoImg).performClick();
        shadowOf(getMainLooper()).idle();
        Bundle state = new Bundle();
        // Saves the state through instrumentation and builds a new room from it with the same
        // intent. This goes through the same path as a system re-creation.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(live, state);
        LiveActivity again = Robolectric.buildActivity(LiveActivity.class, live.getIntent()).setup(state).get();
        shadowOf(getMainLooper()).idle();
        // The "red" dialog's first child fragment is the packet list page. Its own child manager
        // holds the packet dialog that came back.
        Fragment packets = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("red")).getChildFragmentManager().getFragments().get(0);
        RedBaoDialogFragment packet = (RedBaoDialogFragment) packets.getChildFragmentManager().findFragmentByTag("hahah");
        assertEquals("1", packet.getRedBean().getId());
    }

    /** A praised room opens again with the praised icon. */
    @Test
    public void praisedRoomReopensPraised() throws Exception {
        final LiveActivity live = openRoom();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the room's informationId before tapping like.
                return live.getMainViewModel().getLiveRoomEntity().get().getInformationId() != null;
            }
        });
        live.findViewById(R.id.likeImg).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !store.where("praises", "sourceId", ROOM).isEmpty();
            }
        });
        // A new room, not a re-created one, so its praised flag has to come from the server.
        final LiveActivity again = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", ROOM)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.TRUE.equals(again.getMainViewModel().getLiveRoomEntity().get().getPraised());
            }
        });
        // getCreatedFromResId tells which drawable resource the like icon was set from.
        assertEquals(R.drawable.live_video_praised, shadowOf(((ImageView) again.findViewById(R.id.likeImg)).getDrawable()).getCreatedFromResId());
    }

    /** A host message opens the 直播间 tab, whose posts show their relation news. */
    @Test
    public void liveRoomTabShowsRelationNews() throws Exception {
        RecyclerView posts = posts(openRoom());
        // Each post holds its own nested list of relation news.
        RecyclerView news = row(posts, 0).findViewById(R.id.relationNewsRc);
        assertEquals("巴南区启动秋季道路改造工程", text(row(news, 0).findViewById(R.id.textView3)));
        row(news, 0).performClick(); // opens the served news page
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The server's base address comes from the banan.server system property, and the news page
        // URL is built on it.
        assertEquals(System.getProperty("banan.server") + "h5/news/detail.html?id=103", ((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).url);
    }

    /** 分享 offers the room's link, a served page. */
    @Test
    public void shareCarriesTheRoomsLink() throws Exception {
        LiveActivity live = openRoom();
        live.findViewById(R.id.optionImg).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ShareDialog;
            }
        });
        // shareDialogBean is private to ShareDialog, so it is read with ReflectionHelpers.
        String link = ((ShareDialogBean) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "shareDialogBean")).shareUrl;
        assertEquals(System.getProperty("banan.server") + "h5/news/detail.html?id=141", link);
        // Makes a real HTTP request for the link, which has to answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
    }

    /** With two float links the cart lists both, and again when the system re-creates the room; a row opens its page. */
    @Test
    public void cartListsTheLinksAndARowOpensItsPage() throws Exception {
        final LiveActivity live = openRoom();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return live.getMainViewModel().getFloatListData().size() == 2;
            }
        });
        live.findViewById(R.id.cartImg).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView links = live.getFloatPopDialog().getDialog().findViewById(R.id.mainRc);
        assertEquals("巴南年货节：本地特产一站购", text(row(links, 0).findViewById(R.id.textView15)));
        assertEquals("晚会同款保温杯：积分兑换", text(row(links, 1).findViewById(R.id.textView15)));
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(live, state);
        LiveActivity again = Robolectric.buildActivity(LiveActivity.class, live.getIntent()).setup(state).get();
        shadowOf(getMainLooper()).idle();
        List<Fragment> shown = again.getSupportFragmentManager().getFragments();
        // After re-creation, the last fragment in the support manager is taken as the cart dialog.
        RecyclerView kept = ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.mainRc);
        assertEquals("巴南年货节：本地特产一站购", text(row(kept, 0).findViewById(R.id.textView15)));
        // Clicks a row of the list from before re-creation. The started page is recorded on the
        // application's shadow.
        row(links, 1).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(System.getProperty("banan.server") + "h5/goods/detail.html?id=1", ((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).url);
    }

    /** A post with seven comments shows five and 展开更多评论; the tap shows all seven. */
    @Test
    public void postShowsFiveCommentsUntilExpanded() throws Exception {
        View post = row(posts(openRoom()), 0);
        TextView more = post.findViewById(R.id.showMoreCommentTv);
        RecyclerView comments = post.findViewById(R.id.contentRc);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("展开更多评论", text(more));
        assertEquals(5, comments.getAdapter().getItemCount());
        // The click expands the list, so the adapter grows from five to seven and the label
        // changes.
        more.performClick();
        assertEquals(7, comments.getAdapter().getItemCount());
        assertEquals("收起评论", text(more));
    }

    /** A post's one picture and another's three show; a tapped one opens the viewer at it. */
    @Test
    public void postPicturesOpenTheViewerAtTheTappedOne() throws Exception {
        RecyclerView posts = posts(openRoom());
        // In the first post, the view with id redBaoImg is its single picture.
        row(posts, 0).findViewById(R.id.redBaoImg).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindBigPicActivity.class.getName(), viewer.getComponent().getClassName());
        String picture = ((FindListPicDataClass) ((List<?>) viewer.getSerializableExtra("findbigpicture")).get(0)).picUrl;
        assertEquals(System.getProperty("banan.server") + "media/8500.jpg", picture);
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
        RecyclerView grid = row(posts, 1).findViewById(R.id.picRc);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping the third picture of the second post opens the viewer with indexStart 2 and the
        // whole list of pictures.
        row(grid, 2).performClick();
        viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, viewer.getIntExtra("indexStart", 0));
        assertEquals(System.getProperty("banan.server") + "media/8503.jpg", ((FindListPicDataClass) ((List<?>) viewer.getSerializableExtra("findbigpicture")).get(2)).picUrl);
    }

    /** 回复 on a post sends the reply; the next load lists it first under the post. */
    @Test
    public void replyToAPostIsListedUnderItOnTheNextLoad() throws Exception {
        LiveActivity live = openRoom();
        final RecyclerView posts = posts(live);
        row(posts, 0).findViewById(R.id.replyView).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(com.yk.banan.R.id.et_comment_edit_content)).setText("主持人辛苦了");
        edit.findViewById(com.yk.banan.R.id.tv_comment_edit_send).performClick();
        await(toast("评论成功"));
        ((SmartRefreshLayout) page(live, "red", 0).getView().findViewById(R.id.mainSwp)).autoRefresh(0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView comments = row(posts, 0).findViewById(R.id.contentRc);
                // The post still shows five comments after the reload, and the first one's text
                // ends with the reply.
                return comments.getAdapter().getItemCount() == 5 && text(row(comments, 0).findViewById(R.id.commentTv)).endsWith(":主持人辛苦了");
            }
        });
    }

    /** The start: the first open (privacy agreed, columns from initStart, the guide) opens the main screen. */
    public static MainActicityBottomMenu mainScreen() throws Exception {
        // WelcomeFlowTest.firstOpen supplies the intent for the main screen's first open.
        return Robolectric.buildActivity(MainActicityBottomMenu.class, WelcomeFlowTest.firstOpen()).setup().get();
    }

    /** From the start, the main screen's 生活 tab: the screen that its column icon of that name opens. */
    public static Intent lifeColumn(String name) throws Exception {
        MainActicityBottomMenu main = mainScreen();
        // The third bottom menu item opens the 生活 tab.
        main.findViewById(com.yk.banan.R.id.rl_bottom_menu3).performClick();
        shadowOf(getMainLooper()).idle();
        ViewGroup pages = main.findViewById(com.yk.banan.R.id.headViewPager);
        // Each child of headViewPager is a RecyclerView of column icons. Every icon whose name
        // matches is clicked. If none matches, nothing is started.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView icons = (RecyclerView) pages.getChildAt(i);
            List<?> columns = ((BaseQuickAdapter<?, ?>) icons.getAdapter()).getData();
            for (int j = 0; j < columns.size(); j++) {
                if (name.equals(((GetColumnRequestDataClass.ColumnsInfo) columns.get(j)).name)) {
                    row(icons, j).performClick();
                }
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The room of a signed-in user (the stand-in's user 1 and the app's user row), its comments polled. */
    private LiveActivity openRoom() throws Exception {
        // Builds the room first, then signs in and waits for at least one comment.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", ROOM)).setup().get();
        signIn(live);
        final RecyclerView comments = live.findViewById(R.id.commentsRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getItemCount() > 0;
            }
        });
        return live;
    }

    /** The 直播间 tab, opened from a host message, once it lists the room's two posts. */
    private static RecyclerView posts(LiveActivity live) throws Exception {
        // Tapping the first host message opens the tabbed dialog. page() checks that page 0, the
        // live room, is current.
        final RecyclerView hosts = live.findViewById(R.id.vp);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return hosts.getAdapter().getItemCount() > 0;
            }
        });
        row(hosts, 0).performClick();
        LiveRoomFragment room = (LiveRoomFragment) page(live, "red", 0);
        final RecyclerView posts = room.getView().findViewById(R.id.mainRc);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return posts.getAdapter().getItemCount() == 2;
            }
        });
        return posts;
    }

    private void signIn(Activity activity) {
        // The server's user 1 and the new local row get the same token and session, with is_login
        // set to 1.
        store.find("users", "id", 1).put("token", "live-token");
        store.find("users", "id", 1).put("sessionId", "live-session");
        UserClass user = new UserClass();
        user.setId(1);
        user.setToken("live-token");
        user.setSessionId("live-session");
        user.setIs_login(1);
        new UserDao(activity).create(user);
    }

    /** The page at index of the tabbed dialog shown under tag, once it is the current one. */
    private static Fragment page(LiveActivity live, String tag, int index) throws Exception {
        // Idles so the dialog shows. The pager is then measured and laid out 1080 by 1200 so it
        // creates its pages.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag(tag);
        ViewPager pager = dialog.getView().findViewById(com.teltavia.basecomponet.R.id.mainVp);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1200);
        shadowOf(getMainLooper()).idle();
        // Fails if the dialog opened on a different tab than the caller expects.
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static View row(RecyclerView list, int position) {
        // A 1080 by 4000 layout with a looper idle. getChildAt returns null when fewer rows were
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        shadowOf(getMainLooper()).idle();
        return list.getChildAt(position);
    }

    /**
     * Throws a ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest toast shows the text: the app's own toasts hold it, the components' (blankj ToastUtils) show it in their view. */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Toast toast = ShadowToast.getLatestToast();
                View view = toast == null ? null : toast.getView();
                // Matches either the latest toast's text or the text of the message view inside
                // its custom view.
                return text.equals(ShadowToast.getTextOfLatestToast())
                        || view != null && text.equals(text(view.findViewById(android.R.id.message)));
            }
        };
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Allows up to 500 rounds, each a 20 ms sleep plus 50 ms of looper clock. idleFor advances
        // the clock, so delayed posts such as polling also run.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }
}
