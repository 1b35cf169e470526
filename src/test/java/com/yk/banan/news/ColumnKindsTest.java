/*
 * Robolectric tests that open each column kind found under the last top tab of the main screen's
 * news page, and check what each screen lists, loads or opens. The route runs through the helpers:
 * district() shows the main screen and moves its pager to the last page, icons() finds the column
 * icons in that page's last list header, and districtColumn() clicks a named icon and builds the
 * NewsListActivity from the intent the click started. Other tests skip the route: column() builds
 * rows that are written straight to the app's ORMLite database, and NewsListActivity is opened on
 * a parent column. All waiting goes through NewsTest.await, which idles the main looper until a
 * condition holds.
 */
package com.yk.banan.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.j256.ormlite.dao.Dao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teltavia.livevideo.LiveActivityTest;
import com.yk.banan.R;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.fragement.CommonFragment;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.view.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static com.yk.banan.news.NewsTest.await;
import static com.yk.banan.news.NewsTest.ids;
import static com.yk.banan.news.NewsTest.items;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The column kinds under 新闻's last top tab 巴南 (INDEX_PLF), walked from the start (welcome screen, then the main
 * screen); a class of its own, as the start leaves its columns and user in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnKindsTest {

    /**
     * Runs before every test, so each one starts after StubServer.startForApp() has been called;
     * the pages opened below fetch their data after this point.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.startForApp();
    }

    /** From the start, 新闻's last tab 巴南 (INDEX_PLF): its news and recommendations, its icons; 公交 (NOMAL_LINK) opens its page, 积分商城 (POINT_SHOP_PLF) the mall. */
    @Test
    public void districtTabShowsItsNewsAndItsColumnsOpenTheWebPageAndTheMall() throws Exception {
        Fragment district = district();
        // The district page's list is an XListView, so it wraps its adapter in a
        // HeaderViewListAdapter to add headers and footers.
        final XListView list = (XListView) district.getView().findViewById(R.id.xlvHomePagerView);
        // Unwrapping gives the NewsListAdapter, whose positions start at the first data row rather
        // than at the first header.
        final NewsListAdapter adapter = (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getCount() == 3 && adapter.getmTuiJianListInfo() != null; // the recommendation row, then the news
            }
        });
        // With a count of 3, position 0 is the recommendation row and positions 1 and 2 are news,
        // so getItem(1) is the first news item.
        assertEquals("鱼洞滨江公园新增健身步道", ((NewListItemDataClass.NewListInfo) adapter.getItem(1)).title);
        assertEquals("推荐：南泉冬季赏梅路线", adapter.getmTuiJianListInfo().get(0).title);
        // The icon names come back in adapter order; the whole list is compared as a string, so
        // the order matters as much as the names do.
        assertEquals("[政务号, 积分商城, 专栏, 图说, 公交]", names(((BaseQuickAdapter) icons(district).getAdapter()).getData()).toString());
        // CommonWebView.getWebview() returns a container whose child 0 is the android WebView; its
        // shadow records the last URL loaded.
        WebView web = (WebView) ((CommonWebView) districtColumn(district, "公交").findViewById(R.id.webView)).getWebview().getChildAt(0);
        // The banan.server system property holds the base URL, and the expected page path is
        // appended to it.
        assertEquals(System.getProperty("banan.server") + "h5/convenience/detail.html?id=1", shadowOf(web).getLastLoadedUrl());
        final XListView goods = (XListView) districtColumn(district, "积分商城").findViewById(R.id.mall_main_list_view);
        await(items(goods, 2)); // two goods categories
    }

    /** 巴南's 政务号 (NEWS_CHILD_PARENT_PLF) lists 镇街, with its picture and 鱼洞街道, whose tabs 要闻 and 公告 (NEWS_NORMAL_NOTOP_PLF) show their news. */
    @Test
    public void threeLevelColumnOpensAStreetWhoseNoticeTabListsItsNotices() throws Exception {
        Fragment district = district();
        final RecyclerView groups = (RecyclerView) districtColumn(district, "政务号").findViewById(R.id.rv_three_column);
        assertEquals("[镇街]", names(((BaseQuickAdapter) groups.getAdapter()).getData()).toString());
        // The picture arrives asynchronously, so the test polls until the ImageView holds a
        // BitmapDrawable.
        await(new Callable<Boolean>() { // the group's picture, served at its imageUrl + "3.png"
            public Boolean call() {
                // findViewHolderForAdapterPosition returns null until the row has been laid out,
                // so null counts as not ready yet.
                RecyclerView.ViewHolder group = groups.findViewHolderForAdapterPosition(0);
                return group != null && ((ImageView) group.itemView.findViewById(R.id.ivColumnPic)).getDrawable() instanceof BitmapDrawable;
            }
        });
        // holder() binds a detached holder for the group row; the nested mListRecyclerView inside
        // it lists that group's streets.
        RecyclerView streets = (RecyclerView) holder(groups, 0).itemView.findViewById(R.id.mListRecyclerView);
        holder(streets, 0).itemView.performClick();
        // getNextStartedActivity hands back the intent the click recorded, and setup() takes the
        // new NewsListActivity through create, start and resume.
        Activity street = Robolectric.buildActivity(NewsListActivity.class, shadowOf(district.getActivity()).getNextStartedActivity()).setup().get();
        XListView list = (XListView) street.findViewById(R.id.xlvinformationitem);
        await(items(list, 2));
        // Passing getHeaderViewsCount() as the position skips the header rows, so this reads the
        // first news row.
        assertEquals("鱼洞街道召开居民议事会", ((NewListItemDataClass.NewListInfo) list.getItemAtPosition(list.getHeaderViewsCount())).title);
        // Position headerCount - 1 is the last header, which holds the tab strip; getView builds
        // it so that its tab children can be clicked.
        View tabs = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        ((ViewGroup) tabs.findViewById(R.id.ll_activity_item)).getChildAt(1).performClick(); // empties the list, then loads 公告
        await(items(list, 2));
        assertEquals("公告：鱼洞街道便民服务中心调整办公时间", ((NewListItemDataClass.NewListInfo) list.getItemAtPosition(list.getHeaderViewsCount())).title);
        // View type 4 at the first data row is the template the notice tab is expected to use.
        assertEquals(4, list.getAdapter().getItemViewType(list.getHeaderViewsCount())); // every row in the notice template
    }

    /** 巴南's 政务号 (NEWS_CHILD_PARENT_PLF): a tap on its child column 镇街 opens that column's news list. */
    @Test
    public void threeLevelColumnOpensItsChildColumn() throws Exception {
        Activity page = districtColumn(district(), "政务号");
        // This is the same detached-holder click used above, but the check stops at the intent
        // instead of opening the street.
        holder((RecyclerView) page.findViewById(R.id.rv_three_column), 0).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The started intent carries the child column as a serializable extra under
        // NewsListActivity.DATA.
        assertEquals("镇街", ((GetColumnRequestDataClass.ColumnsInfo) next.getSerializableExtra(NewsListActivity.DATA)).name);
    }

    /** 巴南's 专栏 (NEWS_CHILD_NOTOP_PLF): its 专题 tab (NEWS_TOPIC) lists the topics, its 看点 tab (NEWS_CHILD_TOP_PLF) shows its banner. */
    @Test
    public void columnPageShowsItsTopicsAndItsBannerTab() throws Exception {
        // The 专栏 page hosts a CommonFragment in fl_content, and that fragment holds the tabs.
        final CommonFragment page = (CommonFragment) ((FragmentActivity) districtColumn(district(), "专栏")).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // getMListIsShow gives the names of the tabs shown, in order.
        assertEquals("[专题, 看点]", page.getMListIsShow().toString());
        // Fragment 0 is the 专题 tab, and its recyclerview adapter holds the topic items.
        final BaseQuickAdapter topics = (BaseQuickAdapter) ((RecyclerView) page.getFragments().get(0).getView().findViewById(R.id.recyclerview)).getAdapter();
        await(ids(topics, "[8409, 8410]"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Fragment 1 is the 看点 tab, also a CommonFragment; its bannerDataList fills once
                // its banner data has arrived.
                return ((CommonFragment) page.getFragments().get(1)).bannerDataList.size() == 2;
            }
        });
        assertEquals("看点：东温泉冬日雾景", ((CommonFragment) page.getFragments().get(1)).bannerDataList.get(0).getTitle());
    }

    /** 巴南's 图说 (NEWS_CHILD_PLF): its first sub-column 图片 (NEWS_TWO_LINE_PLF) shows its news two by two. */
    @Test
    public void subColumnPageShowsItsFirstColumnTwoByTwo() throws Exception {
        XListView list = (XListView) districtColumn(district(), "图说").findViewById(R.id.xlvinformationitem);
        await(items(list, 2));
        // The two-by-two rows come from NewsListAdapterTwoItem, behind the XListView's header
        // wrapper.
        NewsListAdapterTwoItem rows = (NewsListAdapterTwoItem) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("图说：花溪河畔晨练", ((NewListItemDataClass.NewListInfo) rows.getItem(0)).title);
    }

    /** A sub-column page (NEWS_CHILD_PLF) whose second tab is two by two: that tab's footer asks for the tab's next page. */
    @Test
    public void subColumnTwoByTwoTabLoadsMore() throws Exception {
        // Column rows are written straight into the app's database, so that the page finds its
        // sub-columns there.
        Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> columns = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
        // Both tabs carry parentCode 9000.9001, which is the parent's parentCode 9000 followed by
        // its id 9001; 图片, added second, is the two-by-two tab.
        columns.create(column("8305", "要闻", "NEWS_NOMAR", "9000.9001"));
        columns.create(column("8312", "图片", "NEWS_TWO_LINE_PLF", "9000.9001"));
        Activity page = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra(NewsListActivity.DATA, column("9001", "图文", "NEWS_CHILD_PLF", "9000"))).setup().get();
        XListView list = (XListView) page.findViewById(R.id.xlvinformationitem);
        await(items(list, 2));
        // The last header holds the tab strip, and its child 1 is the second tab, 图片.
        View tabs = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        ((ViewGroup) tabs.findViewById(R.id.ll_activity_item)).getChildAt(1).performClick();
        await(items(list, 2));
        // A footer click asks the selected tab for its next page; the test passes once the toast
        // 没有更多数据 is shown.
        list.mFooterView.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A column page (NEWS_CHILD_NOTOP_PLF) whose tab is a media column (JJ_DUOMEITI): the tab lists the media. */
    @Test
    public void columnPageMediaTabListsTheMedia() throws Exception {
        GetColumnRequestDataClass.ColumnsInfo tab = column("1569", "媒体号", "JJ_DUOMEITI", "9000.9001");
        // isSelected = 1 marks the row as a selected column; the next test sets the same flag on
        // each of its tabs.
        tab.isSelected = 1;
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(tab);
        GetColumnRequestDataClass.ColumnsInfo parent = column("9001", "专栏", "NEWS_CHILD_NOTOP_PLF", "9000");
        // Unlike the column() rows, the parent here also gets code set to 9000.9001, matching its
        // tabs' parentCode.
        parent.code = "9000.9001";
        Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra(NewsListActivity.DATA, parent)).setup().get();
        // Idling the main looper runs any queued work before fl_content is looked up.
        shadowOf(getMainLooper()).idle();
        CommonFragment common = (CommonFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        final RecyclerView.Adapter media = ((RecyclerView) common.getFragments().get(0).getView().findViewById(R.id.recyclerview)).getAdapter();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The media tab is done once its adapter reports 3 items.
                return media.getItemCount() == 3;
            }
        });
    }

    /** A column page's media, video and live tabs (JJ_DUOMEITI, NEWS_VIDEO_PLF, NEWS_LIVE): a pull to refresh takes their rows off at once. */
    @Test
    public void columnPageTabsShowNoOldRowsOnceRefreshed() throws Exception {
        Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> columns = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
        for (GetColumnRequestDataClass.ColumnsInfo tab : new GetColumnRequestDataClass.ColumnsInfo[]{column("1569", "媒体号", "JJ_DUOMEITI", "9000.9001"),
                column("1554", "视频", "NEWS_VIDEO_PLF", "9000.9001"), column("1599", "精彩直播", "NEWS_LIVE", "9000.9001")}) {
            tab.isSelected = 1;
            columns.create(tab);
        }
        GetColumnRequestDataClass.ColumnsInfo parent = column("9001", "专栏", "NEWS_CHILD_NOTOP_PLF", "9000");
        parent.code = "9000.9001";
        Activity page = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra(NewsListActivity.DATA, parent)).setup().get();
        shadowOf(getMainLooper()).idle();
        CommonFragment common = (CommonFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        ((ViewPager) common.getView().findViewById(R.id.mViewPager)).setCurrentItem(1); // the live tab is built next to it
        shadowOf(getMainLooper()).idle();
        for (Fragment tab : common.getFragments()) {
            final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
            // Each tab loads its rows asynchronously, so the test waits until the tab's adapter
            // holds data.
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty();
                }
            });
            // Laying out, idling, then laying out again lets any work the first layout posts run,
            // and then binds the rows into child views.
            layOut(list);
            shadowOf(getMainLooper()).idle();
            layOut(list);
            SmartRefreshLayout pull = (SmartRefreshLayout) tab.getView().findViewById(R.id.smartRefreshLayout);
            ((OnRefreshListener) ReflectionHelpers.getField(pull, "refreshListener")).onRefresh(pull); // and before its answer:
            layOut(list);
            // The list is laid out before any reply can arrive; its child views must then equal
            // the adapter's count, and any rows still drawn from before the refresh would push
            // childCount higher.
            assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        }
    }

    /** A column page whose first sub-column is a link (NOMAL_LINK): its page follows links on its own site; another site opens outside. */
    @Test
    public void linkColumnOpensOtherSitesOutside() throws Exception {
        LiveActivityTest.mainScreen(); // the link column holds the main screen's pager still
        GetColumnRequestDataClass.ColumnsInfo link = column("8700", "公交", "NOMAL_LINK", "9000.9001");
        // The link column's page address is on the banan.server base URL, which is the site that
        // the page treats as its own.
        link.columnsUrl = System.getProperty("banan.server") + "h5/convenience/detail.html?id=1";
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(link);
        Activity page = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra(NewsListActivity.DATA, column("9001", "出行", "NEWS_NOMAR", "9000"))).setup().get();
        final XListView list = (XListView) page.findViewById(R.id.xlvinformationitem);
        // Once the list has an adapter, its last header, which holds the link's web view, can be
        // built.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        View head = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        // nomal_link_web is a container, and its child 0 is the WebView that loads the column's
        // columnsUrl.
        WebView web = (WebView) ((ViewGroup) head.findViewById(R.id.nomal_link_web)).getChildAt(0);
        assertEquals(link.columnsUrl, shadowOf(web).getLastLoadedUrl());
        // Calling the WebViewClient directly acts as a tap on a link; a URL on the same server
        // loads inside the view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, System.getProperty("banan.server") + "h5/convenience/detail.html?id=2");
        assertEquals(System.getProperty("banan.server") + "h5/convenience/detail.html?id=2", shadowOf(web).getLastLoadedUrl());
        // A URL on another host must not load in the view; the page starts an activity whose data
        // is that URL instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals("https://elsewhere.example/", shadowOf(page).getNextStartedActivity().getDataString());
        // The view still shows id=2, which shows the outside link did not replace the page.
        assertEquals(System.getProperty("banan.server") + "h5/convenience/detail.html?id=2", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Builds an unsaved ColumnsInfo with only id, name, templetCode and parentCode set; callers
     * add code or isSelected themselves, and they either store the row or pass it as an intent
     * extra.
     */
    private static GetColumnRequestDataClass.ColumnsInfo column(String id, String name, String templetCode, String parentCode) {
        GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
        column.id = id;
        column.name = name;
        column.templetCode = templetCode;
        column.parentCode = parentCode;
        return column;
    }

    /** From the start: the main screen's 新闻 tab, its last top tab (巴南). */
    private static Fragment district() throws Exception {
        LiveActivityTest.mainScreen();
        ViewPager tabs = F1_firstf.instance.mViewPager;
        // The last pager page is at index count - 1, so a pager with 5 pages moves to index 4.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        // Idling lets the pager attach the chosen page, so that the fragment returned next already
        // has a view.
        shadowOf(getMainLooper()).idle();
        return ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
    }

    /** The screen that the 巴南 page's column icon of that name opens. */
    private static Activity districtColumn(Fragment district, String name) {
        // The icon to click is found by looking up the name's index in the adapter's column list.
        RecyclerView icons = icons(district);
        holder(icons, names(((BaseQuickAdapter) icons.getAdapter()).getData()).indexOf(name)).itemView.performClick();
        // The click starts the column's screen through the district fragment's activity, and that
        // intent is used to build and set up a NewsListActivity.
        return Robolectric.buildActivity(NewsListActivity.class, shadowOf(district.getActivity()).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView icons(Fragment district) {
        XListView list = (XListView) district.getView().findViewById(R.id.xlvHomePagerView);
        // The column icons sit in the list's last header, at position headerCount - 1 in the
        // wrapped adapter.
        View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        return (RecyclerView) header.findViewById(R.id.rvColumnList);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // The holder is created with the row's own view type and bound directly, without attaching
        // it to the RecyclerView; clicks on it then reach whatever listeners the adapter set while
        // binding, with no layout needed.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    private static void layOut(RecyclerView list) {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, and the list is then laid out to
        // 1080 by 4000 pixels, so that every row the tests load gets a child view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Each element is cast to ColumnsInfo, so a list holding any other type throws
     * ClassCastException; an empty list gives [] when printed.
     */
    private static List<String> names(List<?> columns) {
        List<String> names = new ArrayList<String>();
        for (Object column : columns) {
            names.add(((GetColumnRequestDataClass.ColumnsInfo) column).name);
        }
        return names;
    }
}
