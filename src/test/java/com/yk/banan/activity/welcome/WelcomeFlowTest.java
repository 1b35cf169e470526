package com.yk.banan.activity.welcome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.webview.WebUrlActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AppClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
	private static final String MAIN = "com.yk.banan.activity.main.MainActicityBottomMenu";

	/** The first open: initStart stores the columns and keeps the signed-in user's token; the guide leads to the main screen. */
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

	/**
	 * The first open as a user makes it: the privacy dialog waits and nothing is registered; 同意 runs
	 * initStart, and the guide replaces the start screen; paged to its end, its 立即体验 starts the main
	 * screen, whose intent is returned.
	 */
	public static Intent firstOpen() throws Exception {
		List<Map<String, Object>> devices = StubServer.startForApp().store().table("devices");
		int registered = devices.size();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertNull(run(welcome.get(), 10, new ArrayList<String>()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(registered, devices.size());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPromptRight).performClick();
		Intent next = run(welcome.get(), 100, new ArrayList<String>());
		assertEquals(GuideViewPagerActivity.class.getName(), next.getComponent().getClassName());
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
