package com.yk.banan.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.banan.R;
import com.yk.banan.conversation.activity.SubjectDetailActivity;
import com.yk.banan.conversation.vo.SubjectTopListVo;
import com.yk.banan.dao.UserDao;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.entity.BBSTopicListEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.entity.ReplyEntity;
import com.yk.banan.entity.ShareEntity;
import com.yk.banan.sqlite.DataBaseManager;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.view.XListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older account, settings and help screens against the server stand-in; the tests share its store, so each changes only rows no other one reads. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each screen finds a server on loopback; the returned instance
		// is kept for its store.
		server = StubServer.startForApp();
	}

	/** A new account registers (a taken name is refused with the server's word), then logs in; without 记住密码 ticked its password is not kept. */
	@Test
	public void registeredUserLogsIn() throws Exception {
		// Two passes with the same form: the first registers the account, and the second hits the
		// taken-name path against the row the first one created.
		for (int i = 0; i < 2; i++) {
			Activity regist = start(RegistActivity.class);
			type(regist, R.id.regist_et_username, "longzhou");
			type(regist, R.id.regist_et_password, "lz2026");
			type(regist, R.id.regist_et_phone, "13900000003");
			type(regist, R.id.regist_et_email, "lz@example.com");
			regist.findViewById(R.id.regist_btn_regist).performClick();
			if (i == 0) {
				awaitFinish(regist);
				// 200 is the result code the screen sets on a successful registration, and the
				// login screen sets the same.
				assertEquals(200, shadowOf(regist).getResultCode());
			} else {
				awaitText(regist, R.id.regist_tv_errorhint, "该用户名已被注册");
			}
		}
		Activity login = login("longzhou", "lz2026");
		awaitFinish(login);
		assertEquals(200, shadowOf(login).getResultCode());
		MemberDirEntity user = (MemberDirEntity) shadowOf(login).getResultIntent().getSerializableExtra("userinfo");
		assertEquals("longzhou", user.getContent().get(0).getUsername());
		// 记住密码 was not ticked: the next login screen offers the account, not the password
		Activity again = start(LoginActivity.class);
		assertEquals("longzhou", text(again, R.id.login_et_account));
		assertEquals("", text(again, R.id.login_et_password));
	}

	/** An empty field is refused before any request; a wrong password shows the server's message. */
	@Test
	public void loginRefusesEmptyFieldAndShowsServerMessage() throws Exception {
		// Asserted right after the click, without await: the hint appears before any request,
		// which the empty-field rule needs.
		Activity login = login("", "123456");
		assertEquals("亲，你不告诉我账号，我怎么登录呀！", text(login, R.id.login_errorhint));
		login = login("13800000001", "");
		assertEquals("亲，你不告诉我密码，我怎么登录呀！", text(login, R.id.login_errorhint));
		// The wrong password needs await because the hint comes back from the server's answer.
		login = login("13800000001", "654321");
		awaitText(login, R.id.login_errorhint, "密码错误");
		assertFalse(login.isFinishing());
	}

	/** After a logout in the settings, another account may not log in the same day; the same one may. */
	@Test
	public void afterLogoutOnlyThatAccountLogsInToday() throws Exception {
		// The login must have finished first, so the settings screen shows the logged-in account.
		awaitFinish(login("13800000001", "123456"));
		Activity setting = start(SettingActivity.class);
		assertEquals("13800000001", text(setting, R.id.setting_tv_login_user_name));
		setting.findViewById(R.id.setting_rl_btn_logout).performClick();
		// The login row turning visible marks the logout as done; the second login must not start
		// before then.
		final View loginRow = setting.findViewById(R.id.setting_rl_btn_login);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return loginRow.getVisibility() == View.VISIBLE;
			}
		});
		// Asserted at once, without await, so this refusal is made by the app itself, not by the
		// server.
		Activity other = login("13800000002", "bn2026");
		assertEquals("您今天已经登陆过一个账号了，不能再登陆其他账号！", text(other, R.id.login_errorhint));
		awaitFinish(login("13800000001", "123456"));
	}

	@Test
	public void resetPasswordChangesWhatLoginAccepts() throws Exception {
		// The test adds its own account, so changing its password touches no row another test
		// reads.
		Map<String, Object> member = new HashMap<String, Object>();
		member.put("username", "nanquan");
		member.put("password", "nq2026");
		server.store().insert("users", member);
		awaitFinish(login("nanquan", "nq2026"));
		Activity reset = start(ResetPasswordActivity.class);
		type(reset, R.id.reset_password_et_old_password, "nq2026");
		type(reset, R.id.reset_password_et_new_password, "nq2027");
		type(reset, R.id.reset_password_et_new_password_confirm, "nq2027");
		reset.findViewById(R.id.reset_password_btn_update).performClick();
		awaitFinish(reset);
		// After the change the old password is refused and the new one accepted.
		awaitText(login("nanquan", "nq2026"), R.id.login_errorhint, "密码错误");
		awaitFinish(login("nanquan", "nq2027"));
	}

	/** The password goes by mail only to the account's registered address. */
	@Test
	public void retrievePasswordMailsTheRegisteredAddress() throws Exception {
		Activity retrieve = start(RetrievePasswordActivity.class);
		type(retrieve, R.id.retrieve_et_username, "13800000002");
		// A wrong address first, which must be refused before the right one is tried on the same
		// screen.
		type(retrieve, R.id.retrieve_et_login_email, "li@example.com");
		retrieve.findViewById(R.id.retrieve_btn_retrieve).performClick();
		awaitText(retrieve, R.id.retrieve_tv_errorhint, "用户名与注册邮箱不符！");
		type(retrieve, R.id.retrieve_et_login_email, "xiaoli@example.com");
		retrieve.findViewById(R.id.retrieve_btn_retrieve).performClick();
		awaitFinish(retrieve);
		assertEquals("xiaoli@example.com", server.store().table("old_mails").get(0).get("to"));
	}

	/** A guest's feedback asks for a login first; then it is stored under the user. */
	@Test
	public void feedbackIsStoredAfterLogin() throws Exception {
		AppCompatActivity feedback = (AppCompatActivity) start(FeedbackActivity.class);
		type(feedback, R.id.feedback_et_content, "希望增加公交实时查询");
		// The submit button lives in the custom action bar view, not in the content layout.
		View submit = rightButton(feedback);
		// As a guest, this first click starts the login screen instead of sending the feedback.
		submit.performClick();
		Intent toLogin = shadowOf(feedback).getNextStartedActivity();
		// The login screen is built from the very intent feedback started, as Android would
		// deliver it.
		Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		type(login, R.id.login_et_account, "13800000001");
		type(login, R.id.login_et_password, "123456");
		login.findViewById(R.id.login_btn_login).performClick();
		awaitFinish(login);
		// Hands the login's result intent back with code 200, as if the login screen had returned;
		// the second click then submits as that user.
		shadowOf(feedback).receiveResult(toLogin, 200, shadowOf(login).getResultIntent());
		submit.performClick();
		awaitFinish(feedback);
		Map<String, Object> opinion = server.store().table("old_opinions").get(0);
		assertEquals("希望增加公交实时查询", opinion.get("contents"));
		// The opinion is stored with the member id as the string "1".
		assertEquals("1", opinion.get("memberId"));
	}

	@Test
	public void aboutShowsServedText() throws Exception {
		// The shadow records the last loadDataWithBaseURL call; it stays null until the served
		// text arrives, hence the wait.
		final WebView web = (WebView) start(AboutActivity.class).findViewById(R.id.about_wv_content);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadDataWithBaseURL() != null;
			}
		});
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("看巴南是巴南区的新闻客户端"));
	}

	/** The push switch stops and resumes push and is kept; the version check finds this build current. */
	@Test
	public void settingsSwitchPushAndCheckVersion() throws Exception {
		// With debug mode on, push calls leave log lines under the tag JPush, which lastPushLog
		// reads.
		JPushInterface.setDebugMode(true);
		Activity setting = start(SettingActivity.class);
		ToggleButton push = (ToggleButton) setting.findViewById(R.id.setting_tbtn_push_message);
		// Push starts switched on.
		assertTrue(push.isChecked());
		push.performClick();
		assertTrue(lastPushLog().endsWith("stopped=true"));
		// A fresh settings screen shows the switch off, so the state was kept and not only shown.
		assertFalse(((ToggleButton) start(SettingActivity.class).findViewById(R.id.setting_tbtn_push_message)).isChecked());
		push.performClick();
		assertTrue(lastPushLog().endsWith("stopped=false"));
		// The version check answers with a toast; await keeps idling until the newest toast says
		// the build is current.
		setting.findViewById(R.id.setting_rl_btn_check_version).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "当前为最新版本".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** A collected news item is listed and opens its detail. */
	@Test
	public void myCollectListsCollectedNews() throws Exception {
		NewsEntity news = new NewsEntity();
		news.setId("9005");
		news.setListTitle("巴南区启动冬季森林防火专项行动");
		// Written to the local database before the screen starts, so its first load finds the
		// item.
		new DataBaseManager(RuntimeEnvironment.getApplication()).addCollect(news);
		Activity collect = start(MyCollectActivity.class);
		final ListView list = (ListView) collect.findViewById(R.id.mycollect_listview);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		ListAdapter rows = list.getAdapter();
		// The adapter counts the list's header rows too, so the first data row sits at index
		// getHeaderViewsCount().
		View row = rows.getView(list.getHeaderViewsCount(), null, list);
		assertEquals("巴南区启动冬季森林防火专项行动", ((TextView) row.findViewById(R.id.mycollect_item_title)).getText().toString());
		// Clicking the row starts the news detail with the entity under "news_entity".
		row.performClick();
		Intent detail = shadowOf(collect).getNextStartedActivity();
		assertEquals(NewsDetailV2Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("9005", ((NewsEntity) detail.getSerializableExtra("news_entity")).getId());
	}

	/** A topic and a reply posted in the forum are listed in the member's topics and replies, which open the topic. */
	@Test
	public void myTopicsAndRepliesListWhatTheMemberPosted() throws Exception {
		// Logged in as 13800000002, so the topic and reply below are posted under the uid "2" the
		// lists are opened with.
		awaitFinish(login("13800000002", "bn2026"));
		AppCompatActivity publish = (AppCompatActivity) Robolectric.buildActivity(BBSPublishActivity.class,
				new Intent().putExtra(BBSPublishActivity.EXTRA_BBS_COLUMN_ID, "2")).setup().get();
		type(publish, R.id.bbs_publish_et_title, "南泉豆花饭店搬家了");
		type(publish, R.id.bbs_publish_et_content, "新店在南泉老街口。");
		rightButton(publish).performClick();
		awaitFinish(publish);
		AppCompatActivity reply = (AppCompatActivity) Robolectric.buildActivity(BBSReplyPublishActivity.class,
				new Intent().putExtra(BBSReplyPublishActivity.EXTRA_BBS_POST_ID, "1")).setup().get();
		type(reply, R.id.bbs_reply_publish_et_content, "夜景确实值得一看");
		rightButton(reply).performClick();
		awaitFinish(reply);

		Activity topics = Robolectric.buildActivity(MyTopicActivity.class, new Intent().putExtra(MyTopicActivity.EXTRA_UID, "2")).setup().get();
		// Three topic rows; position 1, the first row under the header, is the topic just posted.
		ListView list = awaitRows(topics, 3);
		assertEquals("南泉豆花饭店搬家了", ((BBSTopicListEntity) list.getItemAtPosition(1)).getTitle());
		// Runs the list's item click listener for position 1, as a tap on that row would.
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(topics).getNextStartedActivity();
		assertEquals(BBSTopicActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(((BBSTopicListEntity) list.getItemAtPosition(1)).getId(), opened.getStringExtra("EXTRA_TOPIC_ID"));

		Activity replies = Robolectric.buildActivity(MyReplyActivity.class, new Intent().putExtra(MyReplyActivity.EXTRA_UID, "2")).setup().get();
		// Two replies; the one at position 1 is this test's reply, which belongs to post 1.
		list = awaitRows(replies, 2);
		ReplyEntity mine = (ReplyEntity) list.getItemAtPosition(1);
		assertEquals("夜景确实值得一看", mine.getContent());
		assertEquals("龙洲湾夜景真美", mine.getBbsPost().getTitle());
		list.performItemClick(null, 1, 0);
		assertEquals("1", shadowOf(replies).getNextStartedActivity().getStringExtra("EXTRA_TOPIC_ID"));
	}

	/** My shares are the member's own. */
	@Test
	public void mySharesListOnlyTheMembersShares() throws Exception {
		// The uid "1" has exactly one share; a share by anyone else would make the count 2 and
		// fail the wait.
		Activity shares = Robolectric.buildActivity(MyShareActivity.class, new Intent().putExtra(MyShareActivity.EXTRA_UID, "1")).setup().get();
		ListView list = awaitRows(shares, 1);
		assertEquals("今天的南温泉阳光正好", ((ShareEntity) list.getItemAtPosition(1)).getContents());
	}

	/** The current generation's "my topics" lists the signed-in user's forum topics; the row's menu deletes one. */
	@Test
	public void currentMyTopicsListsAndDeletesTheUsersTopics() throws Exception {
		Map<String, Object> user = server.store().find("users", "phone", "13800000001");
		user.put("token", "token1");
		UserClass row = new UserClass();
		row.setId(1);
		row.setToken("token1");
		row.setSessionId("session1");
		// The current screens read the signed-in user from this local row with id 1.
		new UserDao(RuntimeEnvironment.getApplication()).create(row);
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		Activity screen = Robolectric.buildActivity(com.yk.banan.activity.MyTopicActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.xlvMyTopic);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Only data rows count: the adapter total minus header and footer rows.
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3;
			}
		});
		SubjectTopListVo first = (SubjectTopListVo) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals("花溪路段下雨积水", first.getName());
		View item = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		item.findViewById(R.id.ll_menu).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.store().where("old_bbs_posts", "title", "花溪路段下雨积水").isEmpty();
			}
		});
		// The list dropped the deleted row as well, leaving the other two topics.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("推荐一家南泉豆花饭", ((SubjectTopListVo) detail.getSerializableExtra("subjectTopInfo")).getName());
		// The detail screen built from that intent shows the topic's name as its title.
		assertEquals("推荐一家南泉豆花饭", text(Robolectric.buildActivity(SubjectDetailActivity.class, detail).setup().get(), R.id.subject_detail_tv_title));
	}

	/** A user without topics who taps "load more" sees the pull end. */
	@Test
	public void currentMyTopicsLoadMoreWithoutTopics() throws Exception {
		Map<String, Object> user = new HashMap<>();
		user.put("token", "token9");
		server.store().insert("users", user);
		UserClass row = new UserClass();
		row.setId(1);
		row.setToken("token9");
		row.setSessionId("session9");
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		users.create(row);
		users.update(row); // the row another test created
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		Activity screen = Robolectric.buildActivity(com.yk.banan.activity.MyTopicActivity.class).setup().get();
		// With no topics, the first load already ends in the "no more data" toast.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		XListView list = (XListView) screen.findViewById(R.id.xlvMyTopic);
		// The footer is reached through the list's field; after the click its content height of 0
		// shows the pull has ended.
		list.mFooterView.performClick();
		assertEquals(0, list.mFooterView.findViewById(R.id.xlistview_footer_content).getLayoutParams().height);
		// The local row holding token9 is removed again.
		users.delete(row);
	}

	/** Waits for the pull-to-refresh list of the screen to show the given rows (below its header row). */
	private static ListView awaitRows(Activity screen, final int rows) throws Exception {
		// All three "my" list screens use this same list id, so one helper serves them all.
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.my_share_plv_section_list)).getRefreshableView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// rows + 1 because the adapter also counts the header row.
				return list.getAdapter() != null && list.getAdapter().getCount() == rows + 1;
			}
		});
		return list;
	}

	private static View rightButton(AppCompatActivity screen) {
		return screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
	}

	private static String lastPushLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
		// The newest JPush log line; an empty log makes this throw.
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Only types and clicks; callers wait for the result themselves.
	 */
	private static Activity login(String account, String password) {
		Activity login = start(LoginActivity.class);
		type(login, R.id.login_et_account, account);
		type(login, R.id.login_et_password, password);
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	private static Activity start(Class<? extends Activity> screen) {
		// setup() takes the screen through create, start and resume, so its views exist and its
		// first requests are sent.
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void awaitText(final Activity screen, final int id, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(screen, id));
			}
		});
	}

	private static void awaitFinish(final Activity screen) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	/**
	 * Up to 500 rounds, each advancing the main looper by 100 ms of simulated time and sleeping 10
	 * ms of real time, so answers from background threads can be posted; for example, 500 rounds
	 * give about 5 s of real wait and 50 s of looper time.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		// One more check after the loop; a condition still false fails the test here.
		assertTrue(done.call());
	}
}
