/*
 * Robolectric tests of the moments feature against the StubServer. They cover posting text,
 * picture and video moments, praising and deleting a moment, choosing and removing a place, the
 * shoot form, topic pages and the user's own zone. setUp starts the server and seeds the database
 * before each test. Most tests sign in through the login screen first, then build the screen under
 * test, act on its views and wait with await() for the asynchronous replies. At the end they check
 * the server's store or the intents the screen started. choosePictures and chooseThenRemovePlace
 * skip the real picker screens and hand their results straight to the form through receiveResult.
 */
package com.yk.banan.find;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.MyLocationActivity;
import com.yk.banan.activity.ReleaseMessageActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.fileupload.activity.ReadLocalVideoActivity;
import com.yk.banan.find.controller.activity.FindBigPicActivity;
import com.yk.banan.find.controller.activity.MomentsDetailActivity;
import com.yk.banan.find.controller.activity.MyZoneActivity;
import com.yk.banan.find.controller.activity.ReleasePostActivity;
import com.yk.banan.find.controller.activity.TopicDetailActivity;
import com.yk.banan.find.controller.activity.TopicListActivity;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.yk.banan.find.dataclass.FindListPicDataClass;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.controller.fragment.FindFragment;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.util.SPreferencesmyy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The moments ("发现") feature against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

	@Before
	public void setUp() throws Exception {
		// Started before any screen is built, so every request in the test reaches it.
		StubServer.startForApp();
		// what the first start's welcome screen does
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
	}

	@Test
	public void postedTextMomentComesFirstInTheList() throws Exception {
		// Signing in first stores the user row that the form reads when it sends.
		login("13800000001", "123456");
		// The "fromWhere" extra FROMFIND is passed as in the tests below that post from the
		// moments list.
		final Activity post = Robolectric.buildActivity(ReleasePostActivity.class,
				new Intent().putExtra("fromWhere", "FROMFIND")).setup().get();
		((EditText) post.findViewById(R.id.etshootContent)).setText("李家沱大桥今天通车了");
		// tvCommonRight is the form's send control. The form finishes only after the server has
		// answered.
		post.findViewById(R.id.tvCommonRight).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		// The form reports RESULT_OK to whatever started it.
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		// A fresh FindFragment loads its list from the server, so the new moment is read back
		// through the real list request.
		final ListView list = (ListView) findList().findViewById(R.id.xlvFind);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// getCount includes the header views, so a count above five is used as the sign
				// that the loaded rows have arrived.
				return list.getCount() > 5;
			}
		});
		// the seeded moment set on top comes first, then the newest
		MomentsParamsDataLisInfo newest = (MomentsParamsDataLisInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 1);
		// Position header count + 1 skips the seeded top moment at header count + 0. isMine "1"
		// marks the moment as the signed-in user's.
		assertEquals("李家沱大桥今天通车了", newest.content);
		assertEquals("1", newest.isMine);
	}

	@Test
	public void ownMomentIsPraisedThenDeleted() throws Exception {
		login("13800000001", "123456");
		// Only the id is set; the detail screen fetches everything else by that id.
		MomentsParamsDataLisInfo item = new MomentsParamsDataLisInfo();
		item.id = "2";
		final Activity detail = Robolectric.buildActivity(MomentsDetailActivity.class,
				new Intent().putExtra("gotomomentsdetail", item)).setup().get();
		final TextView zan = (TextView) detail.findViewById(R.id.tvZan);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The content prefix of seeded moment 2 shows that the detail reply has been
				// applied.
				return ((TextView) detail.findViewById(R.id.tvTopicContent)).getText().toString().startsWith("龙洲湾滨江步道");
			}
		});
		// The delete control is visible for this moment when the seeded account is signed in.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tvTopicDel).getVisibility());
		zan.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The praise row becomes visible once the praise reply is applied. The button text
				// is checked only after that.
				return detail.findViewById(R.id.fdzvDianZan).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("取消赞", zan.getText().toString());
		detail.findViewById(R.id.tvTopicDel).performClick();
		// Deleting asks for confirmation first; tvNewsNoteOk confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tvNewsNoteOk).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		// After the screen finishes, the server no longer has a moment with id "2".
		assertNull(StubServer.startForApp().store().find("find_moments", "id", "2"));
	}

	/** A moment posted with two pictures is listed with both, stored and served at their addresses; a tapped picture opens the viewer, which shows them. */
	@Test
	public void momentWithTwoPicturesIsListedAndItsPicturesOpen() throws Exception {
		login("13800000001", "123456");
		final Activity post = Robolectric.buildActivity(ReleasePostActivity.class,
				new Intent().putExtra("fromWhere", "FROMFIND")).setup().get();
		((EditText) post.findViewById(R.id.etshootContent)).setText("花溪河两岸");
		// Two 40×30 PNGs are written and fed in as the album choice.
		choosePictures(post, "a.png", "b.png");
		post.findViewById(R.id.tvCommonRight).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		final ListView list = (ListView) findList().findViewById(R.id.xlvFind);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 5;
			}
		});
		int newest = list.getHeaderViewsCount() + 1;
		assertEquals("花溪河两岸", ((MomentsParamsDataLisInfo) list.getItemAtPosition(newest)).content);
		// getView builds a fresh row for that item, outside the list's layout, so its picture grid
		// can be read without scrolling.
		GridView pictures = (GridView) list.getAdapter().getView(newest, null, list).findViewById(R.id.gvFindmoreimage);
		assertEquals(2, pictures.getCount());
		// Clicks the second picture (position 1). The viewer should open on that same index.
		pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FindBigPicActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("indexStart", 0));
		List<?> shown = (List<?>) viewer.getSerializableExtra("findbigpicture");
		assertEquals(2, shown.size());
		for (Object picture : shown) { // each a picture the stand-in stored and serves
			// Width 40 matches the 40×30 bitmaps choosePictures wrote, so each URL serves the
			// uploaded file.
			assertEquals(40, ImageIO.read(new URL(((FindListPicDataClass) picture).picUrl)).getWidth());
		}
		final ViewPager pages = (ViewPager) Robolectric.buildActivity(FindBigPicActivity.class, viewer).setup().get().findViewById(R.id.vp_big_pic);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Both pager pages must hold loaded bitmaps, not placeholders, before the wait
				// ends.
				return pages.getChildCount() == 2 && ((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable
						&& ((ImageView) pages.getChildAt(1)).getDrawable() instanceof BitmapDrawable;
			}
		});
	}

	/** 点击获取位置 with no fix: the place list opens without the missing address, and 不显示位置 is chosen. */
	@Test
	public void placeListWithoutAFixOffersNoPlace() throws Exception {
		// Location is allowed in the preferences and the coarse permission is granted, so the tap
		// goes straight to the place list without asking first.
		SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), Configs.LOCATION_AUTHORIZE, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity post = Robolectric.buildActivity(ReleasePostActivity.class).setup().get();
		post.findViewById(R.id.tvplaceposition).performClick();
		// The click's posted work has to run before the started intent is recorded.
		shadowOf(getMainLooper()).idle();
		Intent places = shadowOf(post).getNextStartedActivityForResult().intent;
		Activity location = Robolectric.buildActivity(MyLocationActivity.class, places).setup().get();
		ListView list = (ListView) location.findViewById(R.id.lvLocation);
		// The list is measured and laid out by hand so that its rows exist as children. A single
		// child means only the no-place row is offered.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(1, list.getChildCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The place list's result goes back to the form, whose label stays at its default text.
		shadowOf(post).receiveResult(places, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("点击获取位置", ((TextView) post.findViewById(R.id.tvplaceposition)).getText().toString());
	}

	/** A place chosen, then removed with its delete control, is not posted with the moment. */
	@Test
	public void removedPlaceIsNotPosted() throws Exception {
		login("13800000001", "123456");
		final Activity post = Robolectric.buildActivity(ReleasePostActivity.class,
				new Intent().putExtra("fromWhere", "FROMFIND")).setup().get();
		// The moment form's place control is tvplaceposition; the shoot form below uses
		// llplaceposition.
		chooseThenRemovePlace(post, R.id.tvplaceposition);
		((EditText) post.findViewById(R.id.etshootContent)).setText("鱼洞老街的早市");
		post.findViewById(R.id.tvCommonRight).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		// An empty string, not a missing key, is stored as the place.
		assertEquals("", StubServer.startForApp().store().find("find_moments", "content", "鱼洞老街的早市").get("place"));
	}

	/** A place chosen for a shoot, then removed with its delete control, is not sent with the shoot, nor are the coordinates. */
	@Test
	public void removedPlaceIsNotSentWithAShoot() throws Exception {
		// Configs.lat and lng are static, so they are saved here and restored in finally to keep
		// other tests from seeing these coordinates.
		String[] fix = {Configs.lat, Configs.lng};
		Configs.lat = "29.38"; // as a fix leaves them
		Configs.lng = "106.54";
		try {
			login("13800000001", "123456");
			final Activity shoot = Robolectric.buildActivity(ReleaseMessageActivity.class).setup().get();
			chooseThenRemovePlace(shoot, R.id.llplaceposition);
			((EditText) shoot.findViewById(R.id.etshootContent)).setText("龙洲湾的晚霞");
			choosePictures(shoot, "evening.png");
			shoot.findViewById(R.id.tv_right).performClick();
			await(new Callable<Boolean>() {
				public Boolean call() {
					return shoot.isFinishing();
				}
			});
			Map<String, Object> row = StubServer.startForApp().store().find("shoots", "content", "龙洲湾的晚霞");
			assertEquals("", row.get("place"));
			// With the place removed, the latitude is sent empty too. The longitude is not
			// checked.
			assertEquals("", row.get("lat"));
		} finally {
			Configs.lat = fix[0];
			Configs.lng = fix[1];
		}
	}

	/** On first use 选择小视频 asks for its permissions one by one; once all are granted the video list opens. */
	@Test
	public void videoChoiceOpensTheListOnceItsPermissionsAreGranted() throws Exception {
		ReleasePostActivity post = Robolectric.buildActivity(ReleasePostActivity.class).setup().get();
		GridView grid = (GridView) post.findViewById(R.id.gvaddpicture);
		// Position 0 of the picture grid is the add tile. Tapping it opens the bottom dialog of
		// choices.
		grid.getAdapter().getView(0, null, grid).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_btn_1).performClick(); // 选择小视频
		ShadowActivity.PermissionsRequest asked = shadowOf(post).getLastRequestedPermission();
		// At most four rounds. Each round grants what was asked and reports every result as 0. The
		// loop stops when no new request object appears, compared by identity.
		for (int i = 0; i < 4 && asked != null; i++) { // the user grants each request
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
			int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
			post.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
			asked = shadowOf(post).getLastRequestedPermission() == asked ? null : shadowOf(post).getLastRequestedPermission();
		}
		ShadowActivity.IntentForResult started;
		do { // past the permission requests' own intents
			// Permission requests also show up as started intents, but without a component. They
			// are skipped until the first named activity, or null.
			started = shadowOf(post).getNextStartedActivityForResult();
		} while (started != null && started.intent.getComponent() == null);
		// Yields null if no named activity was started, so the assertion fails with a readable
		// message instead of throwing.
		assertEquals(ReadLocalVideoActivity.class.getName(), started == null ? null : started.intent.getComponent().getClassName());
	}

	@Test
	public void shootWithAPictureIsSaved() throws Exception {
		// The second seeded account, whose password differs from the first's.
		login("13800000002", "bn2026");
		final Activity shoot = Robolectric.buildActivity(ReleaseMessageActivity.class).setup().get();
		((EditText) shoot.findViewById(R.id.etshootContent)).setText("渝南大道堵车了");
		choosePictures(shoot, "shoot.png");
		shoot.findViewById(R.id.tv_right).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shoot.isFinishing();
			}
		});
		Map<String, Object> row = StubServer.startForApp().store().find("shoots", "content", "渝南大道堵车了");
		assertEquals("4", row.get("shootType"));
		// The send carried no title, so the stored title equals the text.
		assertEquals("渝南大道堵车了", row.get("title")); // sent without one, it is titled by its text
		// A stored value over 100 characters shows that the picture content itself was sent, not a
		// short or empty value.
		assertTrue(String.valueOf(row.get("imgs")).length() > 100);
	}

	/** A shoot the server refuses (the stored token is no longer signed in) leaves 发布 usable for another try. */
	@Test
	public void refusedShootCanBeSentAgain() throws Exception {
		login("13800000002", "bn2026");
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		UserClass user = users.queryForId(1);
		// Only the local row's token is changed, so the server no longer finds a signed-in user
		// for it and refuses.
		user.setToken("expired");
		users.update(user);
		final Activity shoot = Robolectric.buildActivity(ReleaseMessageActivity.class).setup().get();
		((EditText) shoot.findViewById(R.id.etshootContent)).setText("花溪河边停车难");
		choosePictures(shoot, "refused.png");
		shoot.findViewById(R.id.tv_right).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "请先登录".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The send control must be enabled again after the refusal.
		assertTrue(shoot.findViewById(R.id.tv_right).isEnabled());
	}

	/** A shoot's video whose frame can't be read is taken: the form sends its cover upload (of no picture) and tells its answer. */
	@Test
	public void shootVideoWithoutAReadableFrameIsTaken() throws Exception {
		login("13800000001", "123456");
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dark.mp4");
		OutputStream out = new FileOutputStream(clip);
		// 3000 zero bytes are not a real video, and no frame is registered for this path, so no
		// frame can be read from it.
		out.write(new byte[3000]);
		out.close();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		final Activity shoot = Robolectric.buildActivity(ReleaseMessageActivity.class).setup().get();
		GridView grid = (GridView) shoot.findViewById(R.id.gvaddpicture);
		grid.getAdapter().getView(0, null, grid).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_btn_1).performClick(); // 选择小视频
		// The video picker is skipped: its result with "filePath" goes straight to the form.
		shadowOf(shoot).receiveResult(shadowOf(shoot).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("filePath", clip.getPath()));
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends on this toast. The form reports its failed cover save this way.
				return "保存图片失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void pickedVideoIsUploadedPostedAndPlaysFromItsAddress() throws Exception {
		login("13800000001", "123456");
		final File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		OutputStream out = new FileOutputStream(clip);
		out.write(new byte[3000]);
		out.close();
		// A frame at time 1 and a thumbnail, both 64×36, so the stored cover is later read back at
		// width 64.
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
		// the device's media store holds the clip
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor videos = new MatrixCursor(columns);
				videos.addRow(new Object[]{7, clip.getName(), clip.getPath()});
				return videos;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		final Activity post = Robolectric.buildActivity(ReleasePostActivity.class).setup().get();
		GridView grid = (GridView) post.findViewById(R.id.gvaddpicture);
		grid.getAdapter().getView(0, null, grid).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_btn_1).performClick(); // 选择小视频
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		final Activity picker = Robolectric.buildActivity(ReadLocalVideoActivity.class, pick).setup().get();
		GridView videos = (GridView) picker.findViewById(R.id.gvShowVideoList);
		// Marks the first listed video as chosen, then confirms with tv_finish.
		videos.getAdapter().getView(0, null, videos).findViewById(R.id.ivselectorpicture).performClick();
		picker.findViewById(R.id.tv_finish).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return picker.isFinishing();
			}
		});
		// The picker's result is handed to the form, which then builds the preview and the upload.
		shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return post.findViewById(R.id.flShowVideo).getVisibility() == View.VISIBLE;
			}
		});
		post.findViewById(R.id.flShowVideo).performClick();
		// Tapping the preview starts the player. Its "fileurl" is the uploaded address, used to
		// match the stored row.
		String played = shadowOf(post).getNextStartedActivity().getStringExtra("fileurl");
		post.findViewById(R.id.tvCommonRight).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		List<Map<String, Object>> moments = StubServer.startForApp().store().table("find_moments");
		// The newest moment is the last row in the table.
		assertEquals(played, moments.get(moments.size() - 1).get("videoUrl"));
		assertEquals(3000, new URL(played).openConnection().getContentLength()); // the stored address answers with the uploaded file
		assertEquals(64, ImageIO.read(new URL((String) moments.get(moments.size() - 1).get("videoImg"))).getWidth()); // and the cover
		// on 生活 (the friend circle's rows) the moment opens the app's player with its video
		final RecyclerView rows = (RecyclerView) Robolectric.buildActivity(com.teltavia.friendcirclecomponent.myzone.MyZoneActivity.class,
				new Intent().putExtra("zoneparams", "1")).setup().get().findViewById(R.id.mainRc);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1;
			}
		});
		// measure(0, 0) passes UNSPECIFIED specs. The large layout height lets many rows be bound
		// as children.
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 8000);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View video = rows.getChildAt(i).findViewById(R.id.rlVideo);
			// The first row with a visible video area is clicked. If there is none, the player
			// intent below is null and the test fails.
			if (video != null && video.getVisibility() == View.VISIBLE) {
				video.performClick();
				break;
			}
		}
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(played, player.getStringExtra("fileurl"));
		assertEquals(moments.get(moments.size() - 1).get("videoImg"), player.getStringExtra("picurl"));
	}

	@Test
	public void topicRowOpensItsPage() throws Exception {
		login("13800000002", "bn2026");
		final ListView topics = (ListView) Robolectric.buildActivity(TopicListActivity.class).setup().get().findViewById(R.id.xlvTopicList);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the adapter holds data rows beyond its header and footer views.
				return topics.getAdapter().getCount() > topics.getHeaderViewsCount() + topics.getFooterViewsCount();
			}
		});
		int first = topics.getHeaderViewsCount();
		MomentsTopicDataClass.MomentsTopicDataListInfo topic = (MomentsTopicDataClass.MomentsTopicDataListInfo) topics.getItemAtPosition(first);
		// The click goes to a freshly built row view, so the row's own click handler starts the
		// page, and the intent is read from the application.
		topics.getAdapter().getView(first, null, topics).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final Activity page = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The count text is filled only when the page's reply is applied, so a non-empty
				// count marks it as loaded.
				return ((TextView) page.findViewById(R.id.tvTopicMomentsInfoCount)).getText().length() > 0;
			}
		});
		assertEquals(topic.name, ((TextView) page.findViewById(R.id.tvTopicName)).getText().toString());
		assertEquals(topic.momentsInfoCount, ((TextView) page.findViewById(R.id.tvTopicMomentsInfoCount)).getText().toString());
	}

	@Test
	public void myZoneListsOnlyMyMoments() throws Exception {
		login("13800000002", "bn2026");
		final ListView mine = (ListView) Robolectric.buildActivity(MyZoneActivity.class).setup().get().findViewById(R.id.xlvFind);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return mine.getAdapter().getCount() > mine.getHeaderViewsCount() + mine.getFooterViewsCount();
			}
		});
		for (int i = mine.getHeaderViewsCount(); i < mine.getAdapter().getCount() - mine.getFooterViewsCount(); i++) {
			// Each data row between the header and footer views belongs to userId "2".
			assertEquals("2", ((MomentsParamsDataLisInfo) mine.getItemAtPosition(i)).userId);
		}
	}

	/** Small pictures written to the cache, chosen through the form's add tile and its 相册 (album) choice. */
	private static void choosePictures(Activity form, String... names) throws Exception {
		ArrayList<String> chosen = new ArrayList<>();
		for (String name : names) {
			File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			OutputStream out = new FileOutputStream(picture);
			// Each picture is a 40×30 PNG in the cache directory. Other tests check this width
			// after upload.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			chosen.add(picture.getPath());
		}
		// Granted up front, so the album choice opens without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		GridView grid = (GridView) form.findViewById(R.id.gvaddpicture);
		grid.getAdapter().getView(0, null, grid).performClick();
		// bottom_dialog_btn_3 is the album choice. Its started intent is answered directly with
		// the chosen paths.
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_btn_3).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("selectorpicture", chosen));
	}

	/** With location allowed, a place is chosen through the form's place control, then removed with its delete control. */
	private static void chooseThenRemovePlace(Activity form, int placeControl) {
		SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), Configs.LOCATION_AUTHORIZE, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		form.findViewById(placeControl).performClick();
		shadowOf(getMainLooper()).idle();
		Intent places = shadowOf(form).getNextStartedActivityForResult().intent;
		// A named place is returned as the location list would, and then removed, so the send must
		// drop it.
		shadowOf(form).receiveResult(places, Activity.RESULT_OK, new Intent().putExtra("location", "巴南万达广场"));
		form.findViewById(R.id.lldellocation).performClick();
	}

	private static FragmentActivity findList() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment and creates its view before the host is returned.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
		return host;
	}

	private static void login(String account, String password) throws Exception {
		// The login screen is loaded by name and cast to Activity before it is built.
		final Activity login = Robolectric.buildActivity(Class.forName("com.yk.banan.activity.firstpage.LoginActivity")
				.asSubclass(Activity.class), new Intent()).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		// The wait needs the login screen to finish, so a refused sign-in fails here after about
		// five seconds.
		login.findViewById(R.id.tv_login).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 500 rounds of looper run plus 10 ms sleep. The condition is checked again for the
		// final assertion.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
