/*
 * Robolectric tests for the news pages: column lists, the carousel detail, search, the channel
 * editor, topics, jokes, shops, media, activities, reporting and web-page behaviour. Each test
 * either builds an activity from an intent or adds a fragment to a plain FragmentActivity. It then
 * waits with await() until data from the server has arrived, clicks views, and checks the started
 * intent, the dialog shown or the rows stored. The static helpers items(), ids() and await() are
 * also used by ColumnKindsTest. await() polls up to 500 times, idling the main looper and sleeping
 * 10 ms each time, and then asserts the condition one last time.
 */
package com.yk.banan.news;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.j256.ormlite.dao.Dao;
import com.yk.banan.activity.ChannelActivity;
import com.yk.banan.activity.NewCommentActivity;
import com.yk.banan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.activity.NewspaperActvity;
import com.yk.banan.activity.SatinDetailActivity;
import com.yk.banan.fragement.HomePagerFragement;
import com.yk.banan.fragement.SatinFragment;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.tencent.smtt.sdk.WebView;
import com.yk.banan.dataclass.ShareItemDataClass;
import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.webview.view.CommonWebView;
import com.yk.banan.activity.NewsSearchActivity;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SearchSpDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.stubserver.Store;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news pages against the stand-in (user row 1 holds a session, as after the welcome screen). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server for each test before the local user row is checked.
        StubServer.startForApp();
        UserDao users = new UserDao(RuntimeEnvironment.getApplication());
        // A row is created only when id 1 is absent, so the setup never creates a second row with
        // the same id.
        if (users.queryForId(1) == null) {
            UserClass user = new UserClass();
            user.setId(1);
            user.setSessionId("s1");
            users.create(user);
        }
    }

    @Test
    public void columnListLoadsThenPagesAndTapOpensTheNews() throws Exception {
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.id = "3139";
        column.name = "本地";
        column.templetCode = "NEWS_NORMAL_TOP_PLF";
        Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent()
                .putExtra(NewsListActivity.TITLE, "本地").putExtra(NewsListActivity.DATA, column)).setup().get();
        final XListView list = (XListView) page.findViewById(R.id.xlvinformationitem);
        // The first page gives 10 rows; a footer click asks for the next page, and that brings the
        // total to 15.
        await(items(list, 10));
        list.mFooterView.performClick();
        await(items(list, 15));
        ListAdapter adapter = list.getAdapter();
        // In the header-wrapped adapter, the first data row sits at index getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        assertEquals("巴南区启动秋季道路改造工程", ((NewListItemDataClass.NewListInfo) adapter.getItem(first)).title);
        // Clicking the second data row, first + 1, opens X5Activity for news 104, passed as the
        // newscontent extra.
        adapter.getView(first + 1, null, list).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.yk.banan.webview.controller.X5Activity", opened.getComponent().getClassName());
        assertEquals("104", ((NewListItemDataClass.NewListInfo) opened.getSerializableExtra("newscontent")).id);
    }

    @Test
    public void carouselItemsDetailShowsItsPraiseAndShareItems() throws Exception {
        // the user of row 1 is signed in and has praised the first carousel item
        Store store = StubServer.startForApp().store();
        // The server-side user row gets the same session and token as the local row 1, so that
        // requests made as that user match it.
        Map<String, Object> me = store.find("users", "id", "1");
        me.put("sessionId", "s1");
        me.put("token", "t1");
        UserDao users = new UserDao(RuntimeEnvironment.getApplication());
        UserClass user = users.queryForId(1);
        user.setToken("t1");
        users.update(user);
        Map<String, Object> praise = new LinkedHashMap<>();
        praise.put("sourceType", "1");
        praise.put("sourceId", "101");
        praise.put("userId", me.get("id"));
        // The praise row ties the user to source 101 with type 1, and 101 is the carousel item
        // that gets opened.
        store.insert("praises", praise);
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.id = "3139";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is committed with commitNow so that its views exist before banner_view is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePagerFragement(column, 0)).commitNow();
        final XHLAdView banner = (XHLAdView) host.findViewById(R.id.banner_view);
        await(new Callable<Boolean>() {
            public Boolean call() {
                NewsEntity first = ((XHLAdAdapter) banner.getAdapter()).getItem(0);
                return first != null && "101".equals(first.getId());
            }
        });
        // The banner is measured to an exact 480 by 200 and laid out, so that its first holder
        // exists and can be found and clicked.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        banner.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Activity detail = Robolectric.buildActivity(X5Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The praise icon in the bottom bar turns selected once the detail page has loaded
                // the stored praise.
                return detail.findViewById(R.id.iv_comment_bottom_zan).isSelected();
            }
        });
        // The click on tv_main_search is what shows the dialog whose share grid is read next.
        detail.findViewById(R.id.tv_main_search).performClick();
        GridView items = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvshareview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.getCount(); i++) {
            names.add(((ShareItemDataClass) items.getItemAtPosition(i)).getShareName());
        }
        // containsAll allows other share items besides these three, and the message lists every
        // name found if the check fails.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("字体设置", "举报", "收藏")));
    }

    @Test
    public void searchShowsFoundNewsAndKeepsHistoryNewestFirst() throws Exception {
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        final XListView found = (XListView) search.findViewById(R.id.xlvNewsSearch);
        find(search, "龙洲湾");
        await(items(found, 2));
        find(search, "巴南区");
        // The second search fills a first page of 10, and a footer click then adds 1 more, giving
        // 11.
        await(items(found, 10));
        found.mFooterView.performClick();
        await(items(found, 11));
        // A freshly built search activity reads back the saved history, with the later search,
        // 巴南区, first.
        ListView history = (ListView) Robolectric.buildActivity(NewsSearchActivity.class).setup().get().findViewById(R.id.lvSearchHistory);
        assertEquals(2, history.getCount());
        assertEquals("巴南区", ((SearchSpDataClass) history.getItemAtPosition(0)).getRecord());
        assertEquals("龙洲湾", ((SearchSpDataClass) history.getItemAtPosition(1)).getRecord());
    }

    @Test
    public void channelOrderChosenInTheEditorReordersTheColumns() throws Exception {
        Dao<GetColumnRequestDataClass.ColumnsInfo, ?> columns = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication())
                .getDao(GetColumnRequestDataClass.ColumnsInfo.class);
        String[] names = {"权威发布", "志愿活动", "文体活动", "房市"};
        // Four columns get ids 1 to 4, sortid 0 to 3 and parentCode 1557; the first three are
        // selected and 房市 is not.
        for (int i = 0; i < names.length; i++) {
            GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
            column.setId(String.valueOf(1 + i));
            column.setName(names[i]);
            column.setTempletCode("NEWS_NOMAR");
            column.setParentCode("1557");
            column.setIsSelected(i < 3 ? 1 : 0);
            column.setSortid(i);
            columns.create(column);
        }
        // Two menu rows under parentId 1557 go into the database before the home fragment is
        // created.
        for (int i = 0; i < 2; i++) {
            MenuClass menu = new MenuClass();
            menu.parentId = "1557";
            new MenuDao(RuntimeEnvironment.getApplication()).create(menu);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new F1_firstf()).commitNow();
        host.findViewById(R.id.id_rotat_imageView).performClick();
        // The editor is opened for a result, and its extra lists only the unselected columns:
        // here, 房市.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("房市"), open.getStringArrayListExtra("iteminformationother"));
        Activity editor = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
        ViewGroup rows = (ViewGroup) editor.findViewById(R.id.channel_list);
        // One row's up arrow is pressed, and then the action buttons on two other rows; the
        // outcome is checked against the stored order below.
        rows.getChildAt(3).findViewById(R.id.channel_item_up).performClick();
        rows.getChildAt(5).findViewById(R.id.channel_item_action).performClick();
        rows.getChildAt(1).findViewById(R.id.channel_item_action).performClick();
        editor.findViewById(R.id.channel_done).performClick();
        // receiveResult hands the editor's result intent back to the host, which then stores the
        // new order and the new selection.
        shadowOf(host).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        List<String> order = new ArrayList<String>();
        // The stored columns are read back, selected ones only, in sortid order.
        for (GetColumnRequestDataClass.ColumnsInfo column : columns.queryBuilder().orderBy("sortid", true).where().eq("isSelected", 1).query()) {
            order.add(column.name);
        }
        assertEquals(Arrays.asList("文体活动", "志愿活动", "房市"), order);
        host.findViewById(R.id.id_rotat_imageView).performClick();
        // 权威发布 is now the only unselected column, so a second opening offers just that one.
        assertEquals(Arrays.asList("权威发布"), shadowOf(host).getNextStartedActivityForResult().intent.getStringArrayListExtra("iteminformationother"));
    }

    @Test
    public void topicPageListsTheTopicsNewsUnderItsTitle() throws Exception {
        NewListItemDataClass.NewListInfo topic = new NewListItemDataClass.NewListInfo();
        topic.title = "专题：巴南区全面推进城市更新";
        Activity page = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, new Intent()
                .putExtra("columnsId", "130").putExtra("newscontent", topic)).setup().get();
        final XListView list = (XListView) page.findViewById(R.id.xlvZhuanTiList);
        await(items(list, 2));
        assertEquals(topic.title, ((TextView) page.findViewById(R.id.tvZhuanTiTitle)).getText().toString());
        // Position headerCount + 1 is the second news row of the topic, whose id is 132.
        assertEquals("132", ((NewListItemDataClass.NewListInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).id);
    }

    @Test
    public void jokesListThenDetailThenItsComments() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SatinFragment()).commitNow();
        final XListView list = (XListView) host.findViewById(R.id.satin_xlistview);
        await(items(list, 3));
        // The first joke row is clicked; the detail page is then built from the intent that click
        // started.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Activity detail = Robolectric.buildActivity(SatinDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("老师：用“果然”造句。学生：先吃水果，然后喝凉水。", ((TextView) detail.findViewById(R.id.satin_detail_content)).getText().toString());
        assertEquals("赞 8", ((TextView) detail.findViewById(R.id.satin_detail_zan)).getText().toString());
        detail.findViewById(R.id.satin_detail_comment).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment page gets the joke's column id, 3, under columnsId.
        assertEquals("3", comments.getStringExtra("columnsId"));
    }

    @Test
    public void shopColumnListsOnlyItsOwnShops() throws Exception {
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.id = "1566";
        column.name = "车市";
        column.templetCode = "O2O_SHOP_PLF";
        Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra(NewsListActivity.DATA, column)).setup().get();
        XListView list = (XListView) page.findViewById(R.id.busniess_xlistview);
        // Waiting for exactly 1 row shows that the 1566 column lists only its own shop.
        await(items(list, 1));
        View shop = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("鱼洞汽车美容", ((TextView) shop.findViewById(R.id.buniess_listview_item_shopname)).getText().toString());
    }

    /** With location allowed but no fix yet, the shop column opens and lists its shops. */
    @Test
    public void shopColumnListsShopsWithLocationAllowedBeforeAFix() throws Exception {
        // With the coarse location permission granted but no location fix given, the page must
        // still load its shops.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.id = "1566";
        column.templetCode = "O2O_SHOP_PLF";
        Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra(NewsListActivity.DATA, column)).setup().get();
        await(items((XListView) page.findViewById(R.id.busniess_xlistview), 1));
    }

    @Test
    public void mediaPageListsTheMediaAndOpensTheNewspaper() throws Exception {
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.id = "1569";
        column.templetCode = "JJ_DUOMEITI";
        Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra(NewsListActivity.DATA, column)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        final RecyclerView.Adapter adapter = list.getAdapter();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getItemCount() == 3;
            }
        });
        // Position 1 is bound and clicked; its click opens NewspaperActvity for newsid 1559.
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(first, 1);
        first.itemView.performClick();
        Intent paper = shadowOf(page).getNextStartedActivity();
        assertEquals(NewspaperActvity.class.getName(), paper.getComponent().getClassName());
        assertEquals("1559", paper.getStringExtra("newsid"));
        assertEquals("巴南日报", paper.getStringExtra("newsTitle"));
    }

    @Test
    public void activitiesFilterByTypeThenByExpiry() throws Exception {
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.templetCode = "ACTIVITY_PLF";
        final Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra(NewsListActivity.DATA, column)).setup().get();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The page is ready once there are 3 activities and the right drop menu shows a
                // label, which means its choices have loaded.
                return adapter.getData().size() == 3 && ((TextView) ((ViewGroup) page.findViewById(R.id.dropMenuRight)).getChildAt(0)).getText().length() > 0;
            }
        });
        // Choosing item 1 of the right menu keeps activities 201 and 203; then choosing item 2 of
        // the left menu narrows them to 201.
        choose(page, R.id.dropMenuRight, 1);
        await(ids(adapter, "[201, 203]"));
        choose(page, R.id.dropMenuLeft, 2);
        await(ids(adapter, "[201]"));
    }

    @Test
    public void reportChosenInTheShareDialogIsSent() throws Exception {
        ShareDialogBean news = new ShareDialogBean();
        news.newsId = "104";
        news.sourceType = "1";
        news.shareTitle = "龙洲湾滨江步道全线开放";
        // The share dialog is opened with one extra item, 举报, on a fresh activity, with no view
        // and with only the news fields set.
        BaseTools.getInstance().openShareDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                null, new String[]{"举报"}, news, null, 0, null, null, null);
        GridView tiles = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvshareview);
        tiles.getAdapter().getView(tiles.getCount() - 1, null, tiles).performClick(); // after the share platforms
        Dialog report = ShadowDialog.getLatestDialog();
        // rladvertisement is the reason chosen before the submit button is pressed.
        report.findViewById(R.id.rladvertisement).performClick();
        report.findViewById(R.id.btreportsubmit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "举报成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The stored report for source 104 carries reportCodes 1, which the server reads back from
        // its reports table.
        assertEquals("1,", StubServer.startForApp().store().find("reports", "sourceId", "104").get("reportCodes"));
    }

    /** A page's sub-news link that gives the top bar's flag but not the bottom bar's opens the item, its bottom bar shown. */
    @Test
    public void subNewsLinkWithoutBottomFlagOpensTheItem() throws Exception {
        new DBInitDatas(RuntimeEnvironment.getApplication()).initSetting(); // as the splash's first run
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new JavascriptInterfaceUtils(page, new WebView(page)).redirectUrl(
                "{\"id\":\"104\",\"sourceId\":\"104\",\"sourceType\":\"1\",\"contextType\":\"3\",\"url\":\"h5/news/detail.html?id=104\",\"isShowTop\":\"1\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Boolean.FALSE, ((WebViewIntentParam) opened.getSerializableExtra("intentParam")).getHideBottom());
    }

    /** A page's file input gets its answer when storage is refused and when the chooser is left without a file, so it opens again. */
    @Test
    public void pageFileInputIsAnsweredWhenRefusedOrLeft() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // This opens X5Activity on a news detail page, with the bottom bar hidden, under the title
        // 上传.
        IntentManager.intentToX5WebView(page, IntentManager.hideBottom("上传"), IntentManager.setInfoUrl("h5/news/detail.html?id=104"));
        Activity detail = Robolectric.buildActivity(X5Activity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The android WebView is child 0 of CommonWebView's container; its shadow gives access to
        // the WebChromeClient.
        android.webkit.WebView web = (android.webkit.WebView) ((CommonWebView) detail.findViewById(R.id.webView)).getWebview().getChildAt(0);
        final List<String> answers = new ArrayList<String>();
        // Each answer to the file input is recorded: a null reply is logged as none, and an array
        // is logged in printed form.
        android.webkit.ValueCallback<Uri[]> input = new android.webkit.ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] files) {
                answers.add(files == null ? "none" : Arrays.toString(files));
            }
        };
        android.webkit.WebChromeClient.FileChooserParams images = new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, images);
        // Refusing WRITE_EXTERNAL_STORAGE must answer the pending input with null, so the page can
        // ask again.
        detail.onRequestPermissionsResult(CommonWebView.WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[none]", answers.toString());
        // With storage and camera granted, the chooser starts; its cancelled result must answer
        // with an empty array, giving [none, []].
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, images);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("[none, []]", answers.toString());
    }

    /** A web page follows the device's turning while it is open, and stops when it is closed. */
    @Test
    public void pageStopsFollowingTheTurnWhenClosed() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow sensor manager, so the page has a sensor it can
        // listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.intentToX5WebView(page, IntentManager.hideBottom("巴南"), IntentManager.setInfoUrl("h5/news/detail.html?id=104"));
        ActivityController<X5Activity> detail = Robolectric.buildActivity(X5Activity.class, shadowOf(page).getNextStartedActivity()).setup();
        // While the page is open, exactly one sensor listener is registered.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Taking the page through pause, stop and destroy must leave no sensor listeners.
        detail.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    /**
     * Clicks the drop menu, then clicks the list item at that position in the latest popup window,
     * passing the position as the id too.
     */
    private static void choose(Activity page, int menu, int position) {
        page.findViewById(menu).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, position);
    }

    /**
     * The returned check lists the ids of the adapter's items, each cast to NewListInfo, and
     * compares the printed list with expected, for example [201, 203]; order counts.
     */
    static Callable<Boolean> ids(final BaseQuickAdapter adapter, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                List<String> ids = new ArrayList<String>();
                for (Object item : adapter.getData()) {
                    ids.add(((NewListItemDataClass.NewListInfo) item).id);
                }
                return ids.toString().equals(expected);
            }
        };
    }

    /**
     * Types the word into the search box and presses the search button, which starts a new search.
     */
    private static void find(Activity search, String word) {
        ((EditText) search.findViewById(R.id.etNewsSearch)).setText(word);
        search.findViewById(R.id.tvNewsSearch).performClick();
    }

    /**
     * Counts only data rows: an adapter count of 13 with 1 header and 2 footers gives 10. A list
     * with no adapter yet is not ready.
     */
    static Callable<Boolean> items(final XListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        };
    }

    /**
     * Polls up to 500 rounds, each idling the main looper and then sleeping 10 ms, so the wait
     * lasts about 5 seconds plus the time spent idling. The final assertTrue fails the test if the
     * condition never held.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
