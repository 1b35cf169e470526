package com.yk.banan.activity.welcome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.activity.webview.WebUrlActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AppClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.webview.controller.X5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
	private static final String MAIN = "com.yk.banan.activity.main.MainActicityBottomMenu";

	/** Lets the stand-in's replies still on their way to this test's screens land now, not in the next test's set-up (before its ActivityThread exists). */
	@After
	public void settle() throws Exception {
		for (int quiet = 0; quiet < 10; ) {
			Thread.sleep(20);
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The first open, 同意 after three seconds: initStart stores the columns and keeps the signed-in user's token; the guide leads to the main screen. */
	@Test
	public void privacyThenInitStartThenGuideOpensMainScreen() throws Exception {
		StubServer server = StubServer.startForApp();
		server.store().table("users").get(0).put("token", "t1");
		Application app = RuntimeEnvironment.getApplication();
		UserClass user = new UserClass();
		user.setId(1);
		user.setSessionId("s1");
		user.setToken("t1");
		user.setIs_login(1);
		new UserDao(app).create(user);

		assertEquals(MAIN, firstOpen().getComponent().getClassName());
		assertEquals(2, ((AppClass) DatabaseHelper.getHelper(app).getDao(AppClass.class).queryForId(1)).getColVersionNo());
		assertEquals("t1", new UserDao(app).queryForId(1).getToken());
	}

	/** 同意 just before two seconds: the guide still follows initStart, and only its 立即体验 opens the main screen. */
	@Test
	public void consentJustBeforeTwoSecondsStillGoesThroughTheGuide() throws Exception {
		assertEquals(MAIN, firstOpen(19).getComponent().getClassName());
	}

	/** With userVisit's reply held back past its first layout (no user row 1 yet), the first main screen opens and lists 分享. */
	@Test
	public void firstMainScreenOpensBeforeUserVisitAnswers() throws Exception {
		Intent intent = firstOpen();
		ArrayList<View> share = new ArrayList<View>();
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		users.delete(users.queryForId(1)); // no user row yet, as on a phone (the tests share one database)
		synchronized (StubServer.startForApp().store()) { // the stand-in answers no request while its store is held
			MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, intent).setup().get();
			assertNull(users.queryForId(1));
			main.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
		}
		assertTrue(share.get(0).isShown());
	}

	/** A later open: the splash ad, its picture served, with 跳过 counting down 3, 2, 1, then the main screen. */
	@Test
	public void laterOpenShowsSplashAdCountingDownToMainScreen() throws Exception {
		ActivityController<WelcomeActivity> welcome = secondOpen();
		String picture = ((AppClass) DatabaseHelper.getHelper(welcome.get()).getDao(AppClass.class).queryForId(1)).loadImageUrl;
		assertEquals(16, ImageIO.read(new URL(picture)).getWidth());
		List<String> times = new ArrayList<String>();
		assertEquals(MAIN, run(welcome.get(), 50, times).getComponent().getClassName());
		assertTrue(times.toString(), times.contains("跳过  3s") && times.contains("跳过  1s"));
	}

	/** A tap on the splash ad opens its page; nothing else starts meanwhile, and once the page is closed the main screen follows. */
	@Test
	public void splashAdOpensItsPageThenMainScreen() throws Exception {
		ActivityController<WelcomeActivity> welcome = secondOpen();
		welcome.get().findViewById(R.id.rl_parent).performClick();
		assertAdPage(welcome.get(), "201");
		welcome.pause().stop();
		assertNull(run(welcome.get(), 50, new ArrayList<String>()));
		welcome.restart().resume();
		assertEquals(MAIN, run(welcome.get(), 20, new ArrayList<String>()).getComponent().getClassName());
	}

	/** 查看详情 over the splash ad opens the ad's page, as a tap on the ad does. */
	@Test
	public void detailLabelOpensTheSplashAd() throws Exception {
		ActivityController<WelcomeActivity> welcome = secondOpen();
		welcome.get().findViewById(R.id.fl_xiangqing).performClick();
		assertAdPage(welcome.get(), "201");
	}

	/** Ads switched on by initStart: the home tab shows the floating ad, whose tap opens its page; 关闭 hides it for the day, and the home tab shows the sign-in bar instead. */
	@Test
	public void homeFloatingAdOpensItsPageAndClosesToSignInBar() throws Exception {
		MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, firstOpen()).setup().get();
		View ad = main.findViewById(R.id.main_advertising_layout);
		shows(ad);
		assertFalse(main.findViewById(R.id.llSign).isShown());
		ad.performClick();
		assertAdPage(main, "202");
		main.findViewById(R.id.main_advertising_close_layout).performClick();
		assertFalse(ad.isShown());
		main.findViewById(R.id.rl_bottom_menu2).performClick();
		main.findViewById(R.id.rl_bottom_menu1).performClick();
		shows(main.findViewById(R.id.llSign));
		assertFalse(ad.isShown());
	}

	/** The first open, its privacy dialog read for three seconds. */
	public static Intent firstOpen() throws Exception {
		return firstOpen(30);
	}

	/**
	 * The first open as a user makes it: the privacy dialog waits, read for the given tenths of a second,
	 * and nothing is registered; 同意 runs initStart, and the guide replaces the start screen, which then
	 * starts nothing more; paged to its end, its 立即体验 starts the main screen, whose intent is returned.
	 */
	private static Intent firstOpen(int reading) throws Exception {
		List<Map<String, Object>> devices = StubServer.startForApp().store().table("devices");
		int registered = devices.size();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertNull(run(welcome.get(), reading, new ArrayList<String>()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(registered, devices.size());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPromptRight).performClick();
		Intent next = run(welcome.get(), 100, new ArrayList<String>());
		assertEquals(GuideViewPagerActivity.class.getName(), next.getComponent().getClassName());
		assertNull(run(welcome.get(), 50, new ArrayList<String>()));
		welcome.pause().stop().destroy();
		Activity guide = Robolectric.buildActivity(GuideViewPagerActivity.class, next).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guideViewPager);
		for (int i = 1; i < pages.getAdapter().getCount(); i++) {
			pages.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		guide.findViewById(R.id.tvInNew).performClick();
		assertTrue(guide.isFinishing());
		return shadowOf(guide).getNextStartedActivity();
	}

	/** A later open, after the first: the start screen shows the online splash ad as its countdown starts. */
	private static ActivityController<WelcomeActivity> secondOpen() throws Exception {
		firstOpen();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		shows(welcome.get().findViewById(R.id.ll_infoLabel_advertising));
		assertTrue(welcome.get().findViewById(R.id.iv_ad).isShown() && welcome.get().findViewById(R.id.fl_xiangqing).isShown());
		return welcome;
	}

	/** The screen has opened the ad's page: the web view on the served activity page of that id. */
	private static void assertAdPage(Activity screen, String id) {
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(X5Activity.class.getName(), page.getComponent().getClassName());
		String url = ((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).url;
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/h5/activity/detail\\.html\\?id=" + id));
	}

	/** Runs the main looper in 100 ms steps until the view shows. */
	private static void shows(View view) throws Exception {
		for (int i = 0; i < 100 && !view.isShown(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(view.isShown());
	}

	/** The loading ad's link page: title and back to the main screen when the opener is gone. */
	@Test
	public void adLinkPageBacksToMainScreen() throws Exception {
		Intent intent = new Intent().putExtra("title", "精彩链接").putExtra("intentUrl", "about:blank").putExtra("backMenu", true);
		Activity page = Robolectric.buildActivity(WebUrlActivity.class, intent).setup().get();
		assertEquals("精彩链接", ((TextView) page.findViewById(R.id.tvCommonTitle)).getText().toString());
		page.findViewById(R.id.llCommonTitleBack).performClick();
		assertEquals(MAIN, shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	/** Runs the main looper in 100 ms steps (the HTTP replies come from other threads), noting the countdown texts, until a screen is started. */
	private static Intent run(Activity activity, int steps, List<String> times) throws Exception {
		TextView time = (TextView) activity.findViewById(R.id.tv_time);
		for (int i = 0; i < steps; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (!times.contains(time.getText().toString())) {
				times.add(time.getText().toString());
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}
}
