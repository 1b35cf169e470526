package com.yk.banan.governance;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.yk.banan.R;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.yk.banan.mall.MallTest;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.util.JavascriptInterfaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我要问政: the page's goToGovernance opens the form, whose question is stored for review. */
@RunWith(RobolectricTestRunner.class)
public class GovernanceTest {

	@Test
	public void questionFromThePageIsSubmittedForReview() throws Exception {
		StubServer server = StubServer.startForApp();
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		MallTest.login("13800000002", "bn2026");
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		new JavascriptInterfaceUtils(page, new WebView(page)).pushToController(
				"{\"iOS\":\"goToGovernance\",\"Android\":\"goToGovernance\",\"par\":{\"wenzhengId\":\"7\",\"title\":\"区城管局\"}}");
		Intent next = shadowOf(page).getNextStartedActivity();
		final Activity issue = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class, next).setup().get();
		assertEquals("问政对象：区城管局", ((TextView) issue.findViewById(R.id.tv_issue_target)).getText().toString());
		((EditText) issue.findViewById(R.id.et_issue_title)).setText("路灯不亮");
		((EditText) issue.findViewById(R.id.et_issue_content)).setText("龙洲湾滨江路路灯坏了");
		issue.findViewById(R.id.tv_issue_submit).performClick();
		MallTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return issue.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
		List<Map<String, Object>> questions = server.store().table("wz_questions");
		assertEquals(1, questions.size());
		assertEquals("7", questions.get(0).get("wenzhengId"));
		assertEquals(2, ((Number) questions.get(0).get("userId")).intValue());
		assertEquals("路灯不亮", questions.get(0).get("title"));
	}
}
