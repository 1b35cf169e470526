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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
	private static final String MAIN = "com.yk.banan.activity.main.MainActicityBottomMenu";

	/** Privacy not yet agreed: the dialog waits and nothing is requested; agreeing runs initStart, the countdown and opens the main screen. */
	@Test
	public void privacyThenInitStartThenCountdownOpensMainScreen() throws Exception {
		StubServer server = StubServer.startForApp();
		server.store().table("users").get(0).put("token", "t1");
		Application app = RuntimeEnvironment.getApplication();
		UserClass user = new UserClass();
		user.setId(1);
		user.setSessionId("s1");
		user.setToken("t1");
		user.setIs_login(1);
		new UserDao(app).create(user);

		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		List<String> times = new ArrayList<String>();
		assertNull(run(activity, 50, times));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.store().table("devices").isEmpty());
		assertNull(DatabaseHelper.getHelper(app).getDao(AppClass.class).queryForId(1));

		ShadowDialog.getLatestDialog().findViewById(R.id.btnPromptRight).performClick();
		Intent next = run(activity, 100, times);
		assertEquals(MAIN, next.getComponent().getClassName());
		assertTrue(times.toString(), times.contains("跳过  3s") && times.contains("跳过  1s"));
		assertEquals(2, ((AppClass) DatabaseHelper.getHelper(app).getDao(AppClass.class).queryForId(1)).getColVersionNo());
		assertEquals("t1", new UserDao(app).queryForId(1).getToken());
	}

	/** The guide's last page opens the main screen and closes the guide. */
	@Test
	public void guideLastPageOpensMainScreen() throws Exception {
		Activity guide = Robolectric.buildActivity(GuideViewPagerActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.guideViewPager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.tvInNew).performClick();
		assertEquals(MAIN, shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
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
