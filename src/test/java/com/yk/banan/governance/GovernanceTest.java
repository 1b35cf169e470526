/*
 * Drives the question (问政) flow under Robolectric: a goToGovernance call through the
 * JavascriptInterfaceUtils bridge opens GovernancePoliticsIssueActivity, the filled-in form is
 * submitted, and the outcome is read back from the wz_questions table in StubServer's store.
 * Sign-in and waiting reuse MallTest.login and MallTest.await, which idles the main looper until a
 * condition holds. The rating test then hosts the governance home fragment, fetches the page its
 * WebView loaded, and replays that page's link call through the bridge object registered as
 * AppJsObj.
 */
package com.yk.banan.governance;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.yk.banan.R;
import com.yk.banan.dao.UserDao;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.yk.banan.governance.controller.fragment.GovernanceHomeFragement;
import com.yk.banan.mall.MallTest;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.webview.controller.X5Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我要问政: the page's goToGovernance opens the form, whose question is stored for review (signed in only); a question is rated from the page. */
@RunWith(RobolectricTestRunner.class)
public class GovernanceTest {

	@Before
	public void setUp() throws Exception {
		// The tests call StubServer.startForApp() again later only to reach its store(); the local
		// database is then prepared as MallTest does before any screen resumes.
		StubServer.startForApp();
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
	}

	@Test
	public void questionFromThePageIsSubmittedForReview() throws Exception {
		// This account is expected to own the question as userId 2 below.
		MallTest.login("13800000002", "bn2026");
		final Activity issue = submit();
		// Finishing alone does not prove success, so the result code is checked next.
		MallTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return issue.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
		List<Map<String, Object>> questions = StubServer.startForApp().store().table("wz_questions");
		// The last row is taken because other tests, such as the rating test, also submit
		// questions into the same table.
		Map<String, Object> question = questions.get(questions.size() - 1);
		// wenzhengId arrives as the string "7" taken from the bridge JSON in submit().
		assertEquals("7", question.get("wenzhengId"));
		assertEquals(2, ((Number) question.get("userId")).intValue());
		assertEquals("路灯不亮", question.get("title"));
	}

	@Test
	public void questionWithoutLoginIsRefusedAndTheFormStays() throws Exception {
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		// Removing user row 1 leaves no signed-in user, so the submit below must be refused with
		// the 请先登录 toast.
		users.delete(users.queryForId(1));
		// The row count is taken before submitting, so the final check shows that no row was
		// added, whatever earlier tests stored.
		int before = StubServer.startForApp().store().table("wz_questions").size();
		Activity issue = submit();
		MallTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return "请先登录".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(issue.isFinishing());
		assertEquals(before, StubServer.startForApp().store().table("wz_questions").size());
	}

	/** The 问政 page lists the question with a 评分 link; its 5-star dialog sends the rating, which is kept and answered, and the page is refreshed. */
	@Test
	public void ratingFromThePageIsStoredAndItsReplyShown() throws Exception {
		MallTest.login("13800000002", "bn2026");
		submit();
		// commitNow attaches the home fragment at once; executePendingTransactions then runs the
		// child transaction that places the X5Fragment in governance_home_content.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GovernanceHomeFragement home = new GovernanceHomeFragement();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		home.getChildFragmentManager().executePendingTransactions();
		X5Fragment page = (X5Fragment) home.getChildFragmentManager().findFragmentById(R.id.governance_home_content);
		// Child 0 of the X5 view is a platform WebView, whose Robolectric shadow records loaded
		// URLs and registered JavaScript interfaces.
		final android.webkit.WebView web = (android.webkit.WebView) page.getWebView().getWebview().getChildAt(0);
		MallTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		// The page address is kept so read() can fetch the same page again after rating.
		String url = shadowOf(web).getLastLoadedUrl();
		Map<String, Object> question = StubServer.startForApp().store().find("wz_questions", "title", "路灯不亮");
		// This is the JSON the page's 评分 link hands to AppJsObj; the page escapes its double
		// quotes as &quot;, so the expected text is escaped the same way.
		String grade = "{\"Android\":\"openGradeDialog\",\"par\":{\"id\":\"" + question.get("id") + "\"}}";
		assertTrue(read(url).contains("AppJsObj.showNativeView('" + grade.replace("\"", "&quot;") + "')"));
		((JavascriptInterfaceUtils) shadowOf(web).getJavascriptInterface("AppJsObj")).showNativeView(grade); // the link's call
		// openGradeDialog makes the bridge show the star dialog, so the latest dialog is the one
		// to click.
		Dialog stars = ShadowDialog.getLatestDialog();
		// The fourth star sets the score, which the stored row must later hold as the string "4".
		stars.findViewById(R.id.img4).performClick();
		stars.findViewById(R.id.bt_finish).performClick();
		MallTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return "评分成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("4", question.get("score"));
		assertEquals("javascript:callBackRefresh()", shadowOf(web).getLastLoadedUrl()); // which the page defines, reloading itself
		assertTrue(read(url).contains("function callBackRefresh() { location.reload(); }"));
		// A fresh fetch of the same page now lists the question with its pending-review mark and
		// the 4-star rating.
		assertTrue(read(url).contains("路灯不亮（待审核） 评分：4星"));
	}

	/**
	 * Proxy.NO_PROXY keeps the request direct, so no configured proxy intercepts it; the body is
	 * decoded as UTF-8 and the stream is closed by try-with-resources.
	 */
	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Opens the form as the page's goToGovernance does, fills it in and submits it. */
	private static Activity submit() throws Exception {
		// A bare Activity is enough to host the bridge, since the test only needs the intent it
		// starts.
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		new JavascriptInterfaceUtils(page, new WebView(page)).pushToController(
				"{\"iOS\":\"goToGovernance\",\"Android\":\"goToGovernance\",\"par\":{\"wenzhengId\":\"7\",\"title\":\"区城管局\"}}");
		// The next started intent, with the title from the JSON, builds the form, so 区城管局 reaches
		// the target label checked below.
		Activity issue = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals("问政对象：区城管局", ((TextView) issue.findViewById(R.id.tv_issue_target)).getText().toString());
		((EditText) issue.findViewById(R.id.et_issue_title)).setText("路灯不亮");
		((EditText) issue.findViewById(R.id.et_issue_content)).setText("龙洲湾滨江路路灯坏了");
		// The click only starts submission; callers wait for its result themselves.
		issue.findViewById(R.id.tv_issue_submit).performClick();
		return issue;
	}
}
