/*
 * Robolectric tests walk through the older screens (market columns and publishing, the nearby and
 * help pages, movies and cinemas, and the two activity lists) against a StubServer that is started
 * before each test. Each test builds a screen with setup(), then waits with waitFor until the
 * server's data has reached a list or view, because replies arrive asynchronously. It then clicks
 * through and uses next to take the screen that the click started. Some tests read StubServer's
 * store afterwards to check what the app sent. Some tests write the cache or database before the
 * screen starts, since the screen reads them when it is created.
 */
package com.yk.banan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.ActActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.entity.PlayAroundColumnEntity;
import com.yk.banan.fragment.LeftFragment;
import com.yk.banan.fragment.MovieFragment;
import com.yk.banan.fragment.PlayAroundFragment;
import com.yk.banan.util.DownMenuUtils.DropDownMenu_huodong;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.view.ActionBarView;
import com.yk.banan.view.GalleryView;
import com.yk.banan.view.ImageRunnerView;
import com.yk.banan.view.XListView;
import com.yk.banan.stubserver.Store;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.yk.banan.ui.OldScreens.actionBarView;
import static com.yk.banan.ui.OldScreens.find;
import static com.yk.banan.ui.OldScreens.next;
import static com.yk.banan.ui.OldScreens.rows;
import static com.yk.banan.ui.OldScreens.publishSignedIn;
import static com.yk.banan.ui.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older business, nearby, movie and activity screens. */
@RunWith(RobolectricTestRunner.class)
public class OldPlacesTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each screen starts with a server already answering. Tests
		// also call startForApp() again to reach store() and look up the rows saved there.
		StubServer.startForApp();
	}

	/** A market column lists its items; the drawer's price range (the column's small-price table) filters them; an item opens its detail. */
	@Test
	public void businessColumnFiltersByPriceAndOpensItem() throws Exception {
		// setup() takes the screen through create, start and resume, so it has already sent its
		// first request when get() returns.
		BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class).setup().get();
		// The list sits inside a container, so find searches that container for the ListView
		// rather than using a fixed id.
		final ListView columns = find(info.findViewById(R.id.business_info_ll_list_fragment_container), ListView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The server lists two column section titles, and the click below needs its row to
				// exist.
				return rows(columns, R.id.item_lv_bussiness_list_section_tv_title).size() == 2;
			}
		});
		// Clicks adapter position 2 with no view and id 0, which is enough to run the item
		// listener; next returns the screen it started.
		columns.performItemClick(null, 2, 0);
		final BusinessListActivity list = next(info, BusinessListActivity.class);
		final ListView items = find(list.findViewById(R.id.business_list_ll_list_container), ListView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(items, R.id.item_lv_business_ware_list_tv_title).size() == 3;
			}
		});
		// The three items appear in the order the server returns them, before any filter.
		assertEquals(Arrays.asList("笔记本电脑", "实木书桌", "九成新自行车"), rows(items, R.id.item_lv_business_ware_list_tv_title));

		// The filter button opens the drawer, and the second button moves the drawer to its price
		// page.
		list.findViewById(R.id.business_list_rl_btn_filter).performClick();
		list.findViewById(R.id.business_list_rl_btn_drawer_filter_goto_price).performClick();
		ListView prices = find(list.findViewById(R.id.business_list_ll_drawer_filter_price), ListView.class);
		// Position 2 of the price table is the range shown as 100-500元, which the next assertion
		// confirms.
		prices.performItemClick(null, 2, 0);
		assertEquals("100-500元", ((TextView) list.findViewById(R.id.business_list_tv_drawer_filter_price_choice)).getText().toString());
		((ActionBarView) list.findViewById(R.id.business_list_drawer_filter_action_bar_view)).getRightTransparentButton().performClick();
		// The drawer's right action bar button applies the range, and the list reloads with only
		// the items inside it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(items, R.id.item_lv_business_ware_list_tv_title).size() == 1;
			}
		});
		// Only the 300元 item falls within 100 to 500, so one row is left.
		assertEquals(Collections.singletonList("300元"), rows(items, R.id.item_lv_business_ware_list_tv_price));

		// Position 0 of the filtered list is the one remaining item, and its detail must show the
		// same title and price.
		items.performItemClick(null, 0, 0);
		final BusinessDetailActivity detail = next(list, BusinessDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.business_info_detail_title).equals("九成新自行车");
			}
		});
		assertEquals("300元", text(detail, R.id.business_info_detail_price));
	}

	/** A member publishes an item at a street, priced in the column's unit (万元); the column then lists it first. */
	@Test
	public void publishedBusinessItemIsListed() throws Exception {
		// The same intent is reused for the list screen below, so the list shows the column that
		// was published to.
		Intent column = new Intent().putExtra("EXTRA_COLUMN_ID", "1").putExtra("EXTRA_COLUMN_TYPE", 1);
		BusinessPublishActivity publish = Robolectric.buildActivity(BusinessPublishActivity.class, column).setup().get();
		((EditText) publish.findViewById(R.id.business_publish_et_title)).setText("鱼洞滨江两室");
		((EditText) publish.findViewById(R.id.business_publish_et_content)).setText("江景，近轻轨。");
		((EditText) publish.findViewById(R.id.business_publish_et_money)).setText("60");
		((EditText) publish.findViewById(R.id.business_publish_et_phone)).setText("13800000001");
		// The address button shows a choice list. Idling 300 ms lets the work it posts run before
		// the list is read.
		publish.findViewById(R.id.business_publish_ll_btn_address).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Position 1 of the choice list is the street that the following assertion expects.
		find(publish.findViewById(R.id.business_publish_ll_choice_list_container), ListView.class).performItemClick(null, 1, 0);
		assertEquals("鱼洞街道", text(publish, R.id.business_publish_tv_address));
		assertEquals("万元", text(publish, R.id.business_publish_tv_unit));
		// publishSignedIn submits the form through the given right button; the new row is then
		// read back from the server by the list below.
		publishSignedIn(publish, publish.findViewById(R.id.business_publish_btn_right_transparent));

		// A fresh list screen for the same column loads again from the server: the three existing
		// items plus the new one, making four.
		BusinessListActivity list = Robolectric.buildActivity(BusinessListActivity.class, column).setup().get();
		final ListView items = find(list.findViewById(R.id.business_list_ll_list_container), ListView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(items, R.id.item_lv_business_ware_list_tv_title).size() == 4;
			}
		});
		assertEquals("鱼洞滨江两室", rows(items, R.id.item_lv_business_ware_list_tv_title).get(0));
		assertEquals("鱼洞街道", rows(items, R.id.item_lv_business_ware_list_tv_address).get(0));
		// The amount 60, typed in the column's 万元 unit, is shown as "60万" in the row.
		assertEquals("60万", rows(items, R.id.item_lv_business_ware_list_tv_price).get(0));
	}

	/** 帮助's 拨号 on a device with no dialer says the start failed instead of stopping the app. */
	@Test
	public void helpTileWithNoHandlerSaysSo() throws Exception {
		// The screen holds several fragments; fragment picks the help one by type.
		NearbyLeftActivity nearby = Robolectric.buildActivity(NearbyLeftActivity.class).setup().get();
		final LeftFragment help = (LeftFragment) fragment(nearby.getSupportFragmentManager().getFragments(), LeftFragment.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The grid adapter is set only after the services arrive, so its presence marks
				// the tiles as ready.
				return ((GridView) help.getView().findViewById(R.id.left_fragment_content)).getAdapter() != null;
			}
		});
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // nothing handles the dial action
		GridView services = (GridView) help.getView().findViewById(R.id.left_fragment_content);
		// getView builds tile 0 outside the grid; clicking it runs that tile's own listener, which
		// tries to start the dial action.
		services.getAdapter().getView(0, null, services).performClick();
		// With checkActivities on, the failed start throws instead of silently succeeding, and the
		// screen reports it as a toast.
		assertEquals("应用启动失败!", ShadowToast.getTextOfLatestToast());
	}

	/** 周边 lists a type's shops and a shop opens its detail with its pictures; 帮助 lists the services, opens a web one and offers an app's download; the movie type opens the movies; a search finds shops by name. */
	@Test
	public void nearbyShopShowsItsDetail() throws Exception {
		NearbyLeftActivity nearby = Robolectric.buildActivity(NearbyLeftActivity.class).setup().get();
		final PlayAroundFragment around = (PlayAroundFragment) fragment(nearby.getSupportFragmentManager().getFragments(), PlayAroundFragment.class);
		final LeftFragment help = (LeftFragment) fragment(nearby.getSupportFragmentManager().getFragments(), LeftFragment.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the MeiShi page's list and the help grid must be filled; shops is null
				// until that page's view exists, hence the null check first.
				return shops(around, "MeiShi") != null && rows(shops(around, "MeiShi"), R.id.nearby_item_title).size() == 2
						&& ((GridView) help.getView().findViewById(R.id.left_fragment_content)).getAdapter() != null;
			}
		});
		assertEquals(Arrays.asList("南泉豆花饭", "鱼洞烧烤"), rows(shops(around, "MeiShi"), R.id.nearby_item_title));
		GridView services = (GridView) help.getView().findViewById(R.id.left_fragment_content);
		// The server provides four service tiles.
		assertEquals(4, services.getAdapter().getCount());
		// Tile 2 is a web service; its page must load the linkUrl stored for convenience row id 1,
		// and its title is checked above.
		services.getAdapter().getView(2, null, services).performClick();
		HelpWebActivity page = next(nearby, HelpWebActivity.class);
		assertEquals("公交查询", text(page, R.id.actvity_webview_title));
		assertEquals(StubServer.startForApp().store().find("tabs_convenience", "id", 1).get("linkUrl"),
				shadowOf((WebView) page.findViewById(R.id.actvity_webview_web)).getLastLoadedUrl());
		// The existing tile count of 4 means this is the last tile.
		services.getAdapter().getView(3, null, services).performClick(); // an app's tile: not installed, its download is offered
		assertEquals("该应用尚未安装，是否下载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		ListView shops = shops(around, "MeiShi");
		// Header rows come first in the adapter, so the first shop sits at position
		// getHeaderViewsCount().
		shops.getAdapter().getView(shops.getHeaderViewsCount(), null, shops).performClick();
		final NearbyDetailActivity detail = next(nearby, NearbyDetailActivity.class);
		assertEquals("南泉豆花饭", text(detail, R.id.nearby_detail_title));
		assertEquals("联系电话：023-62841111", text(detail, R.id.nearby_detail_phone));
		final ImageRunnerView pictures = (ImageRunnerView) detail.findViewById(R.id.nearby_detail_irv_billboard);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The billboard's image URLs arrive after the screen opens; three pictures are
				// expected for this shop.
				return pictures.getImageUrls().length == 3;
			}
		});

		((ViewPager) around.getView().findViewById(R.id.fragment_play_around_cvp_content)).setCurrentItem(2);
		// Idling lets the pager create the page at index 2 so shops can find its list.
		shadowOf(Looper.getMainLooper()).idle();
		View movies = shops(around, "YingXun");
		((View) movies.getParent()).findViewById(R.id.fragment_play_around_ibtn_movie_info).performClick();
		// Only the class of the started screen is checked, so getNextStartedActivity is read
		// without building that screen.
		assertEquals(MovieInfoActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());

		// The action bar's right image button opens the search screen.
		nearby.findViewById(R.id.actionbar_tbwb_rl_image_btn_right).performClick();
		SearchLeftActivity search = next(nearby, SearchLeftActivity.class);
		((EditText) search.findViewById(R.id.search_ed)).setText("公园");
		search.findViewById(R.id.search_ok).performClick();
		final ListView found = (ListView) search.findViewById(R.id.search_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(found, R.id.nearby_item_title).size() == 2;
			}
		});
		assertEquals(Arrays.asList("南温泉公园", "圣灯山森林公园"), rows(found, R.id.nearby_item_title));
	}

	/** 周边 and the movies closed before their lists arrive: the late replies find the screens gone and are dropped. */
	@Test
	public void nearbyAndMoviesClosedBeforeTheirListsArrive() throws Exception {
		Store server = StubServer.startForApp().store();
		// Locking the store holds back every reply until both screens have been paused, stopped
		// and destroyed.
		synchronized (server) { // the stand-in answers (holding its store) only once both are closed
			Robolectric.buildActivity(NearbyLeftActivity.class).setup().pause().stop().destroy();
			Robolectric.buildActivity(MovieInfoActivity.class).setup().pause().stop().destroy();
		}
		// 50 rounds of 20 ms give the replies about a second to arrive, and idling runs their
		// callbacks. The test has no assertion: it passes only if handling the late replies throws
		// nothing.
		for (int i = 0; i < 50; i++) { // the replies come back and are handled
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The movies' picture opens a movie's detail; a cinema shows its movies and the chosen movie's show times. */
	@Test
	public void movieOpensItsDetailAndShowTimes() throws Exception {
		MovieInfoActivity info = Robolectric.buildActivity(MovieInfoActivity.class).setup().get();
		// The movie list lives in MovieFragment's view, so the waits and lookups below search that
		// view.
		final View movies = fragment(info.getSupportFragmentManager().getFragments(), MovieFragment.class).getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GalleryView gallery = (GalleryView) movies.findViewById(R.id.fragment_movie_gv_movie_list);
				// The gallery's adapter appears with the movie list; the server gives three
				// movies.
				return gallery.getAdapter() != null && gallery.getAdapter().getCount() == 3;
			}
		});
		assertEquals("山城往事", text(movies, R.id.fragment_movie_tv_name));
		// The large images respond to a gesture rather than a click listener, so tap sends a real
		// down and up on the first image.
		tap(((ViewGroup) movies.findViewById(R.id.fragment_movie_cvp_large_images)).getChildAt(0));
		final MovieDetailActivity detail = next(info, MovieDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.movie_detail_actor).equals("主演 ：李想、王宁");
			}
		});

		// The cinema tab is in the action bar's custom view, not in the screen's layout.
		info.getSupportActionBar().getCustomView().findViewById(R.id.tabindicator_movie_info_tv_cinema).performClick();
		final ListView cinemas = find(info.findViewById(R.id.fragment_cinema_plv_cinema_list), ListView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(cinemas, R.id.item_lv_cinema_tv_name).size() == 2;
			}
		});
		// Position 1 of the cinema list is the cinema whose name is checked on its info screen.
		cinemas.performItemClick(null, 1, 0);
		final CinemaInfoActivity cinema = next(info, CinemaInfoActivity.class);
		assertEquals("巴南万达影城", text(cinema, R.id.cinema_info_tv_cinema_name));
		final ListView shows = (ListView) cinema.findViewById(R.id.cinema_info_ilv_movie_showing_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first movie's show times load after the screen opens, so the wait compares
				// the whole list of times.
				return rows(shows, R.id.item_lv_cinema_showing_tv_time).equals(Arrays.asList("14:30", "19:10"));
			}
		});
		GalleryView gallery = (GalleryView) cinema.findViewById(R.id.fragment_movie_gv_movie_list);
		((ViewGroup) gallery.getChildAt(0)).getChildAt(1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(shows, R.id.item_lv_cinema_showing_tv_time).equals(Arrays.asList("16:00", "20:20"));
			}
		});
		assertEquals("长江之上", text(cinema, R.id.fragment_movie_tv_name));
	}

	/** 活动 lists the activities; one opens its detail. */
	@Test
	public void actionListOpensDetail() throws Exception {
		ActionActivity actions = Robolectric.buildActivity(ActionActivity.class).setup().get();
		final ListView list = find(actions.findViewById(R.id.action_plv_list), ListView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three activities come from the server; position 1 below opens the one whose
				// title is awaited on the detail screen.
				return rows(list, R.id.action_item_title).size() == 3;
			}
		});
		assertEquals(Arrays.asList("巴南冬季长跑节", "春季赏花摄影赛", "秋季读书会"), rows(list, R.id.action_item_title));
		list.performItemClick(null, 1, 0);
		final ActionDetailActivity detail = next(actions, ActionDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.action_detail_title).equals("2026巴南冬季长跑节报名开始");
			}
		});
		// actionBarView reads from the detail's action bar; the right image button is shown once
		// the detail has loaded.
		assertEquals(View.VISIBLE, actionBarView(detail, R.id.actionbar_strb_rl_image_btn_right).getVisibility());
	}

	/** A comment written in the discuss screen (its result, request 200) is sent for the activity by the signed-in member. */
	@Test
	public void actionCommentIsSentForTheMember() throws Exception {
		// A cached user with id "1" makes the detail screen treat the member as signed in; that id
		// is what the stored comment must carry.
		CacheUtils.saveCacheString("userinfo", "{\"status\":\"0\",\"content\":[{\"id\":\"1\",\"username\":\"13800000001\"}]}",
				RuntimeEnvironment.getApplication());
		final ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
				new Intent().putExtra(ActionDetailActivity.EXTRA_ACTION_ID, "1")).setup().get();
		// The discuss screen's result is delivered directly: request 200, result code 0 and the
		// text under "input".
		detail.onActivityResult(200, 0, new Intent().putExtra("input", "我报名十公里组"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The detail screen finishes after the comment has been sent, so finishing marks
				// that the request completed.
				return detail.isFinishing();
			}
		});
		// The row is found by its text; String.valueOf makes the check hold whether memberId is
		// stored as a number or a string.
		assertEquals("1", String.valueOf(StubServer.startForApp().store().find("old_activity_comments", "contents", "我报名十公里组").get("memberId")));
	}

	/** The activities under the drop-down filters: choosing 已过期 lists only the ended ones, with their times and the 已结束 badge. */
	@Test
	public void actActivityTimeFilterListsEndedOnes() throws Exception {
		// the settings and the guest user the first start writes before any screen
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		// Guest user with id 1, created in the user table before the screen reads it.
		UserClass guest = new UserClass();
		guest.setId(1);
		new UserDao(RuntimeEnvironment.getApplication()).create(guest);
		ActActivity acts = Robolectric.buildActivity(ActActivity.class).setup().get();
		final DropDownMenu_huodong menu = (DropDownMenu_huodong) acts.findViewById(R.id.dropDownMenu);
		// The activity list is the XListView inside the drop-down menu.
		final ListView list = find(menu, XListView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list, R.id.tv_item_title).size() == 3;
			}
		});
		((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
		// Child 1 of the menu holds the drop-down panels, and panel 2 contains the time choices.
		ListView times = find(((ViewGroup) menu.getChildAt(1)).getChildAt(2), ListView.class);
		// Time choice 1 is 已过期, as the tab text checked at the end confirms.
		times.performItemClick(null, 1, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list, R.id.tv_item_title).size() == 1;
			}
		});
		assertEquals("秋季书画展（已结束）", rows(list, R.id.tv_item_title).get(0));
		// A fresh row built past the headers is the first data row, which lets its time text and
		// badge be read.
		View ended = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("活动时间: 2026.11.01 09:00:00-2026.11.30 18:00:00", ((TextView) ended.findViewById(R.id.tv_time)).getText().toString());
		assertEquals(View.VISIBLE, ended.findViewById(R.id.iv_act_end).getVisibility());
		assertEquals("已过期", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	/** Opened offline, the activities screen offers its retry panel, whose tap once back online shows the list again. */
	@Test
	public void actActivityOfflineOffersRetry() throws Exception {
		// Every network the shadow reports is set to disconnected, so the screen sees no
		// connection at all when it starts.
		NetworkInfo[] networks = ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
		for (NetworkInfo network : networks) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// The same start data as the filter test: settings, then the guest user, then the screen.
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		UserClass guest = new UserClass();
		guest.setId(1);
		new UserDao(RuntimeEnvironment.getApplication()).create(guest);
		ActActivity acts = Robolectric.buildActivity(ActActivity.class).setup().get();
		View retry = acts.findViewById(R.id.icErrorView);
		// Offline, the screen shows the retry panel instead of loading.
		assertEquals(View.VISIBLE, retry.getVisibility());
		for (NetworkInfo network : networks) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
		}
		// The networks are reconnected before the tap, so the retry finds a connection and swaps
		// the panel for the list container.
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, acts.findViewById(R.id.flActActivity).getVisibility());
	}

	/** The shop list of PlayAroundFragment's page of the given type code, once that page exists. */
	private static ListView shops(PlayAroundFragment around, String code) {
		// Each child page carries its column entity under EXTRA_COLUMN_DATA; the code compared is
		// the entity's getCode().
		for (Fragment page : around.getChildFragmentManager().getFragments()) {
			if (code.equals(((PlayAroundColumnEntity) page.getArguments().getSerializable("EXTRA_COLUMN_DATA")).getCode())
					&& page.getView() != null) {
				return (ListView) page.getView().findViewById(R.id.fragment_play_around_list_xlv_data);
			}
		}
		// null until a page of that code has a view; callers check for it inside their waits.
		return null;
	}

	/**
	 * Returns the first fragment of the type, which can be a subclass, or fails the test with an
	 * AssertionError that names the type.
	 */
	private static Fragment fragment(List<Fragment> fragments, Class<? extends Fragment> type) {
		for (Fragment fragment : fragments) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static String text(Activity screen, int id) {
		// Searching from the decor view finds views anywhere in the window, including the action
		// bar.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if the id is absent.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A single tap, confirmed once no second tap follows. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Down and up at (5, 5), 50 ms apart, count as one short tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// Idling 500 ms passes Android's default double-tap timeout of 300 ms, so the detector
		// confirms the single tap and its handler runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
