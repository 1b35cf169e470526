/*
 * Tests FindCommentUtils' comment box against the StubServer. comment() builds a bare activity,
 * opens the box with reply parameters, types the text and taps send. It then polls until one of
 * the two callbacks writes its outcome into seen[0]. setUp gives user 1 the session "fs1" and the
 * token "ft1", so a comment sent with "ft1" is accepted and one sent with any other token is
 * refused.
 */
package com.yk.banan.find;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.yk.banan.R;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.find.utils.FindCommentUtils;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A moment comment typed in FindCommentUtils' box goes to commentSave.html and its result comes back. */
@RunWith(RobolectricTestRunner.class)
public class FindCommentUtilsTest {
	private StubServer server;
	/**
	 * A one-element array, so the anonymous callback can write into it. It stays null until a
	 * callback fires, and comment() polls on that.
	 */
	private final String[] seen = new String[1];

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// User 1's session and token are set to the values comment() sends, so the server can
		// match them.
		Map<String, Object> user = server.store().find("users", "id", 1);
		user.put("sessionId", "fs1");
		user.put("token", "ft1");
	}

	@Test
	public void replyIsStoredForTheMoment() {
		PopupWindow popup = comment("ft1", "说得好");
		// A success reports code 0 from the server's reply.
		assertEquals("success 0", seen[0]);
		assertFalse(popup.isShowing());
		// Rows are matched by the sourceId set in comment(). Exactly one row means the comment was
		// stored once.
		List<Map<String, Object>> rows = server.store().where("news_comments", "sourceId", "m7");
		assertEquals(1, rows.size());
		assertEquals("说得好", rows.get(0).get("content"));
		assertEquals("c3", rows.get(0).get("replyId"));
		assertEquals("小明", rows.get(0).get("passiveReplyName"));
	}

	@Test
	public void refusedCommentReportsTheServersMessage() {
		comment("wrong", "说得好");
		assertEquals("fail 请先登录", seen[0]);
	}

	private PopupWindow comment(String token, String text) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FindCommentUtils.CommentSaveParams params = new FindCommentUtils.CommentSaveParams();
		params.sessionId = "fs1";
		params.token = token;
		params.sourceId = "m7";
		params.sourceType = "25";
		params.replyId = "c3";
		params.passiveReplyName = "小明";
		FindCommentUtils.getInstance().showCommentEdit(activity, activity.getWindow().getDecorView(), params,
				new FindCommentUtils.CommentResult() {
					@Override
					public void onResultSuccess(DataClass data) {
						seen[0] = "success " + data.code;
					}

					@Override
					public void onResultFail(String error) {
						seen[0] = "fail " + error;
					}
				});
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		EditText input = (EditText) popup.getContentView().findViewById(R.id.etFindComment);
		// The hint is built from passiveReplyName: "回复" followed by the name.
		assertEquals("回复小明", input.getHint().toString());
		input.setText(text);
		popup.getContentView().findViewById(R.id.tvFindCommentSend).performClick();
		// Up to 500 rounds of looper run plus 10 ms sleep. If no callback fires, seen[0] stays
		// null and the caller's assertion fails.
		for (int i = 0; i < 500 && seen[0] == null; i++) {
			shadowOf(getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Wrapped as an unchecked exception because neither this helper nor the tests
				// declare checked exceptions.
				throw new IllegalStateException(e);
			}
		}
		return popup;
	}
}
