/*
 * Drives the older forum, politics, share and picture-picking screens under Robolectric against a
 * StubServer started before each test. The tests check what the lists show, which intents the
 * screens start and what the server's store tables hold. Each test builds activities directly and
 * reads list rows through OldScreens.rows. Because lists fill after a screen loads, each test
 * polls with OldScreens.waitFor before asserting. Screens that a click starts are built with
 * OldScreens.next, and results between screens are handed on by hand with receiveResult. Private
 * helpers find fragments' lists and write test pictures, and a nested ContentProvider serves a
 * fixed cursor as the media store.
 */
package com.yk.banan.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.banan.R;
import com.yk.banan.fragment.BBSFragment;
import com.yk.banan.fragment.ShareFragment;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.yk.banan.ui.OldScreens.actionBarView;
import static com.yk.banan.ui.OldScreens.next;
import static com.yk.banan.ui.OldScreens.pull;
import static com.yk.banan.ui.OldScreens.rows;
import static com.yk.banan.ui.OldScreens.publishSignedIn;
import static com.yk.banan.ui.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older interaction screens: the forum and politics tabs, topics and replies, shares, and picking pictures. */
@RunWith(RobolectricTestRunner.class)
public class OldForumTest {
	/**
	 * Set before every test; the tests read its store() tables back to check what a publish wrote
	 * or that nothing was written.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test's screens talk to a server started for that test.
		server = StubServer.startForApp();
	}

	/** Each tab lists its sections; a section opens its topics with the list's page type, a topic its text and replies. */
	@Test
	public void forumTabsListSectionsThenTopicsThenReplies() throws Exception {
		// setup() takes the activity through create, start and resume, so both tab fragments and
		// their views exist before sections() searches the fragment manager.
		InteractionActivity interaction = Robolectric.buildActivity(InteractionActivity.class).setup().get();
		// Both tabs are BBSFragment instances that differ only in their PAGE_TYPE argument, which
		// is how sections() tells them apart.
		final ListView politics = sections(interaction, BBSFragment.PAGE_POLITICS);
		final ListView forum = sections(interaction, BBSFragment.PAGE_BBS);
		// The two tabs load separately, so the test waits until each one shows its two sections.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(politics, R.id.item_lv_bbs_list_section_tv_title).size() == 2
						&& rows(forum, R.id.item_lv_bbs_list_section_tv_title).size() == 2;
			}
		});
		assertEquals(Arrays.asList("区长信箱", "民生热线"), rows(politics, R.id.item_lv_bbs_list_section_tv_title));
		// The topic counts are drawn with a leading space, hence " 2" and " 0" rather than "2" and
		// "0".
		assertEquals(Arrays.asList(" 2", " 0"), rows(politics, R.id.item_lv_bbs_list_section_tv_topic_count));
		politics.performItemClick(null, 1, 0);
		// getNextStartedActivity removes this intent from the queue, so the next(interaction, ...)
		// call below picks up the forum tab's intent and not the politics one.
		assertEquals(BbsTopicListActivity.PAGE_POLITICS, shadowOf(interaction).getNextStartedActivity().getIntExtra("EXTRA_PAGE_TYPE", 0));

		forum.performItemClick(null, 1, 0);
		BbsTopicListActivity topics = next(interaction, BbsTopicListActivity.class);
		final XListView topicList = (XListView) topics.findViewById(R.id.bbs_topic_list_xlv_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(topicList, R.id.item_lv_bbs_topic_list_tv_title).size() == 2;
			}
		});
		assertEquals(Arrays.asList("鱼洞老街周末好热闹", "龙洲湾夜景真美"), rows(topicList, R.id.item_lv_bbs_topic_list_tv_title));
		// The second topic has two replies, and those two are the rows checked on its screen
		// below.
		assertEquals(Arrays.asList("0", "2"), rows(topicList, R.id.item_lv_bbs_topic_list_tv_reply));
		// Position 2 opens the second topic, "龙洲湾夜景真美", as the title check below shows, so
		// position 0 is a header row rather than a topic.
		topicList.performItemClick(null, 2, 0);
		// peek leaves the intent queued, so next(topics, ...) can still build BBSTopicActivity
		// from it.
		Intent opened = shadowOf(topics).peekNextStartedActivity();
		// The default is true, so this passes only when the extra is present and false, which
		// marks a forum topic rather than a politics one.
		assertFalse(opened.getBooleanExtra("EXTRA_POLITICS_SECTION", true));

		BBSTopicActivity topic = next(topics, BBSTopicActivity.class);
		final ListView replies = (ListView) topic.findViewById(R.id.bbs_topic_ilv_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(replies, R.id.item_lv_bbs_topic_reply_list_tv_content).size() == 2;
			}
		});
		assertEquals("龙洲湾夜景真美", ((TextView) topic.findViewById(R.id.bbs_topic_tv_title)).getText().toString());
		assertEquals(Arrays.asList("13800000002", "13800000001"), rows(replies, R.id.item_lv_bbs_topic_reply_list_tv_user_name));
		// The topic's single picture appears as the one item in the image grid.
		assertEquals(1, ((GridView) topic.findViewById(R.id.bbs_topic_gv_image_list)).getAdapter().getCount());
	}

	/** On a second visit to a section, a member's new topic is listed after a pull, and a reply to it under the topic. */
	@Test
	public void publishedTopicAndReplyAreListed() throws Exception {
		// Section "2", 美食天地, is opened as a forum page; the same intent serves both visits.
		Intent section = new Intent().putExtra("EXTRA_SECTION_ID", "2").putExtra("EXTRA_SECTION_NAME", "美食天地")
				.putExtra("EXTRA_PAGE_TYPE", BbsTopicListActivity.PAGE_BBS);
		// The first visit only has to finish listing the section's one topic.
		BbsTopicListActivity first = Robolectric.buildActivity(BbsTopicListActivity.class, section).setup().get();
		listed((XListView) first.findViewById(R.id.bbs_topic_list_xlv_list), R.id.item_lv_bbs_topic_list_tv_title, 1);
		// the second visit draws the first one's cache and refreshes it
		BbsTopicListActivity topics = Robolectric.buildActivity(BbsTopicListActivity.class, section).setup().get();
		final XListView topicList = (XListView) topics.findViewById(R.id.bbs_topic_list_xlv_list);
		// listed also waits until the list is no longer open, so the cached draw and its refresh
		// are both done before the publish starts.
		listed(topicList, R.id.item_lv_bbs_topic_list_tv_title, 1);
		// The action bar's right image button opens the topic publish screen.
		actionBarView(topics, R.id.actionbar_strb_rl_image_btn_right).performClick();
		BBSPublishActivity publish = next(topics, BBSPublishActivity.class);
		((EditText) publish.findViewById(R.id.bbs_publish_et_title)).setText("李家沱的小面");
		((EditText) publish.findViewById(R.id.bbs_publish_et_content)).setText("牛肉面十二块，汤很鲜。");
		publishSignedIn(publish, actionBarView(publish, R.id.actionbar_strb_btn_simple_btn_right_transparent));

		// The pull reloads the list; two rows means the new topic plus the one already there.
		pull(topicList);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(topicList, R.id.item_lv_bbs_topic_list_tv_title).size() == 2;
			}
		});
		assertEquals("李家沱的小面", rows(topicList, R.id.item_lv_bbs_topic_list_tv_title).get(0));
		assertEquals("13800000001", rows(topicList, R.id.item_lv_bbs_topic_list_tv_user_name).get(0));

		// Position 1 is the first row after the header, which is the new topic checked above.
		topicList.performItemClick(null, 1, 0);
		BBSTopicActivity topic = next(topics, BBSTopicActivity.class);
		actionBarView(topic, R.id.actionbar_strb_rl_image_btn_right).performClick();
		BBSReplyPublishActivity reply = next(topic, BBSReplyPublishActivity.class);
		((EditText) reply.findViewById(R.id.bbs_reply_publish_et_content)).setText("下次一起去");
		publishSignedIn(reply, actionBarView(reply, R.id.actionbar_strb_btn_simple_btn_right_transparent));

		// A new BBSTopicActivity built from the same intent loads its replies again, so the reply
		// is read back from the server.
		BBSTopicActivity again = Robolectric.buildActivity(BBSTopicActivity.class, topic.getIntent()).setup().get();
		final ListView replies = (ListView) again.findViewById(R.id.bbs_topic_ilv_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(replies, R.id.item_lv_bbs_topic_reply_list_tv_content).size() == 1;
			}
		});
		assertEquals("下次一起去", rows(replies, R.id.item_lv_bbs_topic_reply_list_tv_content).get(0));
	}

	/** A topic without text, a reply without text or a share without text is refused before anything is sent. */
	@Test
	public void emptyPublishIsRefused() {
		// The post count before any attempt; it is compared at the end to show that no refused
		// topic was stored.
		int topics = server.store().table("old_bbs_posts").size();
		BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class,
				new Intent().putExtra("BBS_COLUMN_ID", "1")).setup().get();
		((EditText) publish.findViewById(R.id.bbs_publish_et_title)).setText("只有标题");
		// With a title but no content, the send is refused with a toast.
		actionBarView(publish, R.id.actionbar_strb_btn_simple_btn_right_transparent).performClick();
		assertEquals("请输入需要内容！", ShadowToast.getTextOfLatestToast());
		// A refusal starts no other screen.
		assertNull(shadowOf(publish).getNextStartedActivity());

		// The reply screen gets only a post id and no text at all.
		BBSReplyPublishActivity reply = Robolectric.buildActivity(BBSReplyPublishActivity.class,
				new Intent().putExtra("EXTRA_BBS_POST_ID", "1")).setup().get();
		actionBarView(reply, R.id.actionbar_strb_btn_simple_btn_right_transparent).performClick();
		assertEquals("请输入需要内容！", ShadowToast.getTextOfLatestToast());

		SharePublishActivity share = Robolectric.buildActivity(SharePublishActivity.class).setup().get();
		actionBarView(share, R.id.actionbar_strb_btn_simple_btn_right_transparent).performClick();
		assertEquals("请输入需要分享的内容!", ShadowToast.getTextOfLatestToast());
		// A refusal leaves each screen open.
		assertFalse(publish.isFinishing() || reply.isFinishing() || share.isFinishing());
		assertEquals(topics, server.store().table("old_bbs_posts").size());
	}

	/** The share tab lists the shares; on a second visit a share with a picture is stored with its upload and listed first after a pull. */
	@Test
	public void shareWithPictureIsStoredAndListed() throws Exception {
		// The first visit only fills the share cache; its activity is not used again.
		shares(Robolectric.buildActivity(InteractionActivity.class).setup().get());
		// the second visit draws the first one's cache and refreshes it
		InteractionActivity interaction = Robolectric.buildActivity(InteractionActivity.class).setup().get();
		final XListView shares = shares(interaction);
		View shareView = fragment(interaction, ShareFragment.class).getView();
		// Shares are listed by floor, with the higher floor first.
		assertEquals(Arrays.asList("2楼", "1楼"), rows(shares, R.id.item_xlv_share_list_tv_level));
		shareView.findViewById(R.id.fragment_share_ibtn_publish).performClick();

		SharePublishActivity publish = next(interaction, SharePublishActivity.class);
		((EditText) publish.findViewById(R.id.share_publish_et_content)).setText("花溪河边的银杏黄了");
		// The pick button starts PickImageActivity; its intent is kept so the picker's result can
		// be handed back against it.
		publish.findViewById(R.id.share_publish_ibtn_pick_image).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivity();
		assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
		// A 1234-byte file, so the stored upload's size can be checked exactly.
		File photo = photo("ginkgo.jpg", 1234);
		// Simulates the picker returning RESULT_ALBUM_OK with one path, using the same extra key
		// the picker's result carries in the album test.
		shadowOf(publish).receiveResult(pick, PickImageActivity.RESULT_ALBUM_OK, new Intent()
				.putStringArrayListExtra("EXTRA_IMAGE_URL_LIST", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		// The chosen picture shows as the one item in the atlas grid.
		assertEquals(1, ((GridView) publish.findViewById(R.id.share_publish_gv_atlas)).getAdapter().getCount());
		publishSignedIn(publish, actionBarView(publish, R.id.actionbar_strb_btn_simple_btn_right_transparent));
		// Uploads are appended, so the last row is this share's picture, with the name and byte
		// count of the file written above.
		List<Map<String, Object>> uploads = server.store().table("old_uploads");
		assertEquals("ginkgo.jpg", uploads.get(uploads.size() - 1).get("name"));
		assertEquals(1234L, uploads.get(uploads.size() - 1).get("size"));

		// After the pull, three messages are listed: the two earlier shares and the new one, which
		// comes first.
		pull(shares);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(shares, R.id.item_xlv_share_list_tv_message).size() == 3;
			}
		});
		assertEquals("花溪河边的银杏黄了", rows(shares, R.id.item_xlv_share_list_tv_message).get(0));
	}

	/** The album lists the picture folders; a folder's chosen pictures go back through the picker to its caller. */
	@Test
	public void albumPicturesChosenInAFolderAreReturned() throws Exception {
		final File photo = photo("river.jpg", 10);
		// A cursor with a single DATA column whose one row is the photo's path, which is what the
		// album reads as a media store image.
		MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
		images.addRow(new Object[]{photo.getPath()});
		// The static field is set before the provider is created, because query() returns whatever
		// it holds at call time.
		Images.cursor = images;
		// Registered under MediaStore.AUTHORITY, so the album's media store queries reach Images.
		Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// A plain activity acts as the caller, so the picker is started for a result and that
		// result can be read at the end.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		caller.startActivityForResult(new Intent(caller, PickImageActivity.class), 3);
		PickImageActivity picker = next(caller, PickImageActivity.class);
		picker.findViewById(R.id.pick_image_btn_from_album).performClick();
		AlbumActivity album = next(picker, AlbumActivity.class);
		final GridView folders = (GridView) album.findViewById(R.id.album_gv_image_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(folders, R.id.item_gv_ablum_tv_folder_name).size() == 1;
			}
		});
		// The folder is named after the photo's parent directory, DCIM, from photo().
		assertEquals(photo.getParentFile().getName(), rows(folders, R.id.item_gv_ablum_tv_folder_name).get(0));
		folders.performItemClick(null, 0, 0);

		ImageGridActivity grid = next(album, ImageGridActivity.class);
		GridView pictures = (GridView) grid.findViewById(R.id.image_grid_gv_image_list);
		// A row view built by the adapter is passed as the clicked view, instead of null as in the
		// other clicks, so the click handler gets a real view for position 0.
		pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
		actionBarView(grid, R.id.actionbar_strb_btn_simple_btn_right_transparent).performClick();
		// The send button sets the grid's result to the chosen paths.
		Intent chosen = shadowOf(grid).getResultIntent();
		assertEquals(Arrays.asList(photo.getPath()), chosen.getStringArrayListExtra("EXTRA_IMAGE_URL_LIST"));

		// Each result is handed to the screen that started it, first grid to album and then album
		// to picker, matching the intent each screen was started with.
		shadowOf(album).receiveResult(grid.getIntent(), Activity.RESULT_OK, chosen);
		shadowOf(picker).receiveResult(album.getIntent(), Activity.RESULT_OK, shadowOf(album).getResultIntent());
		// The picker turns an album OK into its own RESULT_ALBUM_OK and passes the same path list
		// on to its caller.
		assertEquals(PickImageActivity.RESULT_ALBUM_OK, shadowOf(picker).getResultCode());
		assertEquals(Arrays.asList(photo.getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("EXTRA_IMAGE_URL_LIST"));
	}

	/** Waits until the list shows that many rows with no refresh running. */
	private static void listed(final XListView list, final int textId, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Matching the count alone could succeed while a refresh is still open; both must
				// hold at once.
				return rows(list, textId).size() == count && !list.isOpen();
			}
		});
	}

	/** Opens the share tab and waits for its two shares. */
	private static XListView shares(InteractionActivity interaction) throws Exception {
		// The share tab is clicked before the ShareFragment is looked up, so its view is the one
		// holding the share list.
		interaction.findViewById(R.id.tabindicator_interaction_tv_sharing).performClick();
		XListView shares = (XListView) fragment(interaction, ShareFragment.class).getView().findViewById(R.id.fragment_share_lv_list);
		listed(shares, R.id.item_xlv_share_list_tv_message, 2);
		return shares;
	}

	/** The section list of the InteractionActivity tab of the given page type. */
	private static ListView sections(InteractionActivity interaction, int pageType) {
		// Scans every fragment the activity's manager holds and returns the refreshable inner
		// ListView of the first BBSFragment whose PAGE_TYPE argument matches.
		for (Fragment page : interaction.getSupportFragmentManager().getFragments()) {
			if (page instanceof BBSFragment && page.getArguments().getInt("PAGE_TYPE") == pageType) {
				return ((PullToRefreshListView) page.getView().findViewById(R.id.fragment_bbs_plv_section_list)).getRefreshableView();
			}
		}
		// Fails the test when no tab of that page type exists.
		throw new AssertionError("no tab of page type " + pageType);
	}

	/**
	 * Returns the first fragment of the given class that the manager holds, or fails the test when
	 * there is none.
	 */
	private static Fragment fragment(InteractionActivity interaction, Class<? extends Fragment> type) {
		for (Fragment page : interaction.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(page)) {
				return page;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static File photo(String name, int bytes) throws Exception {
		// Files go under the app cache's DCIM directory, so every picture made here shares one
		// parent folder; mkdirs makes that folder if it does not exist yet.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		File photo = new File(dir, name);
		FileOutputStream out = new FileOutputStream(photo);
		// The file holds the given number of zero bytes, so its length equals the bytes argument.
		out.write(new byte[bytes]);
		out.close();
		return photo;
	}

	/** The pictures of the device's media store, as a query finds them. */
	public static class Images extends ContentProvider {
		/**
		 * Shared by every instance; a test sets it before the provider is created, and it stays
		 * set for later queries.
		 */
		static Cursor cursor;

		@Override
		public boolean onCreate() {
			// Returns true so the provider counts as loaded once it is created.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Insert, delete and update change nothing; they report null or zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
