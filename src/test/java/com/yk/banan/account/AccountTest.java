/*
 * Drives the user's own screens through Robolectric against StubServer and checks each change in
 * two places: local user row 1 through UserDao and the matching row in the server's store. Before
 * each test the server is started and row 1 is emptied. A test calls signIn to put a logged-in
 * user on both sides, opens screens by class name with start, clicks their views, and waits with
 * await, which pumps the main looper until a condition holds. Verification codes are read from the
 * store's tables, so tests type the code the server actually generated.
 */
package com.yk.banan.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BindThirdAccountActivity;
import com.yk.banan.activity.firstpage.MyInfoActivity;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.dao.UserDao;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fragement.MyPersonFragement;
import com.yk.banan.view.BottomDiaogThreeButton;
import com.yk.banan.view.DiaogUserIntegralSystemBindPhone;
import com.yk.banan.view.SinginSuccessDialog;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.webview.model.IntentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own screens against the server stand-in: profile edits, binding a phone, a new password, face verification. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Started afresh in setUp; tests read and change its store to seed users and to check what the
	 * screens sent.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
		// Row 1 is where signIn writes the login; deleting it keeps signIn's create from clashing
		// with a row left by an earlier test and lets the guest tests start logged out.
		if (dao.queryForId(1) != null) {
			dao.delete(dao.queryForId(1));
		}
	}

	@Test
	public void nicknameIsChangedOnServerAndStoredUser() throws Exception {
		signIn(1);
		Activity screen = start("firstpage.ChangeNameActivity", new Intent());
		// The form opens with user 1's seeded nickname; the new one is typed with spaces around
		// it, and both stores must end up with the trimmed text.
		assertEquals("巴南居民", ((EditText) screen.findViewById(R.id.et_nickName)).getText().toString());
		((EditText) screen.findViewById(R.id.et_nickName)).setText(" 龙洲湾老王 ");
		screen.findViewById(R.id.tv_commit).performClick();
		awaitFinish(screen);
		assertEquals("龙洲湾老王", new UserDao(screen).queryForId(1).getNickname());
		assertEquals("龙洲湾老王", server.store().find("users", "id", 1).get("nickname"));
	}

	@Test
	public void genderChosenInProfileIsSentAndShown() throws Exception {
		signIn(1);
		final Activity screen = start("firstpage.MyInfoActivity", new Intent());
		screen.findViewById(R.id.liner_sex).performClick();
		((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton2().performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) screen.findViewById(R.id.tv_sex)).getText().toString().equals("女");
			}
		});
		assertEquals("女", new UserDao(screen).queryForId(1).getSex());
		assertEquals("2", String.valueOf(server.store().find("users", "id", 1).get("gender")));
	}

	@Test
	public void badEmailShowsServerMessageAndStays() throws Exception {
		signIn(2);
		Activity screen = start("firstpage.ChangeEmailActivity", new Intent());
		((EditText) screen.findViewById(R.id.et_email)).setText("xiaoli.example.com");
		screen.findViewById(R.id.tv_commit).performClick();
		awaitToast("邮箱格式不正确");
		assertTrue(!screen.isFinishing());
		assertEquals("xiaoli@example.com", server.store().find("users", "id", 2).get("email"));
	}

	@Test
	public void phoneIsBoundWithTheSentCode() throws Exception {
		signIn(1);
		Activity screen = start("BindThirdAccountActivity", new Intent());
		((EditText) screen.findViewById(R.id.etBindPhone)).setText("13900000009");
		screen.findViewById(R.id.tvGetBindCode).performClick();
		awaitToast("验证码已发送");
		// The code is looked up by phone in shell_codes, so the bind can succeed only with the
		// code the server created for this request.
		Map<String, Object> code = server.store().find("shell_codes", "phone", "13900000009");
		((EditText) screen.findViewById(R.id.etBindCode)).setText(String.valueOf(code.get("code")));
		screen.findViewById(R.id.tvBindSubmit).performClick();
		awaitFinish(screen);
		assertEquals("13900000009", new UserDao(screen).queryForId(1).getTelephone());
		assertEquals("13900000009", server.store().find("users", "id", 1).get("phone"));
	}

	@Test
	public void forgottenPasswordIsResetThenLogsIn() throws Exception {
		// No signIn here: the reset works for a guest, and the closing login proves the server
		// took the new password for that phone.
		Activity screen = start("firstpage.ForgetPasswordActivity", new Intent());
		((EditText) screen.findViewById(R.id.etForgetPhone)).setText("13800000002");
		screen.findViewById(R.id.tvForgetGetCode).performClick();
		awaitToast("验证码已发送");
		Map<String, Object> code = server.store().find("search_codes", "phone", "13800000002");
		((EditText) screen.findViewById(R.id.etForgetCode)).setText(String.valueOf(code.get("code")));
		((EditText) screen.findViewById(R.id.etForgetPassword)).setText("banan88");
		screen.findViewById(R.id.tvForgetSubmit).performClick();
		awaitFinish(screen);
		login("13800000002", "banan88");
	}

	@Test
	public void faceVerifyReturnsFailureWhenSdkDoesNotVerify() throws Exception {
		Activity screen = start("AliFaceVertifyActivity", new Intent().putExtra("userName", "张三").putExtra("userIdCard", "500113199001010011"));
		// Without a verifying face SDK the screen still finishes, and its result must carry a
		// result_code other than 0.
		awaitFinish(screen);
		Map<?, ?> result = (Map<?, ?>) shadowOf(screen).getResultIntent().getSerializableExtra("faceVerifyResult");
		assertTrue(!"0".equals(result.get("result_code")));
	}

	@Test
	public void personalTabShowsPraiseRedDotUntilPraisesAreSeen() throws Exception {
		signIn(1);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyPersonFragement tab = new MyPersonFragement();
		// commitNow attaches the fragment synchronously, so its views can be found on the host
		// right after.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		assertEquals("巴南居民", ((TextView) host.findViewById(R.id.tvPersonName)).getText().toString());
		final View red = host.findViewById(R.id.ivPraiseRed);
		// The dot is set only after the tab's start-up work completes, hence the wait rather than
		// an immediate check.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return red.getVisibility() == View.VISIBLE;
			}
		});
		Activity praised = start("firstpage.MyPraisedActivity", new Intent());
		// The list has header or footer views, so its adapter is a HeaderViewListAdapter; the
		// wrapped adapter counts only the praise rows, two for user 1.
		final ListAdapter rows = ((HeaderViewListAdapter) ((ListView) praised.findViewById(R.id.xlistview)).getAdapter()).getWrappedAdapter();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == 2;
			}
		});
		View row = rows.getView(0, null, null);
		assertEquals("鱼洞街道小李", ((TextView) row.findViewById(R.id.tv_person)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().endsWith(": 龙洲湾滨江步道全线开放，周末带娃去走走"));
		// Showing the tab again makes it check once more; now that the praised list has been
		// opened, the dot must be gone.
		tab.onHiddenChanged(false);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return red.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void personalTabHeadOpensProfileAndShowsNewNicknameOnReturn() throws Exception {
		signIn(1);
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyPersonFragement()).commitNow();
		host.get().findViewById(R.id.llPersonHead).performClick();
		Intent opened = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(MyInfoActivity.class.getName(), opened.getComponent().getClassName());
		// The host is paused and stopped before the row changes, so the name shown after restart
		// and resume can only come from the fragment reading row 1 again.
		host.pause().stop();
		UserDao users = new UserDao(host.get());
		UserClass user = users.queryForId(1);
		user.setNickname("龙洲湾老王"); // as the info screen's 昵称 stores it
		users.update(user);
		host.restart().resume();
		assertEquals("龙洲湾老王", ((TextView) host.get().findViewById(R.id.tvPersonName)).getText().toString());
	}

	@Test
	public void photoFromCameraBecomesTheAvatar() throws Exception {
		signIn(1);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Robolectric's media store refuses a given file path whatever the target; below 29 Android's keeps it
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < 29) {
			ShadowContentResolver.registerProviderInternal("media", null);
		}
		Activity info = start("firstpage.MyInfoActivity", new Intent());
		info.findViewById(R.id.liner_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_btn_1).performClick();
		// The camera intent must name, as its output, a content URI under the external images
		// collection; that is where the photo is expected.
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		// the camera app writes the photo to the file that the media store row behind that address names
		OutputStream out = new FileOutputStream(shadowOf(info.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		// A 60 by 60 JPEG written there serves as the captured photo; the width read back at the
		// end must be 60.
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result carries no data intent, so the screen has to find the photo through the
		// output address it chose itself.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		awaitToast("头像修改成功");
		String head = new UserDao(info).queryForId(1).getImg_url();
		assertTrue(head.endsWith(".jpg"));
		// The avatar address stored locally must end in .jpg and equal the server's head field.
		assertEquals(head, server.store().find("users", "id", 1).get("head"));
		assertEquals(60, ImageIO.read(new URL(head)).getWidth()); // the answered address serves the photo
	}

	@Test
	public void dailySignInShowsPointsThenIsRefusedTheSameDay() throws Exception {
		signIn(2);
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final LinearLayout bar = new LinearLayout(host);
		FrameLayout frame = new FrameLayout(host);
		// The null arguments and the true flag are passed as they stand; after a successful
		// sign-in the bar is hidden and SinginSuccessDialog shows the points, +5 for this user.
		UserIntegralSystem.getInstance().userIntegralSign(host.getLayoutInflater(), host, bar, null, null, frame, true);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return bar.getVisibility() == View.GONE;
			}
		});
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof SinginSuccessDialog);
		assertEquals("+5积分", ((TextView) shown.findViewById(R.id.tvSignPoint)).getText().toString());
		// A second sign-in on the same day is refused with a toast rather than a dialog.
		UserIntegralSystem.getInstance().userIntegralSign(host.getLayoutInflater(), host, bar, null, null, frame, true);
		awaitToast("今天已经签到过了");
	}

	@Test
	public void userWithoutPhoneIsAskedToBindOneBeforeSigningIn() throws Exception {
		signIn(2);
		// The main screen builds on the seeded menus, so the database is seeded first.
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		Activity main = start("main.MainActicityBottomMenu", new Intent());
		final UserDao dao = new UserDao(main);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !"session2".equals(dao.queryForId(1).getSessionId());
			}
		});
		// userVisit.html gave the device its session and cleared the login; log in again without a phone
		UserClass user = dao.queryForId(1);
		// Restoring token2 makes the app treat the device as logged in again, still for a user the
		// test expects to have no bound phone.
		user.setToken("token2");
		dao.update(user);
		main.findViewById(R.id.llSign).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Tapping sign-in must open the bind-phone dialog instead of signing; its go button closes
		// it and starts BindThirdAccountActivity.
		assertTrue(ask instanceof DiaogUserIntegralSystemBindPhone && ask.isShowing());
		ask.findViewById(R.id.tvBindPhoneGo).performClick();
		assertTrue(!ask.isShowing());
		assertEquals(BindThirdAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestIsSentToLoginFromPersonalCenter() throws Exception {
		// No signIn, so row 1 is empty: the centre shows the login prompt and the collection entry
		// sends the user to LoginActivity.
		Activity center = start("firstpage.PersonalCenterActivity", new Intent());
		assertEquals("点击登录", ((TextView) center.findViewById(R.id.personal_name)).getText().toString());
		center.findViewById(R.id.personal_collection).performClick();
		assertEquals("com.yk.banan.activity.firstpage.LoginActivity", shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void collectedNewsIsListedThenRemovedInMyCollection() throws Exception {
		signIn(1);
		NewListItemDataClass.NewListInfo news = new NewListItemDataClass.NewListInfo();
		news.id = "104";
		news.sourceType = "1";
		news.title = "龙洲湾滨江步道全线开放";
		// Collecting starts from the news web page, opened with the news item and its intent
		// parameters as extras.
		Intent open = new Intent().putExtra("intentParam", IntentManager.nothideTopAndBottom(news.title)).putExtra("newscontent", news);
		Robolectric.buildActivity(X5Activity.class, open).setup().get().findViewById(R.id.ll_comment_bottom_collect).performClick();
		// The wait ends once the server holds exactly one collect row for user 1.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.store().where("collects", "userId", 1).size() == 1;
			}
		});
		Activity screen = start("firstpage.MyCollectionActivity", new Intent());
		final ListAdapter rows = ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.xlistview)).getAdapter()).getWrappedAdapter();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == 1;
			}
		});
		assertEquals("龙洲湾滨江步道全线开放", ((NewListItemDataClass.NewListInfo) rows.getItem(0)).getTitle());
		// The title bar button enters edit mode, row 0's check box marks the item, and the delete
		// bar removes it from both the server and the list.
		screen.findViewById(R.id.subject_title_tv_issue).performClick();
		rows.getView(0, null, (ListView) screen.findViewById(R.id.xlistview)).findViewById(R.id.cbisdelete).performClick();
		screen.findViewById(R.id.linear_delete).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == 0;
			}
		});
		assertTrue(server.store().where("collects", "userId", 1).isEmpty());
	}

	/**
	 * Logs in through the real screen and asserts a RESULT_OK finish, which shows the server
	 * accepted this account and password.
	 */
	private static void login(String account, String password) throws Exception {
		Activity login = start("firstpage.LoginActivity", new Intent());
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		awaitFinish(login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	/** User row 1 (emptied before each test) as a login leaves it, for the seeded user with the given id, without the login screen. */
	private UserClass signIn(int id) {
		// The test relies on find returning the stored row itself, so these puts give the server
		// user the token and session written locally below.
		Map<String, Object> row = server.store().find("users", "id", id);
		row.put("token", "token" + id);
		row.put("sessionId", "session" + id);
		UserClass user = new UserClass();
		// The local id is always 1, whatever the server id, because row 1 is the slot the other
		// tests read.
		user.setId(1);
		user.setToken("token" + id);
		user.setSessionId("session" + id);
		user.setNickname(String.valueOf(row.get("nickname")));
		user.setTelephone(String.valueOf(row.get("phone")));
		user.setIs_login(1);
		new UserDao(RuntimeEnvironment.getApplication()).create(user);
		return user;
	}

	/** By name: the screens extend BaseActivity, which joins the build with the other helpers' classes. */
	static Activity start(String name, Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume, so its views are ready when
		// this returns.
		return Robolectric.buildActivity(Class.forName("com.yk.banan.activity." + name).asSubclass(Activity.class), intent).setup().get();
	}

	static void awaitFinish(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so about five
	 * seconds plus idle time; the final assert makes a timeout fail the test.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
