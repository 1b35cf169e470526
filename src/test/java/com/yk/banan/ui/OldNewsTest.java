package com.yk.banan.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.fragment.NewsColumnFragment;
import com.yk.banan.sqlite.DataBaseManager;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.view.CommentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older news, politics, vision, special and search screens and the push receiver against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldNewsTest {
	private static final String SEARCH_NEWS = "http://203.0.113.10:40080/banan/client_news!search_news.do";
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** The 巴南 column shows its newest five in the head carousel and the rest as rows, each opening the screen of its type. */
	@Test
	public void columnListsNewsAndOpensEachByItsType() throws Exception {
		Activity index = Robolectric.buildActivity(NewsIndexActivity.class).setup().get();
		final ListView list = list(index, R.id.newscontent_listview, 5);
		NewsEntity head = (NewsEntity) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals(5, head.getHeadEntity().size());
		assertEquals("巴南区冬季旅游季开幕", head.getHeadEntity().get(0).getListTitle());
		assertEquals(2, ((ViewPager) index.findViewById(R.id.news_index_vp_content)).getAdapter().getCount());
		assertEquals(NewsDetailV2Activity.class.getName(), tap(index, list, 1).getComponent().getClassName());
		assertEquals("9102", tap(index, list, 2).getStringExtra("news_id"));
		Intent special = tap(index, list, 3);
		assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
		Intent call = tap(index, list, 4); // a phone row dials its number
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12345", call.getDataString());

		Activity topic = Robolectric.buildActivity(SpecialActivity.class, special).setup().get();
		List<String> titles = titles(list(topic, R.id.special_listview, 6));
		assertEquals(Arrays.asList("专题：冬游巴南", "游玩指南", "东温泉冬季开放时间", "圣灯山腊梅观赏攻略", "出行提示", "冬游线路公交加密"), titles);
	}

	/** The detail needs a signed-in member to comment: an empty comment is refused where it is typed, a posted one is then listed first. */
	@Test
	public void commentPostedOnTheDetailIsListedAndAnEmptyOneRefused() throws Exception {
		Activity guest = detail("9104");
		guest.findViewById(R.id.newsdetail_bottom_input).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		CacheUtils.saveCacheString("userinfo", "{\"status\":\"0\",\"content\":[{\"id\":\"1\",\"username\":\"13800000001\"}]}", app);
		Activity page = detail("9104");
		page.findViewById(R.id.newsdetail_bottom_input).performClick();
		CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.commentaryEditOk).performClick();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.commentaryEditInput)).setText("冬游巴南，值得一去");
		dialog.findViewById(R.id.commentaryEditOk).performClick();
		assertFalse(dialog.isShowing());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "评论成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		page.findViewById(R.id.newsdetail_commend).performClick();
		Activity comments = Robolectric.buildActivity(NewsDetailCommListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		ListView list = list(comments, R.id.action_commlist_listview, 3);
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("冬游巴南，值得一去", ((TextView) first.findViewById(R.id.item_lv_news_comment_tv_content)).getText().toString());
		assertEquals("13800000001", ((TextView) first.findViewById(R.id.item_lv_news_comment_tv_user)).getText().toString());
	}

	/** The page's image tap reaches the screen through its JavaScript object and opens the picture. */
	@Test
	public void detailShowsTheNewsWithRelatedNewsAndItsImagesOpen() throws Exception {
		Activity page = detail("9104");
		ListView related = (ListView) page.findViewById(R.id.newsdetail_relative_list);
		assertEquals(Arrays.asList("巴南区启动冬季森林防火专项行动", "鱼洞老街非遗市集周末开市"), titles(related));
		Object js = shadowOf((WebView) page.findViewById(R.id.news_detail_wv_web_content)).getJavascriptInterface("mWebViewImageListener");
		Method click = js.getClass().getMethod("onImageClick", String.class);
		assertTrue(click.isAnnotationPresent(JavascriptInterface.class));
		String content = shadowOf((WebView) page.findViewById(R.id.news_detail_wv_web_content)).getLastLoadDataWithBaseURL().data;
		click.invoke(js, content.replaceAll("(?s).*onImageClick\\('([^']*)'\\).*", "$1")); // as the page's picture calls it
		Intent zoom = shadowOf(page).getNextStartedActivity();
		assertEquals("http://203.0.113.10:40080/banan/upload/news/9104.png", zoom.getStringExtra("img_url"));
		assertEquals(320, ImageIO.read(new URL(zoom.getStringExtra("img_url"))).getWidth());
	}

	/** 更多 → 字体: the size chosen is kept, and the next page opens at it. */
	@Test
	public void chosenTextSizeOpensTheNextPage() throws Exception {
		Activity page = detail("9104");
		page.findViewById(R.id.newsdetail_more_btn).performClick();
		page.findViewById(R.id.newsdetail_more_front).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogFrontBig).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogFrontClose).performClick();
		WebView next = (WebView) detail("9104").findViewById(R.id.news_detail_wv_web_content);
		assertEquals(20, next.getSettings().getDefaultFontSize());
	}

	/** A link news item loads its page, with the signed-in member's id on a vote link. */
	@Test
	public void linkNewsLoadsItsPageWithTheMemberOnAVote() throws Exception {
		CacheUtils.saveCacheString("userinfo", "{\"status\":\"0\",\"content\":[{\"id\":\"2\"}]}", app);
		Activity page = Robolectric.buildActivity(NewsDetailWebActivity.class, new Intent().putExtra("news_id", "9102")).setup().get();
		final WebView web = (WebView) page.findViewById(R.id.actvity_webview_web);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		assertEquals("http://203.0.113.10:40080/banan/client_vote!index.do?id=1&userId=2", shadowOf(web).getLastLoadedUrl());
		assertEquals("巴南好人评选投票开始", ((TextView) page.findViewById(R.id.actvity_webview_title)).getText().toString());
	}

	/** Search asks for words first, then lists the news whose titles hold them. */
	@Test
	public void searchFindsTheMatchingNews() throws Exception {
		Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent()
				.putExtra("EXTRA_URL", SEARCH_NEWS).putExtra("EXTRA_PARAMS", "newsKey")).setup().get();
		search.findViewById(R.id.search_ok).performClick();
		assertEquals("未输入任何搜素信息", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_ed)).setText("冬季");
		search.findViewById(R.id.search_ok).performClick();
		ListView found = list(search, R.id.search_listview, 4);
		for (String title : titles(found)) {
			assertTrue(title, title.contains("冬季"));
		}
	}

	/** A politics column shows the focus news on top of its own, and its rows open the detail under 政务. */
	@Test
	public void politicsColumnShowsFocusNewsOverItsNews() throws Exception {
		Activity index = Robolectric.buildActivity(PoliticsIndexActivity.class).setup().get();
		ListView list = list(index, R.id.newscontent_listview, 4);
		NewsEntity head = (NewsEntity) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("区政务服务中心延时服务", head.getHeadEntity().get(0).getListTitle());
		assertEquals(Arrays.asList(null, "2026年区级预算执行情况公开", "重大行政决策事项目录公布", "巴南区政府信息公开年度报告"), titles(list));
		assertEquals("政务", tap(index, list, 1).getStringExtra("SECTION_TITLE"));
	}

	/** The news and politics column screens list their column's news again when the system re-creates them (rotation, process restore). */
	@Test
	public void columnScreensListTheirNewsAgainWhenRecreated() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(NewsIndexActivity.class, PoliticsIndexActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			list(controller.get(), R.id.newscontent_listview, 4);
			controller.recreate();
			list(controller.get(), R.id.newscontent_listview, 4);
		}
	}

	/** The older column screens: the news one lists its columns' news; the politics one keeps its columns apart from it. */
	@Test
	public void barScreensListNewsAndKeepTheirColumnsApart() throws Exception {
		Activity news = Robolectric.buildActivity(NewsBarActivity.class).setup().get();
		ListView list = list(news, R.id.newscontent_listview, 4);
		assertEquals("区政府召开常务会议", ((NewsEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getHeadEntity().get(0).getListTitle());
		Robolectric.buildActivity(PoliticsBarActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !CacheUtils.getCacheString("POLITICSBAR", app).isEmpty();
			}
		});
		assertTrue(CacheUtils.getCacheString("POLITICSBAR", app).contains("政务公开"));
		assertFalse(CacheUtils.getCacheString("NEWSBAR", app).contains("政务公开"));
	}

	/** The bar's + takes 民生 and 专题; with 专题 chosen, dropping it there redraws the bar on its first tab. */
	@Test
	public void barRedrawsWhenTheChosenTabIsNoLongerTaken() throws Exception {
		Activity news = Robolectric.buildActivity(NewsBarActivity.class).setup().get();
		list(news, R.id.newscontent_listview, 4);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.newsbar_column)).getChildAt(0);
		tabs.getChildAt(2).performClick(); // +
		tapColumns(news, "民生", "专题");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the new tabs out
		tabs.getChildAt(3).performClick(); // 专题
		tabs.getChildAt(4).performClick();
		tapColumns(news, "专题");
		assertEquals(4, tabs.getChildCount()); // 巴南, 视频, 民生 and +
		ViewPager pager = (ViewPager) news.findViewById(R.id.newsbar_vp_content);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
	}

	/** Column subscription: a further column is taken into mine, a fixed one stays, and back returns the taken ones. */
	@Test
	public void subscriptionReturnsTheTakenColumns() {
		NewsDirEntity fix = columns("2", "巴南", "0");
		NewsDirEntity take = columns("5", "民生", "1");
		Activity bar = Robolectric.buildActivity(NewsBarListActivity.class, new Intent()
				.putExtra(NewsBarListActivity.EXTRA_FIX, fix).putExtra(NewsBarListActivity.EXTRA_TAKE, take)).setup().get();
		GridView mine = (GridView) bar.findViewById(R.id.mytake_fixlistview);
		GridView more = (GridView) bar.findViewById(R.id.mytake_takelistview);
		more.getAdapter().getView(0, null, more).performClick();
		mine.getAdapter().getView(0, null, mine).performClick();
		assertEquals(2, mine.getAdapter().getCount());
		bar.findViewById(R.id.newsdetail_back).performClick();
		assertEquals(200, shadowOf(bar).getResultCode());
		List<NewsEntity> taken = ((NewsDirEntity) shadowOf(bar).getResultIntent().getSerializableExtra("mytake")).getContent();
		assertEquals(1, taken.size());
		assertEquals("民生", taken.get(0).getName());
	}

	/**
	 * 任务 in the news menu starts from the columns taken before: 民生 taken, then 专题 added, both
	 * stay as tabs; 民生 given back, its page then shows 专题.
	 */
	@Test
	public void takenColumnsStayWhenAnotherIsAdded() throws Exception {
		NewsIndexActivity index = Robolectric.buildActivity(NewsIndexActivity.class).setup().get();
		ViewPager pager = (ViewPager) index.findViewById(R.id.news_index_vp_content);
		awaitPages(pager, 2);
		take(index, "民生");
		take(index, "专题");
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs.add(pager.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Arrays.asList("巴南", "视频", "民生", "专题"), tabs);
		pager.setCurrentItem(2, false);
		take(index, "民生");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("专题", pager.getAdapter().getPageTitle(2));
		String shown = null;
		for (Fragment page : index.getSupportFragmentManager().getFragments()) {
			if (page instanceof NewsColumnFragment && page.getUserVisibleHint()) {
				shown = ((NewsColumnFragment) page).getEntity().getName();
			}
		}
		assertEquals("专题", shown);
	}

	/** Videos sort by views, and the next page, pulled up, follows the same sort. */
	@Test
	public void videoListSortsByViewsAndPagesInThatSort() throws Exception {
		for (int i = 0; i < 9; i++) {
			Map<String, Object> video = new LinkedHashMap<String, Object>(server.store().find("old_news", "id", "9121"));
			video.put("id", "96" + i);
			video.put("viewCount", String.valueOf(500 - i * 50));
			video.put("beginDate", "2026-11-0" + (i + 1));
			server.store().table("old_news").add(video);
		}
		Activity vision = Robolectric.buildActivity(VisionIndexActivity.class).setup().get();
		PullToRefreshListView videos = (PullToRefreshListView) vision.findViewById(R.id.fragment_vision_video_plv_list);
		final ListView list = videos.getRefreshableView();
		await(list, 10);
		vision.findViewById(R.id.fragment_vision_video_fsv_viewer).performClick();
		ListView sorts = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_filter_selector_popup_list_lv);
		sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) > 0 && "520".equals(((NewsEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getViewCount());
			}
		});
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		pull(videos);
		await(list, 12);
		List<NewsEntity> shown = new ArrayList<NewsEntity>();
		for (int i = 0; i < 12; i++) {
			shown.add((NewsEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + i));
		}
		for (int i = 1; i < shown.size(); i++) {
			assertTrue(Integer.parseInt(shown.get(i - 1).getViewCount()) >= Integer.parseInt(shown.get(i).getViewCount()));
		}
	}

	/** The 图片 tab lists the image news; one opens its atlas, and the older image screen shows the same pictures. */
	@Test
	public void imageNewsOpenTheirPictures() throws Exception {
		Activity vision = Robolectric.buildActivity(VisionIndexActivity.class).setup().get();
		vision.findViewById(R.id.tabindicator_vision_index_tv_images).performClick();
		final ViewGroup grid = (ViewGroup) vision.findViewById(R.id.fragment_vision_image_pla_previews);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return find(grid, "图集：圣灯山雪景") != null;
			}
		});
		((View) find(grid, "图集：圣灯山雪景").getParent()).performClick();
		Intent atlas = shadowOf(vision).getNextStartedActivity();
		Activity pictures = Robolectric.buildActivity(VisionAtlasActivity.class, atlas).setup().get();
		awaitPages((ViewPager) pictures.findViewById(R.id.vision_atlas_vp_content), 3);
		Activity older = Robolectric.buildActivity(ImageNewsDetailActivity.class, atlas).setup().get();
		awaitPages((ViewPager) older.findViewById(R.id.imagenews_detail_viewpager), 3);
		Activity full = Robolectric.buildActivity(FullscreenAtlasActivity.class, new Intent()
				.putExtra(FullscreenAtlasActivity.EXTRA_IMAGE_URLS, new String[] {"upload/atlas/9152-1.png", "upload/atlas/9152-2.png"})
				.putExtra(FullscreenAtlasActivity.EXTRA_TITLES, new String[] {"第1张", "第2张"})).setup().get();
		awaitPages((ViewPager) full.findViewById(R.id.fullscreen_atlas_vp_content), 2);
	}

	/** Offline with nothing cached, the image grid stops its loading bar. */
	@Test
	public void imageGridOfflineWithoutCacheStopsLoading() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity vision = Robolectric.buildActivity(VisionIndexActivity.class).setup().get();
		vision.findViewById(R.id.tabindicator_vision_index_tv_images).performClick();
		final View bar = vision.findViewById(R.id.fragment_vision_image_pb_loadingbar);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return bar.getVisibility() == View.GONE;
			}
		});
	}

	/** A pull on the image grid that starts on a picture refreshes the grid from the server. */
	@Test
	public void imageGridPullFromAPictureRefreshes() throws Exception {
		Activity vision = Robolectric.buildActivity(VisionIndexActivity.class).setup().get();
		vision.findViewById(R.id.tabindicator_vision_index_tv_images).performClick();
		View grid = vision.findViewById(R.id.fragment_vision_image_pla_previews);
		await(vision, "图集：圣灯山雪景");
		Map<String, Object> atlas = server.store().find("old_news", "id", "9151");
		atlas.put("listTitle", "图集：新雪");
		long now = SystemClock.uptimeMillis();
		int[] ys = {20, 40, 80, 120, 120};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			// (20, 20) lies on the first picture, which takes the touch for its click
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, actions[i], 20, ys[i], 0));
		}
		await(vision, "图集：新雪");
		atlas.put("listTitle", "图集：圣灯山雪景");
	}

	/** A tapped push opens the news it names and keeps the message; back from there goes home. */
	@Test
	public void tappedPushOpensItsNews() throws Exception {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "巴南区冬季旅游季开幕")
				.putExtra(JPushInterface.EXTRA_ALERT, "十余项冬季文旅活动陆续登场。")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"newsid\":\"9104\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(NewsDetailV2Activity.class, opened).setup().get();
		await(page, "巴南区冬季旅游季开幕");
		NewsEntity pushed = new NewsEntity();
		pushed.setId("9104");
		assertEquals("巴南区冬季旅游季开幕", new DataBaseManager(app).queryMsg(pushed).getListTitle());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IndexActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	private Activity detail(String id) throws Exception {
		NewsEntity news = new NewsEntity();
		news.setId(id);
		Activity page = Robolectric.buildActivity(NewsDetailV2Activity.class, new Intent().putExtra("news_entity", news)).setup().get();
		await(page, "巴南区冬季旅游季开幕");
		return page;
	}

	private static NewsDirEntity columns(String id, String name, String isShow) {
		return new Gson().fromJson("{\"content\":[{\"id\":\"" + id + "\",\"name\":\"" + name
				+ "\",\"code\":\"\",\"isShow\":\"" + isShow + "\"}]}", NewsDirEntity.class);
	}

	/** Opens 任务 from the index's menu, takes the named column there (or gives a taken one back) and goes back. */
	private void take(NewsIndexActivity index, String column) {
		OldScreens.actionBarView(index, R.id.actionbar_tbwb_rl_image_btn_right).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.newsmain_pop_task_btn).performClick();
		tapColumns(index, column);
	}

	/** Taps the named columns in the 任务 screen that the activity has just started, taking a further one or dropping a taken one, and goes back. */
	private static void tapColumns(Activity activity, String... columns) {
		Intent edit = shadowOf(activity).getNextStartedActivity();
		Activity bar = Robolectric.buildActivity(NewsBarListActivity.class, edit).setup().get();
		for (String column : columns) {
			boolean tapped = false;
			for (int grid : new int[] {R.id.mytake_takelistview, R.id.mytake_fixlistview}) {
				GridView view = (GridView) bar.findViewById(grid);
				for (int i = 0; !tapped && i < view.getAdapter().getCount(); i++) {
					if (column.equals(((NewsEntity) view.getAdapter().getItem(i)).getName())) {
						view.getAdapter().getView(i, null, view).performClick();
						tapped = true;
					}
				}
			}
		}
		bar.findViewById(R.id.newsdetail_back).performClick();
		shadowOf(activity).receiveResult(edit, shadowOf(bar).getResultCode(), shadowOf(bar).getResultIntent());
	}

	/** Taps the list's row (after its header views) and returns the screen it starts. */
	private static Intent tap(Activity activity, ListView list, int row) {
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < rows(list); i++) {
			titles.add(((NewsEntity) adapter.getItem(list.getHeaderViewsCount() + i)).getListTitle());
		}
		return titles;
	}

	/** Drags the pull-to-refresh view up by a third of its height and lets go. */
	private static void pull(View view) {
		long now = SystemClock.uptimeMillis();
		int y = view.getHeight() / 2;
		int dy = -view.getHeight() / 3;
		int[] ys = {y, y - 10, y + dy / 2, y + dy, y + dy};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, actions[i], 100, ys[i], 0));
		}
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits until the screen shows the list of that id with the given number of rows. */
	private static ListView list(final Activity activity, final int id, final int rows) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(id) != null && rows((ListView) activity.findViewById(id)) >= rows;
			}
		});
		return (ListView) activity.findViewById(id);
	}

	private static void await(final ListView list, final int rows) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) >= rows;
			}
		});
	}

	/** The list's rows besides its header and footer views. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void await(final Activity activity, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return find(activity.getWindow().getDecorView(), text) != null;
			}
		});
	}

	private static void awaitPages(final ViewPager pager, final int pages) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null && pager.getAdapter().getCount() == pages;
			}
		});
	}

	/** Runs the main looper (the HTTP replies come from other threads) until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}
}
