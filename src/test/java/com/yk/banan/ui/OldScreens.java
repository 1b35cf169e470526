package com.yk.banan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.entity.MemberDirEntity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the older screens' tests share: waiting for served replies, the next screen, list rows, publishing signed in, a pull. */
final class OldScreens {
	private OldScreens() {
	}

	/** Runs the main looper (replies come from other threads, screens post delayed work) until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	/** Starts the screen that the activity opened, with the intent it gave, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text of the given view in each item row of the list (header and footer rows left out). */
	static List<String> rows(AdapterView<?> list, int textId) {
		List<String> texts = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		if (adapter != null) {
			int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
			int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
			for (int i = headers; i < adapter.getCount() - footers; i++) {
				View row = adapter.getView(i, null, list);
				texts.add(((TextView) row.findViewById(textId)).getText().toString());
			}
		}
		return texts;
	}

	/** The first view of the type in the tree. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View actionBarView(AppCompatActivity activity, int id) {
		return activity.getSupportActionBar().getCustomView().findViewById(id);
	}

	/**
	 * Taps the publisher's 发布 button, which first opens the login screen; answers that as LoginActivity
	 * does for member 1, taps 发布 again and waits until the publisher closes.
	 */
	static void publishSignedIn(final Activity publisher, View publishButton) throws Exception {
		publishButton.performClick();
		Intent login = shadowOf(publisher).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		MemberDirEntity member = new Gson().fromJson(
				"{\"status\":\"0\",\"content\":[{\"id\":\"1\",\"username\":\"13800000001\"}]}", MemberDirEntity.class);
		shadowOf(publisher).receiveResult(login, 200, new Intent().putExtra("userinfo", member));
		publishButton.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return publisher.isFinishing();
			}
		});
	}

	/** A finger pulling the view down from its top. */
	static void pull(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 500, 0));
	}
}
