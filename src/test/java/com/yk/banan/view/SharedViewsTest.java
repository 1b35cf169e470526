/*
 * Drives the app's custom views under Robolectric with explicit measure, layout and synthetic
 * touch calls, then checks listener counts, open state and measured sizes. XListView is checked
 * for pull-down refresh, pull-up load-more, footer clicks and the enable switches. MyListView and
 * MyGridView are checked to measure to the full height of their rows, and LeftToRightFinishLayout
 * to finish the activity only on a long enough right swipe. The refreshes and loads counters are
 * instance fields, and JUnit 4 makes a new instance for each test, so each test starts from zero.
 */
package com.yk.banan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedViewsTest {
	/**
	 * Each test instance builds and sets up its own activity, which gives the views their context
	 * and hosts the content view.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private int refreshes, loads;

	/** count rows, each 50 px high */
	private BaseAdapter rows(final int count) {
		return new BaseAdapter() {
			public int getCount() { return count; }
			public Object getItem(int p) { return p; }
			public long getItemId(int p) { return p; }
			public View getView(int p, View v, ViewGroup parent) {
				TextView t = new TextView(activity);
				// The fixed 50 px height is what the height assertions in
				// myListAndGridMeasureToAllRows are computed from.
				t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 50));
				return t;
			}
		};
	}

	private static void touch(View v, int action, float x, float y) {
		// The down time and meta state are 0. The event is recycled back to the pool only after
		// dispatchTouchEvent has returned.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void drag(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 5; i++) {
			// Five evenly spaced moves are sent instead of one jump. For example, a drag from 20
			// to 400 sends y = 96, 172, 248, 324 and 400.
			touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
		}
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	private XListView listOnScreen() {
		XListView list = new XListView(activity);
		list.setAdapter(rows(3));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() { refreshes++; }
			public void onLoadMore() { loads++; }
		});
		activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
		// The list is measured and laid out by hand at 480x800, so it has its size and rows before
		// the first drag without waiting for a layout pass.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	@Test
	public void pullDownRefreshesUntilStopRefresh() {
		XListView list = listOnScreen();
		// This 20 px pull is kept short on purpose. The 380 px pull that follows is the one
		// expected to fire onRefresh.
		drag(list, 100, 20, 100, 40);
		assertEquals("a short pull does not refresh", 0, refreshes);
		drag(list, 100, 20, 100, 400);
		assertEquals(1, refreshes);
		assertTrue(list.isOpen());
		list.stopRefresh();
		assertFalse(list.isOpen());
		// With pull refresh disabled, the same 380 px pull must leave the counter at 1.
		list.setPullRefreshEnable(false);
		drag(list, 100, 20, 100, 400);
		assertEquals(1, refreshes);
	}

	@Test
	public void pullUpLoadsMoreOnlyWhenEnabledAndNotLoading() {
		XListView list = listOnScreen();
		// This is an upward drag of 400 px over three 50 px rows, which fit the 800 px height with
		// room to spare.
		drag(list, 100, 600, 100, 200);
		assertEquals("load more is off until setPullLoadEnable(true)", 0, loads);
		list.setPullLoadEnable(true);
		drag(list, 100, 600, 100, 200);
		assertEquals(1, loads);
		// A footer click is a second way to request a load. It must be ignored until stopLoadMore
		// ends the current load.
		list.mFooterView.performClick();
		assertEquals("no second request while one is loading", 1, loads);
		list.stopLoadMore();
		list.mFooterView.performClick();
		assertEquals(2, loads);
		// After closeBottomView, a pull-up no longer loads, even once stopLoadMore has run.
		list.closeBottomView();
		list.stopLoadMore();
		drag(list, 100, 600, 100, 200);
		assertEquals(2, loads);
	}

	@Test
	public void myListAndGridMeasureToAllRows() {
		MyListView list = new MyListView(activity, null);
		// Setting the divider to null removes divider height, so the expected height is exactly 5
		// × 50 = 250 with an UNSPECIFIED height spec.
		list.setDivider(null);
		list.setAdapter(rows(5));
		list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(250, list.getMeasuredHeight());

		MyGridView grid = new MyGridView(activity, null);
		grid.setNumColumns(2);
		grid.setAdapter(rows(5));
		grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Five items in 2 columns make 3 rows (2, 2 and 1). With no vertical spacing set, that
		// gives 3 × 50 = 150.
		assertEquals(150, grid.getMeasuredHeight());
	}

	@Test
	public void swipeRightPastAThirdFinishesTheActivity() {
		LeftToRightFinishLayout layout = new LeftToRightFinishLayout(activity);
		layout.addView(new View(activity));
		layout.setOnFinishListener(new LeftToRightFinishLayout.OnFinishListener() {
			public void onFinish() { activity.finish(); }
		});
		activity.setContentView(layout);
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 300, 500);
		// An 80 px move on a 300 px width is under a third of it (100 px).
		drag(layout, 10, 100, 90, 100);
		assertFalse(activity.isFinishing());
		// A 190 px move passes the third, and the 10 px vertical drift still leaves the drag
		// mostly horizontal.
		drag(layout, 10, 100, 200, 110);
		assertTrue(activity.isFinishing());
	}
}
