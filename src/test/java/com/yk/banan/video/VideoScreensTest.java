/*
 * Drives the video and media screens under Robolectric against the stub server: inline and
 * full-screen video, the video tab's cards, the TV grid, the radio list, the shoot list with
 * detail, praise and report, a user's own shoots, and the player's cover and mobile-data prompt.
 * Before each test, setUp starts the server, seeds settings, makes every shadow stream last a
 * minute and reports Wi-Fi. Column screens are NewsListActivity built from an intent carrying a
 * ColumnsInfo. login drives the real login screen, and await keeps running due looper tasks until
 * a reply has arrived. The local database and the MediaHelp player persist between steps.
 */
package com.yk.banan.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.FullVideoActivity;
import com.yk.banan.activity.MyReadilyShootActivity;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.activity.ReadilyShootDetailActivity;
import com.yk.banan.activity.ReleaseMessageActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.yk.banan.stubserver.StubServer;
import com.teltavia.livevideo.LiveActivityTest;
import com.yk.banan.util.MediaHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV and radio columns, the shoot list with its detail, praise and report, and the video lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

	@Before
	public void setUp() throws Exception {
		StubServer.startForApp();
		new DBInitDatas(RuntimeEnvironment.getApplication()).initSetting(); // as the splash's first run
		// every stream plays for a minute; the device is on Wi-Fi (else the screens ask first)
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			// A one-minute stream that takes 100 ms to prepare, so a test must advance the looper
			// before playback counts as started.
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 100);
			}
		});
		// Wi-Fi keeps the screens from asking before playing; the mobile-data test replaces this.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void videoPlaysInlineAndGoesOnFromFullScreenPosition() throws Exception {
		// The NEWS_VIDEO_PLF column with id 1554 is expected to load three video rows.
		Activity videos = column("NEWS_VIDEO_PLF", "1554");
		ListView list = loaded(videos, 3);
		View row = row(list, 0);
		row.findViewById(R.id.play_btn).performClick();
		// Three seconds of looper time cover the 100 ms preparation and let playback advance,
		// which is why the position handed to full screen is at least 2000 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(MediaHelp.getInstance().isPlaying());
		ViewGroup player = (ViewGroup) row(list, 0).findViewById(R.id.video);
		// The player's controls are found by their label text, searched through the player's view
		// tree.
		button(player, "全屏").performClick();
		// Full screen is started for a result, so the position it reached comes back through
		// receiveResult.
		Intent full = shadowOf(videos).getNextStartedActivityForResult().intent;
		assertEquals(FullVideoActivity.class.getName(), full.getComponent().getClassName());
		int from = full.getIntExtra("position", 0);
		assertTrue(from >= 2000);
		// Built from the same intent, the full-screen player starts at from; two more seconds of
		// playback mean the position it returns on back must be larger.
		Activity screen = Robolectric.buildActivity(FullVideoActivity.class, full).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen.onBackPressed();
		Intent back = shadowOf(screen).getResultIntent();
		assertTrue(back.getIntExtra("position", 0) > from);
		// After the result arrives, inline playback must resume within 500 ms of the returned
		// position.
		shadowOf(videos).receiveResult(full, Activity.RESULT_OK, back);
		assertTrue(MediaHelp.getInstance().isPlaying());
		assertTrue(Math.abs(MediaHelp.getInstance().getCurrentPosition() - back.getIntExtra("position", 0)) < 500);
		button(player, "关闭").performClick(); // back to the cover, the player let go
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.play_btn).getVisibility());
		assertFalse(MediaHelp.getInstance().isPlaying());
	}

	/** From the start: 生活's 微视频 column (NEWS_CHILD_NOTOP_PLF) shows its video column's cards. */
	@Test
	public void videoTabListsItsVideosAndPlaysOneInline() throws Exception {
		// The intent for the 微视频 column comes from another test class's helper.
		Activity host = Robolectric.buildActivity(NewsListActivity.class, LiveActivityTest.lifeColumn("微视频")).setup().get();
		final RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerview);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getItemCount() == 2;
			}
		});
		// The RecyclerView creates its card views only when measured and laid out, so a 480 by
		// 4000 exact size puts both cards on screen before getChildAt(0).
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		View row = list.getChildAt(0);
		assertEquals("界石新城灯光秀", ((TextView) row.findViewById(R.id.tvNewsTitle)).getText().toString());
		assertEquals("142浏览", ((TextView) row.findViewById(R.id.viewCountTv)).getText().toString());
		row.findViewById(R.id.playImg).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second of looper time lets the inline video view prepare and reach its playing
		// state.
		assertEquals(XHLVideoView.CURRENT_STATE_PLAYING, ((XHLVideoView) row.findViewById(R.id.video)).getCurrentState());
	}

	@Test
	public void shootDetailPraisesOnceAndItsVideoPlays() throws Exception {
		login("13800000001", "123456");
		// The controller is kept so the list can later be paused and resumed as if returning from
		// the detail.
		ActivityController<NewsListActivity> column = Robolectric.buildActivity(NewsListActivity.class, columnIntent("FORUM_PLF", "8")).setup();
		Activity shoots = column.get();
		ListView list = loaded(shoots, 3);
		// The third shoot is expected only to toast 等待审核 and open nothing.
		row(list, 2).performClick();
		assertEquals("等待审核", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shoots).getNextStartedActivity());
		row(list, 0).performClick();
		Activity detail = Robolectric.buildActivity(ReadilyShootDetailActivity.class,
				shadowOf(shoots).getNextStartedActivity()).setup().get();
		assertEquals("滨江步道的银杏黄了", text(detail, R.id.tvShootContent));
		// The first praise must raise the count to 6; the second is refused with a toast and
		// leaves it at 6.
		detail.findViewById(R.id.llclickzan).performClick();
		awaitToast("点赞成功");
		assertEquals("6", text(detail, R.id.tvshootpriseCount));
		detail.findViewById(R.id.llclickzan).performClick();
		awaitToast("已经赞过了");
		assertEquals("6", text(detail, R.id.tvshootpriseCount));
		column.pause().resume(); // back on the list: the row shows the praise
		assertEquals("6", ((TextView) row(list, 0).findViewById(R.id.tvshootpriseCount)).getText().toString());
		row(list, 1).performClick();
		Activity video = Robolectric.buildActivity(ReadilyShootDetailActivity.class,
				shadowOf(shoots).getNextStartedActivity()).setup().get();
		// Tapping the video area opens VideoPlayerActivity; with Wi-Fi set in setUp, icon_layout
		// plays at once without a prompt.
		video.findViewById(R.id.rlShootVideo).performClick();
		Activity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				shadowOf(video).getNextStartedActivity()).setup().get();
		player.findViewById(R.id.icon_layout).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, player.findViewById(R.id.videoPlayerHorizontal).getVisibility());
		assertTrue(MediaHelp.getInstance().isPlaying());
	}

	/** A network video opened without a cover picture: the player still opens (a device reads no frame from a link). */
	@Test
	public void playerOpensForANetworkVideoWithoutACover() throws Exception {
		// The banan.server system property gives the stub server's base address.
		String link = System.getProperty("banan.server") + "upload/video/1.mp4";
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(link), new IllegalArgumentException()); // as setDataSource(String) on a device
		Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("fileurl", link)).setup().get();
		// The cover view must still be visible even though no frame could be read.
		assertEquals(View.VISIBLE, player.findViewById(R.id.ivBgPicVertical).getVisibility());
	}

	/** On mobile data the player asks first; once that is confirmed the video plays with the cover and the play icon out of its way. */
	@Test
	public void playerOnMobileDataClearsTheCoverOnceConfirmed() throws Exception {
		// Mobile data replaces setUp's Wi-Fi, so pressing play shows a confirmation dialog first.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		Activity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("fileurl", System.getProperty("banan.server") + "upload/video/1.mp4")).setup().get();
		player.findViewById(R.id.icon_layout).performClick();
		// Confirming through tvstartplayvideo must show the vertical player and hide both the
		// cover and the play icon.
		ShadowDialog.getLatestDialog().findViewById(R.id.tvstartplayvideo).performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.videoPlayerVertical).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.ivBgPicVertical).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.ivPlay).getVisibility());
	}

	/** A guest's ✎ on 随手拍 goes to the login, and from there on to the form. */
	@Test
	public void guestPenSignsInThenOpensTheShootForm() throws Exception {
		UserDao users = new UserDao(RuntimeEnvironment.getApplication()); // the database helper outlives a test: sign out
		// Deletes the stored user with id 1 so the column opens as a guest.
		users.delete(users.queryForId(1));
		Activity shoots = column("FORUM_PLF", "8");
		shoots.findViewById(R.id.ivwrite_shoot).performClick();
		// As a guest, the pen opens login for a result rather than the form.
		Intent toLogin = shadowOf(shoots).getNextStartedActivityForResult().intent;
		Activity signedIn = login("13800000001", "123456");
		// The login screen is run separately, and its result code is passed back to the list
		// without data; idling then lets the list open ReleaseMessageActivity.
		shadowOf(shoots).receiveResult(toLogin, shadowOf(signedIn).getResultCode(), null);
		shadowOf(getMainLooper()).idle();
		assertEquals(ReleaseMessageActivity.class.getName(), shadowOf(shoots).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** 视频 → a row's 分享 → 赞: the praise is stored under that video's id. */
	@Test
	public void videoRowMenuPraisesThatVideo() throws Exception {
		login("13800000001", "123456");
		ListView list = loaded(column("NEWS_VIDEO_PLF", "1554"), 3);
		row(list, 0).findViewById(R.id.llshareorreport).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gvshareview) != null;
			}
		});
		GridView tiles = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvshareview);
		tiles.getAdapter().getView(tiles.getCount() - 3, null, tiles).performClick(); // 赞, before 收藏 and 举报
		awaitToast("点赞成功");
		// The praise must be stored under source id 124 with sourceType "1".
		assertEquals("1", StubServer.startForApp().store().find("praises", "sourceId", "124").get("sourceType")); // the first video
	}

	@Test
	public void tvGridSelectsFirstChannelThenPlaysTappedOne() throws Exception {
		final Activity tv = column("TV_PLF", "6");
		final RecyclerView grid = (RecyclerView) tv.findViewById(R.id.tv_rc);
		// The TV grid is expected to hold four channels, and the first is selected before any tap.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getItemCount() == 4;
			}
		});
		assertEquals("巴南新闻综合", text(tv, R.id.channel_tv));
		// Tapping position 2 must switch the channel name shown and hide play_tv.
		grid.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertEquals("巴南公共频道", text(tv, R.id.channel_tv));
		assertEquals(View.GONE, tv.findViewById(R.id.play_tv).getVisibility());
	}

	@Test
	public void radioTapPlaysAndSecondTapOrBrokenStreamStops() throws Exception {
		Activity radio = column("BROADCAST_PLF", "7");
		final ListView list = (ListView) radio.findViewById(R.id.radioList);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2;
			}
		});
		assertEquals("巴南交通广播", list.getItemAtPosition(1).toString());
		// A first tap on station 0 checks its row once a second of playback time has passed; a
		// second tap on it clears the check.
		list.performItemClick(null, 0, 0);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, list.getCheckedItemPosition());
		list.performItemClick(null, 0, 0);
		assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
		// From here every stream reports an error 500 ms after starting, so the next station
		// breaks off inside the two seconds idled below.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
				info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				return info;
			}
		});
		list.performItemClick(null, 1, 1); // a station whose stream breaks off stops and says so
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("电台暂时无法播放", ShadowToast.getTextOfLatestToast());
		assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
	}

	/** A shoot's 更多 offers 赞 and 举报 after the share platforms; both reach the server for that shoot. */
	@Test
	public void shootMorePraisesAndReportsTheShoot() throws Exception {
		login("13800000002", "bn2026"); // one who has not praised it
		// The test reads priseCount from this same map after the praise, expecting it to show the
		// server's increment.
		Map<String, Object> shoot = StubServer.startForApp().store().find("video_shoots", "id", "202");
		long praises = Long.parseLong(String.valueOf(shoot.get("priseCount")));
		ListView list = loaded(column("FORUM_PLF", "8"), 3);
		row(list, 1).findViewById(R.id.llmoreone).performClick();
		GridView tiles = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvshareview);
		// Of the menu's tiles, the one before last is 赞 and the last is 举报.
		tiles.getAdapter().getView(tiles.getCount() - 2, null, tiles).performClick();
		awaitToast("点赞成功");
		assertEquals(String.valueOf(praises + 1), shoot.get("priseCount"));
		tiles.getAdapter().getView(tiles.getCount() - 1, null, tiles).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		// A report needs a reason chosen (rladvertisement) before submitting; the stored report
		// must then have source id 202 and sourceType "4".
		report.findViewById(R.id.rladvertisement).performClick();
		report.findViewById(R.id.btreportsubmit).performClick();
		awaitToast("举报成功");
		assertEquals("4", StubServer.startForApp().store().find("reports", "sourceId", "202").get("sourceType"));
	}

	@Test
	public void myShootsListsOnlyTheSignedInUsersPosts() throws Exception {
		login("13800000001", "123456");
		// A FORUM_PLF column with id 8 is written to the local database before
		// MyReadilyShootActivity is built.
		GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
		column.id = "8";
		column.templetCode = "FORUM_PLF";
		column.name = "随手拍";
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(column);
		Activity mine = Robolectric.buildActivity(MyReadilyShootActivity.class).setup().get();
		ListView list = loaded(mine, 1);
		// getItemAtPosition counts header rows, so the header count is added to reach the first
		// data row.
		assertEquals("龙洲湾夜景", ((NewListItemDataClass.NewListInfo) list.getItemAtPosition(list.getHeaderViewsCount())).content);
	}

	/** The column's screen as the column lists open it (NewsListActivity.start). */
	private static Activity column(String templetCode, String id) {
		return Robolectric.buildActivity(NewsListActivity.class, columnIntent(templetCode, id)).setup().get();
	}

	/**
	 * The name is set to the template code, so the title extra and the column data carry the same
	 * text.
	 */
	private static Intent columnIntent(String templetCode, String id) {
		GetColumnRequestDataClass.ColumnsInfo info = new GetColumnRequestDataClass.ColumnsInfo();
		info.templetCode = templetCode;
		info.name = templetCode;
		info.id = id;
		return new Intent().putExtra(NewsListActivity.TITLE, info.name).putExtra(NewsListActivity.DATA, info);
	}

	/** The column's list once the server's rows are in. */
	private static ListView loaded(Activity activity, final int rows) throws Exception {
		// The wrapped adapter is counted so header and footer rows don't count; the adapter is
		// null until the list sets one.
		final ListView list = (ListView) activity.findViewById(R.id.xlvinformationitem);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == rows;
			}
		});
		return list;
	}

	/** The row view of a data position, laid out as on screen. */
	private static View row(ListView list, int position) {
		// Measuring and laying out at a fixed 480 by 4000 makes the list create row views for its
		// visible rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// ListView children only cover visible rows, so the index is the header count plus the
		// position less the first visible position; with one header, position 2 and first visible
		// 0, child 3 is returned.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	/**
	 * Depth-first search for the first TextView, buttons included, whose text equals the label; it
	 * returns null when none matches.
	 */
	private static View button(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			View found = child instanceof ViewGroup ? button((ViewGroup) child, label)
					: child instanceof TextView && label.equals(((TextView) child).getText().toString()) ? child : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Activity login(String account, String password) throws Exception {
		// The login screen is loaded by name and checked to be an Activity with asSubclass before
		// it is built.
		final Activity login = Robolectric.buildActivity(Class.forName("com.yk.banan.activity.firstpage.LoginActivity")
				.asSubclass(Activity.class), new Intent()).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		// The screen finishing is taken as a completed sign-in; the activity is returned so a
		// caller can read its result code.
		login.findViewById(R.id.tv_login).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return login;
	}

	private static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Up to 500 rounds of running the tasks due now plus a 10 ms sleep; the looper clock is never
	 * advanced here, so delayed work needs an explicit idleFor in the test.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
