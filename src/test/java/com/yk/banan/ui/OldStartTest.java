/*
 * Runs the app's start screens under Robolectric against a stub HTTP server: the splash and the
 * index it opens, the update offer from the version check, and the guide's last page. Each test
 * builds its screens directly, then advances the main looper so the splash's delayed work and
 * replies arriving on other threads get handled. The private waitFor polls a condition between
 * sleeps and looper advances. What the app sent is checked in the stub server's store tables, and
 * screens it opened are checked through the shadow's next started intent.
 */
package com.yk.banan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.yk.banan.R;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.view.AdvertisementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

	/**
	 * The first start counts the install and opens the index, whose carousel shows the recommended
	 * news and which keeps the served start image; the next splash shows that image and counts nothing.
	 */
	@Test
	public void firstStartCountsInstallThenIndexShowsRecommendedNews() throws Exception {
		// The install count from the splash is checked later in this server's old_installs table.
		final StubServer server = StubServer.startForApp();
		Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// Two seconds of looper time let the splash's delayed step run, after which it must have
		// started the index and finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(IndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The install report travels over HTTP from another thread, so its row is polled for
		// instead of asserted at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.store().table("old_installs").size() == 1;
			}
		});

		Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		final AdvertisementView carousel = (AdvertisementView) index.findViewById(R.id.activity_index_adv_recommend);
		// The wait needs both the three carousel items and this file in the app's files directory,
		// which is where the index is expected to keep the served start image.
		final File startImage = new File(index.getFilesDir(), "start_load_dir");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return carousel.getDataCount() == 3 && startImage.exists();
			}
		});
		assertEquals(View.VISIBLE, carousel.getVisibility());
		index.findViewById(R.id.activity_index_rl_btn_news).performClick();
		assertEquals("com.yk.banan.ui.NewsIndexActivity", shadowOf(index).getNextStartedActivity().getComponent().getClassName());

		// A second splash must show the stored image as a bitmap straight after setup, and after
		// its own delay still leave one install row, so a repeat start counts nothing.
		Activity again = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		assertTrue(((ImageView) again.findViewById(R.id.load_img)).getDrawable() instanceof BitmapDrawable);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// The real sleep gives any late request thread time to reach the server before the count
		// is read.
		Thread.sleep(200);
		assertEquals(1, server.store().table("old_installs").size());
	}

	/** A newer version on the server is offered; accepting it downloads the APK. */
	@Test
	public void newerServerVersionOffersDownload() throws Exception {
		StubServer server = StubServer.startForApp();
		// The test relies on a served version number of "2" being newer than the app's own, which
		// is what makes the index offer an update.
		server.store().table("old_version").get(0).put("androidVersionNum", "2");
		Robolectric.buildActivity(IndexActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click's handler; one request in the shadow DownloadManager means the APK
		// download was enqueued.
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	/** The guide's last page opens the index. */
	@Test
	public void guideEndOpensIndex() {
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		// The test treats item 3 as the guide's last page; the loop clicks whichever pager child
		// shows welcome_end, since the pager also holds neighbouring pages as children.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View end = pager.getChildAt(i).findViewById(R.id.welcome_end);
			if (end.getVisibility() == View.VISIBLE) {
				end.performClick();
			}
		}
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** Runs the main looper (the HTTP replies come from other threads) until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 100 rounds, each sleeping 30 ms of real time so other threads progress and
		// moving the looper clock 100 ms; the final assertion fails the test if the condition
		// still is false.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}
}
