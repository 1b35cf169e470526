/*
 * Robolectric tests of the bottom-menu main screen: switching tabs, the sign-in bar, the scan icon
 * and the double-back exit. Each test gets its screen from start(), which starts the StubServer
 * and seeds the database before the activity is built. The helpers do the rest. shown() runs the
 * main looper and returns the single visible fragment in the tab container. await() re-checks a
 * condition while running the looper and sleeping, because the network replies reach the screen
 * later than the click that asked for them. texts() flattens a view tree into one searchable
 * string.
 */
package com.yk.banan.activity.main;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.yk.banan.R;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.activity.secondpage.F2_secondf;
import com.yk.banan.activity.threepage.CommunityFragement;
import com.yk.banan.dao.UserDao;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.fragement.MyPersonFragement;
import com.yk.banan.net.Net;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.dataclass.NewListItemDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * A first start (columns and menu rows seeded as WelcomeActivity does): the tabs carry the menu
	 * names, each tab shows its own fragment and hides the others, the community tab loads its
	 * moments, tab 4 opens the volunteer page, and userVisit.html creates the local user row.
	 */
	@Test
	public void tabsShowTheirFragments() throws Exception {
		// Kept for the UserDao check at the end of the test, which reads the same application
		// database that start() seeded.
		Application app = RuntimeEnvironment.getApplication();
		final MainActicityBottomMenu main = start();
		// The five labels are joined with single spaces, so a changed label or a changed tab order
		// fails this one assertion.
		assertEquals("新闻 问政 生活 活动 我的", text(main, R.id.tv_bottom_menu1) + " " + text(main, R.id.tv_bottom_menu2) + " "
				+ text(main, R.id.tv_bottom_menu3) + " " + text(main, R.id.tv_bottom_menu4) + " " + text(main, R.id.tv_bottom_menu5));
		// shown() also asserts that no second fragment is visible in the container, so this checks
		// that the first tab is the only one on screen after setup.
		assertTrue(shown(main) instanceof F1_firstf);

		main.findViewById(R.id.rl_bottom_menu2).performClick();
		assertTrue(shown(main) instanceof F2_secondf);
		assertEquals("问政", text(main, R.id.tvTitle));

		main.findViewById(R.id.rl_bottom_menu3).performClick();
		final Fragment community = shown(main);
		assertTrue(community instanceof CommunityFragement);
		assertEquals("社区生活", text(main, R.id.tvTitle));
		// The moments load asynchronously, so the fragment's whole text tree is searched for one
		// seeded moment. The check repeats for up to 500 rounds, each about 10 ms plus a looper
		// run.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return texts(community.getView(), new StringBuilder()).indexOf("鱼洞老街的小面，还是原来的味道") >= 0;
			}
		});

		main.findViewById(R.id.rl_bottom_menu5).performClick();
		assertTrue(shown(main) instanceof MyPersonFragement);
		// On the person tab the shared top bar is hidden, unlike on tabs 2 and 3, which set its
		// title.
		assertFalse(main.findViewById(R.id.topbar).isShown());

		main.findViewById(R.id.rl_bottom_menu4).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
		// The page URL travels inside a serialized NewListInfo under the "newscontent" extra, not
		// as a plain string extra.
		assertEquals(Net.ZHIYUANZHEURL, ((NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent")).url);
		// Tab 4 only starts a page; it does not switch fragments, so the person tab stays visible.
		assertTrue(shown(main) instanceof MyPersonFragement);

		main.findViewById(R.id.rl_bottom_menu1).performClick();
		assertTrue(shown(main) instanceof F1_firstf);
		final UserDao users = new UserDao(app);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The condition needs both a row with id 1 and a non-empty session id, so a row
				// created without a session does not pass.
				return users.queryForId(1) != null && !TextUtils.isEmpty(users.queryForId(1).getSessionId());
			}
		});
	}

	/** The home sign-in bar sends a guest to the phone-code login, whose result the screen takes back. */
	@Test
	public void signInBarSendsGuestToPhoneLogin() throws Exception {
		final MainActicityBottomMenu main = start();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The bar appears only after the screen has settled, so the test waits for it
				// before tapping.
				return main.findViewById(R.id.llSign).isShown();
			}
		});
		main.findViewById(R.id.llSign).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertTrue(login.intent.getBooleanExtra("isOnlyPhoneLogin", false));
		// The request code identifies the login result when it comes back to the screen.
		assertEquals(200, login.requestCode);
	}

	/** The scan icon opens the scanner, and a scan cancelled there comes back with nothing shown. */
	@Test
	public void scanIconOpensTheScannerAndACancelComesBackQuietly() throws Exception {
		MainActicityBottomMenu main = start();
		main.findViewById(R.id.themeHomeScanIconImg).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		// The real scanner is built from the intent the screen sent. Nothing is scanned, so its
		// result is whatever it set on its own, and that is what gets handed back.
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// The scanner's result code and intent are delivered to the main screen as an activity
		// result.
		shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertNull(shadowOf(main).getNextStartedActivity());
		// The latest dialog is tracked across all activities, so null here means the returned
		// result opened no dialog anywhere.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Back once warns, back again within two seconds leaves. */
	@Test
	public void backTwiceExits() throws Exception {
		MainActicityBottomMenu main = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back is consumed (true is returned) and only warns.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// No looper time has passed since the first press, so this second press falls well inside
		// the two-second window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	/** A first start: columns, menu rows and settings seeded as WelcomeActivity does, then the main screen. */
	private static MainActicityBottomMenu start() throws Exception {
		// The server must be up before initDB and before the activity is created, because both may
		// send requests to it.
		StubServer.startForApp();
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		// setup() runs the whole create, start, resume sequence, so the screen is laid out when
		// start() returns.
		return Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
	}

	private static String text(MainActicityBottomMenu main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The one tab fragment on screen; fails when several are. */
	private static Fragment shown(MainActicityBottomMenu main) {
		// Running the looper first lets pending fragment transactions commit before the list is
		// read.
		shadowOf(getMainLooper()).idle();
		Fragment shown = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// Only fragments placed in the tab container count; fragments anywhere else are
			// ignored.
			if (fragment.getId() == R.id.fl_mainbottom_content && fragment.isVisible()) {
				// The message lists every fragment, so a failure shows which ones were visible at
				// the same time.
				assertEquals(main.getSupportFragmentManager().getFragments().toString(), null, shown);
				shown = fragment;
			}
		}
		// null when no tab fragment is visible.
		return shown;
	}

	/**
	 * Walks the tree depth-first and appends each TextView's text (EditTexts included) plus a
	 * newline. Views that are neither a TextView nor a ViewGroup add nothing.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// The loop stops as soon as the condition holds. Otherwise it gives up after 500 rounds,
		// about five seconds.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The condition is checked once more, so a timeout fails here with a plain assertion.
		assertTrue(done.call());
	}
}
