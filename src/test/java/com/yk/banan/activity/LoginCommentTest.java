/*
 * Logs in through the LoginActivity form against StubServer and checks what ends up in local user
 * row 1, then posts a comment on a news item and reads it back from the comment list. The login
 * helper only fills and submits the form, so each test waits for its own outcome with await.
 */
package com.yk.banan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login through the signed login.html into user row 1, and a comment posted then listed. */
@RunWith(RobolectricTestRunner.class)
public class LoginCommentTest {

	@Before
	public void setUp() throws Exception {
		// Local row 1 is not cleared here, so a test may find a row left by another; the
		// wrong-password test compares against whatever is there.
		StubServer.startForApp();
	}

	@Test
	public void goodLoginStoresUserAndFinishesOk() throws Exception {
		final Activity login = login("13800000002", "bn2026");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		UserClass uc = new UserDao(login).queryForId(1);
		assertEquals(1, uc.getIs_login());
		assertEquals("13800000002", uc.getTelephone());
		assertEquals("鱼洞街道小李", uc.getNickname());
		assertEquals("男", uc.getSex());
		// Only the token's presence is checked, not its value.
		assertFalse(uc.getToken().isEmpty());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStoresNothing() throws Exception {
		UserClass before = new UserDao(RuntimeEnvironment.getApplication()).queryForId(1);
		Activity login = login("13800000001", "x");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		UserClass after = new UserDao(login).queryForId(1);
		// Row 1 may be absent before or after, so the tokens are compared null-safely: a failed
		// login must neither create the row nor change its token.
		assertEquals(before == null ? null : before.getToken(), after == null ? null : after.getToken());
		assertFalse(login.isFinishing());
	}

	@Test
	public void postedCommentAppearsInList() throws Exception {
		final Activity login = login("13800000001", "123456");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		NewListItemDataClass.NewListInfo news = new NewListItemDataClass.NewListInfo();
		news.id = "9001";
		news.sourceType = "1";
		// The comment is posted for news item 9001 under column 3139.
		Intent intent = new Intent().putExtra("columnsId", "3139").putExtra("newscontent", news);
		final Activity screen = start("NewCommentActivity", intent);
		((EditText) screen.findViewById(R.id.et_comment)).setText("路灯修好了，点赞");
		screen.findViewById(R.id.tv_comment_send).performClick();
		final ListView list = (ListView) screen.findViewById(R.id.lv_comment);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The wait is for more than one row; row 0 must then be the new comment, shown
				// with the poster's nickname.
				return list.getAdapter().getCount() > 1;
			}
		});
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("路灯修好了，点赞", ((TextView) row.findViewById(R.id.tv_comment_item_content)).getText().toString());
		assertEquals("巴南居民", ((TextView) row.findViewById(R.id.tv_comment_item_name)).getText().toString());
	}

	/**
	 * Returns right after the click without waiting, so each caller chooses which outcome to wait
	 * for.
	 */
	private static Activity login(String account, String password) throws Exception {
		Activity login = start("firstpage.LoginActivity", new Intent());
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}

	/** By name: the screens extend BaseActivity, which joins the build with the other helpers' classes. */
	private static Activity start(String name, Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName("com.yk.banan.activity." + name).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Up to 500 rounds of idling the main looper and sleeping 10 ms, then one final assert so a
	 * timeout fails the test.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
