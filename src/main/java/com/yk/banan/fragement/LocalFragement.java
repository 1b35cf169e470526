/*
 * Builds a local news home screen: a list whose header holds an auto-scrolling banner, a
 * horizontal column strip and a pager of column grids with five per page, followed by paged news
 * rows. initView reads the columns from the database and pulls out the recommendation column by a
 * fixed name. It then wires the header, the list and the listeners. loadData and pull to refresh
 * each fire two requests: the list request fills mListData and the banner, and the recommendation
 * request feeds a separate block in the adapter. Paging uses the last row's id, online time and
 * sort number as a cursor held in mListParams.
 */
package com.yk.banan.fragement;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.customview.XHLViewPager;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.customview.banner.view.StrokeIndicatorView;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.yk.banan.R;
import com.yk.banan.adapter.HeadBannerViewAdapter;
import com.yk.banan.adapter.HomepageColumnAdapter;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.NewsRequestParams;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.view.GalleryInformationView;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

/**
 *      本地-首页
 */
public class LocalFragement extends BaseFragment implements GalleryInformationView.OnGalleryInformationItemClickListener {

    /**
     * Header inflated once and added above all list rows; it holds the banner, the column strip,
     * the column pager and its indicator.
     */
    private View mViewHeader;
    private XListView xlvHomePagerView;
    // 列表数据
    private ArrayList<NewListItemDataClass.NewListInfo> mListData;
    private  NewsListAdapter adapter;

    // 轮播图
    private XHLViewPager headViewPager;
    /**
     * The banner adapter is given this same list, and setBannerData refills it in place.
     */
    private List<NewsEntity> bannerDataList = new ArrayList<>();
    private XHLAdAdapter mBannerAdapter;
    private XHLAdView mBannerView;

    // 栏目-- 每5个栏目一个分页
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mColumnsInfoData;
    /**
     * One inflated grid view per column page, in page order, handed to the pager adapter.
     */
    private ArrayList<View> mArrayListView;
    private View mHomePageColumnView;
    /**
     * mHomePageRecyclerView is reassigned on each page in the loop, so afterwards it points at the
     * last page's grid.
     */
    private RecyclerView mHomePageRecyclerView, rvColumnList;
    private StrokeIndicatorView mSivIndicator;
    /**
     * Set by checkColumnData when the named column is found; otherwise it stays null and is sent
     * as null in the recommendation request.
     */
    private String recommendColumnId;
    /**
     * Number of five-column pages, rounded up; it stays 0 when the database returns no column
     * list.
     */
    private int columnPageNum;

    // 当前请求的栏目信息
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfo;
    /**
     * Created only by the column constructor; initView, loadData and both listeners read it.
     */
    private NewsRequestParams mListParams;
    // Set by a pull to refresh so the old rows are only replaced once new rows arrive.
    private boolean mRefreshing;

    /**
     * Leaves mColumnsInfo and mListParams null, while initView reads both, so the column
     * constructor is the one that gives a working fragment.
     */
    public LocalFragement() {
    }

    /**
     * 资讯请求的栏目
     *
     * @param mColumnsInfo
     */
    public LocalFragement(GetColumnRequestDataClass.ColumnsInfo mColumnsInfo) {
        // Seeds the request params with the column's id; the three cursor fields are not set here.
        this.mColumnsInfo = mColumnsInfo;
        mListParams = new NewsRequestParams();
        mListParams.setColumnId(mColumnsInfo.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_homepager;
    }

    @Override
    protected void initView() {
        // 列表数据
        mListData = new ArrayList<>();
        // 栏目数据
        mColumnsInfoData = new ArrayList<>();
        // 栏目分页View
        mArrayListView = new ArrayList<>();
        // 从数据库读取栏目数据
        mColumnsInfoData.clear();
        // Replaces the list created just above with the rows stored for this column's code; the
        // result may be null, which the next lines check.
        mColumnsInfoData = BaseTools.getInstance().getCoumnsDataFromDb(mContext, mColumnsInfo.code);
        xlvHomePagerView = (XListView) getView().findViewById(R.id.xlvHomePagerView);
        mViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.local_fragement_view_head, null);
        mSivIndicator = mViewHeader.findViewById(R.id.mSivIndicator);
        headViewPager = mViewHeader.findViewById(R.id.headViewPager);
        rvColumnList = mViewHeader.findViewById(R.id.rvColumnList);
        rvColumnList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // checkColumnData edits and returns the list it is given, so the strip and the pager below
        // work on the same filtered list, without the recommendation column.
        rvColumnList.setAdapter(new HomepageColumnAdapter(R.layout.item_home_banner_column_view_9x5, mColumnsInfoData == null ? new ArrayList<GetColumnRequestDataClass.ColumnsInfo>() : checkColumnData(mColumnsInfoData)));
        if (mColumnsInfoData != null) {
            mColumnsInfoData = checkColumnData(mColumnsInfoData);
            // Ceiling of size / 5: for 12 columns, 12 % 5 = 2 > 0, so 12 / 5 + 1 = 3 pages; for 10
            // columns, 10 % 5 = 0, so 2 pages.
            columnPageNum = (mColumnsInfoData.size() % 5 > 0) ? (mColumnsInfoData.size() / 5 + 1) : mColumnsInfoData.size() / 5;
        }
        // A single page or no page needs no indicator, so it is hidden.
        if (columnPageNum>1){
            mSivIndicator.setItemCount(columnPageNum);
        }else {
            mSivIndicator.setVisibility(View.GONE);
        }

        for (int i = 0; i < columnPageNum; i++) {
            List<GetColumnRequestDataClass.ColumnsInfo> currentData = new ArrayList<>();
            mHomePageColumnView = LayoutInflater.from(mContext).inflate(R.layout.home_banner_column_view, null);
            mHomePageRecyclerView = mHomePageColumnView.findViewById(R.id.rvCloumnList);
            mHomePageRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            // The last page takes the remainder: with 12 columns, page 2 gets subList(10, 12) and
            // pages 0 and 1 get five each. subList returns views backed by mColumnsInfoData.
            if (i == columnPageNum - 1) {
                currentData = mColumnsInfoData.subList(i * 5, mColumnsInfoData.size());
            } else {
                currentData = mColumnsInfoData.subList(i * 5, (i + 1) * 5);
            }
            mHomePageRecyclerView.setAdapter(new HomepageColumnAdapter(R.layout.item_home_banner_column_view, currentData));
            mArrayListView.add(mHomePageColumnView);
        }
        headViewPager.setAdapter(new HeadBannerViewAdapter(mArrayListView,columnPageNum));
        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with the pager's current page.
                mSivIndicator.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 轮播
        mBannerView = (XHLAdView) mViewHeader.findViewById(R.id.mBannerView);
        mBannerView.setAdParams(this, new XHLAdView.AdParams().setAdType(0).setSnapHelperType(0));
        mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default7x3, new XHLAdAdapter.CustomLayout().setCustomLayoutId(R.layout.local_fragement_banner).setOnBindViewListener((baseViewHolder, newsEntity) -> {
            // The title is split over two text views after layout; see setTitleValueByIndex.
            setTitleValueByIndex(baseViewHolder.getView(R.id.title_tv),  baseViewHolder.getView(R.id.title_tv2), newsEntity.getTitle());
            ImageView ivBannerImage = baseViewHolder.getView(R.id.ivBannerImage);
            String imageUrl = "";
            // Images arrive as one comma-separated string and only the first URL is shown; a null
            // string leaves the URL empty, which is passed to GlideUtils with the default
            // drawable.
            if (newsEntity.getImages() != null && newsEntity.getImages().contains(",")) {
                imageUrl = newsEntity.getImages().split(",")[0];
            } else if (newsEntity.getImages() != null) {
                imageUrl = newsEntity.getImages();
            }
            GlideUtils.loadImage(mContext, imageUrl, ivBannerImage, R.drawable.icon_default7x3);
            return true;
        }), bannerDataList);
        mBannerAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            NewsEntity item = baseQuickAdapter.getItem(i);
            // The banner item is a NewsEntity, while the web view call needs a NewListInfo, so the
            // item is converted by a Gson round trip; only fields with matching JSON names carry
            // over.
            NewListItemDataClass.NewListInfo mNewsInfo = GsonUtils.fromJson(GsonUtils.toJson(item), NewListItemDataClass.NewListInfo.class);
            IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(item.getTitle()), mNewsInfo);
        });
        mBannerView.setAdapter(mBannerAdapter);
        mBannerView.startAutoScroll();
        // 列表适配器
        adapter = new NewsListAdapter(mContext, mListData, "",mListParams.getColumnId(),"");
        adapter.setmOnGalleryInformationItemClickListener(this);
        xlvHomePagerView.addHeaderView(mViewHeader);
        xlvHomePagerView.setAdapter(adapter);
        xlvHomePagerView.setPullLoadEnable(true);// 上拉加载
        xlvHomePagerView.setXListViewListener(ixListViewListener);
    }

    /**
     * Pull to refresh starts from the first page; load more continues from the last row shown.
     */
    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Resetting the three cursor fields makes the server return the first page again. The
            // old rows are replaced when that page arrives. The recommendation block is reloaded
            // with the same reset params.
            mRefreshing = true;
            mListParams.setLastId("");
            mListParams.setLastOnlineTime("");
            mListParams.setLastSortNo("");
            getRecommendData(mListParams);
            getListData(mListParams);
        }

        @Override
        public void onLoadMore() {
            // The cursor is the last row's id, online time and sort number; the server returns the
            // rows after it.
            if (ObjectUtils.isNotEmpty(mListData)) {
                int size = mListData.size();
                NewListItemDataClass.NewListInfo newListInfo = mListData.get(size - 1);
                mListParams.setLastId(newListInfo.id);
                mListParams.setLastOnlineTime(newListInfo.onlineTime);
                mListParams.setLastSortNo(newListInfo.sortNo);
                getListData(mListParams);
            } else {
                // With no rows there is no cursor, so the indicators are stopped without a
                // request.
                stopLoadAndRefresh();
            }
        }
    };

    /**
     * Scans for the column whose name equals the fixed string, records its id in recommendColumnId
     * and removes it from the list in place. The same list object is returned.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> checkColumnData(ArrayList<GetColumnRequestDataClass.ColumnsInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            if ("\u65b0\u95fb\u63a8\u8350".equals(data.get(i).name)) {
                recommendColumnId = data.get(i).id;
                data.remove(i);
            }
        }
        return data;
    }

    /**
     * 轮播标题超出一行时，把省略部分放到第二个TextView显示
     *
     * @param tv
     * @param title2
     * @param title
     */
    private void setTitleValueByIndex(TextView tv, TextView title2, String title) {
        // Both views are cleared first so that a reused view does not keep a previous item's text.
        tv.setText("");
        title2.setText("");
        if (title != null && !TextUtils.isEmpty(title)) {
            tv.setText(title);
        } else {
            tv.setText("");
            title2.setText("");
        }
        //这个是主要是获取到省略号的个数，但是必须在创建布局后计算，所以这里采用 handler 提交到队列后页面绘制后计算
        tv.post(new Runnable() {
            @Override
            public void run() {
                if (tv != null && tv.getLayout() != null) {
                    Layout layout = tv.getLayout();
                    int lines = tv.getLineCount();
                    // Number of characters hidden by the ellipsis on the last line. Example: a
                    // 30-character title with 8 hidden characters gives the first view 22
                    // characters and the second view the last 8.
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    if (ellipsisCount != 0) {
                        // Guards the substring so that its start index never goes negative.
                        if (title.length() >= ellipsisCount) {
                            String substring = title.substring(0, title.length() - ellipsisCount);
                            tv.setText(substring);
                            String substring1 = title.substring(title.length() - ellipsisCount);
                            title2.setText(substring1);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // 获取banner数据和推荐数据
        getRecommendData(mListParams);
        getListData(mListParams);

    }

    /**
     * 推荐数据
     *
     * @param mListParams
     */
    private void getRecommendData(NewsRequestParams mListParams) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        // Same endpoint as the list, but for the recommendation column; it shares the list's
        // cursor fields.
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);
        requestObject.map.put("columnId", recommendColumnId);//新闻推荐id
        requestObject.map.put("lastId", mListParams.getLastId());
        requestObject.map.put("lastSortNo", mListParams.getLastSortNo());
        requestObject.map.put("lastOnlineTime", mListParams.getLastOnlineTime());
        requestObject.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String msg, DataClass dc) {
                NewListItemDataClass nlidc = (NewListItemDataClass) dc;
                // 列表数据
                if (nlidc.data != null && nlidc.data.news != null && nlidc.data.news.size() > 0) {
                    // Recommendation rows are handed to the adapter separately from mListData, and
                    // the flag is set before the redraw; empty results leave the previous block.
                    adapter.setmTuiJianListInfo((ArrayList<NewListItemDataClass.NewListInfo>) nlidc.data.news);
                    adapter.setRefreshTuiJian(true);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void error(String error) {

            }

            @Override
            public void finish(int tag) {
                // Whichever of the two requests finishes first hides the indicators.
                stopLoadAndRefresh();
            }
        }, new NewListItemDataClass());
    }

    /**
     * 获取列表数据
     *
     * @param mModel
     */
    private void getListData(NewsRequestParams mModel) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);//是否轮播，=true则返回carousels集合，不传或者=false则不返回轮播字段
        requestObject.map.put("columnId", mModel.getColumnId());
        requestObject.map.put("lastId", mModel.getLastId());
        requestObject.map.put("lastSortNo", mModel.getLastSortNo());
        requestObject.map.put("lastOnlineTime", mModel.getLastOnlineTime());
        requestObject.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String msg, DataClass dc) {
                NewListItemDataClass nlidc = (NewListItemDataClass) dc;
                // 列表数据
                if (nlidc.data != null && nlidc.data.news != null && nlidc.data.news.size() > 0) {
                    // On a refresh, the old rows are cleared only when a non-empty page arrives,
                    // so an empty or failed refresh keeps what is shown.
                    if (mRefreshing) {
                        mListData.clear();
                    }
                    //mListData为空时先在前面插入一条类型为14的数据
                    if (mListData.size() == 0) {
                        NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                        newListInfo.listViewType = "14";
                        mListData.add(newListInfo);
                    }
                    mListData.addAll(nlidc.data.news);
                    adapter.notifyDataSetChanged();
                }
                // 轮播
                if (nlidc.data != null && nlidc.data.carousels != null && nlidc.data.carousels.size() > 0) {
                    // The banner is replaced only when carousels come back non-empty; otherwise
                    // the previous banner stays.
                    setBannerData(nlidc.data.carousels);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void finish(int tag) {
                // Cleared here so that only the refresh request's own response can replace the
                // rows; later load-more pages are appended.
                mRefreshing = false;
                stopLoadAndRefresh();
            }
        }, new NewListItemDataClass());
    }

    /**
     * Converts each row to a NewsEntity through Gson, refills the shared banner list and hands it
     * to the adapter.
     */
    private void setBannerData(List<NewListItemDataClass.NewListInfo> dataList) {
        bannerDataList.clear();
        for (NewListItemDataClass.NewListInfo listInfo : dataList) {
            NewsEntity newsEntity = GsonUtils.fromJson(GsonUtils.toJson(listInfo), NewsEntity.class);
            bannerDataList.add(newsEntity);
        }
        mBannerAdapter.setNewData(bannerDataList);
    }

    /**
     * Stops both indicators whichever action was running, then hides the footer.
     */
    private void stopLoadAndRefresh() {
        xlvHomePagerView.stopRefresh();
        xlvHomePagerView.stopLoadMore();
        xlvHomePagerView.mFooterView.hide();
    }

    /**
     * 列表Item点击事件
     */
    @Override
    public void onGalleryInformationItemClick(NewListItemDataClass.NewListInfo newListInfo) {
        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
        webViewIntentParam.setHideTop(false);
        //sourceType为27时隐藏底部
        boolean hideBottom = newListInfo != null && newListInfo.sourceType != null && newListInfo.sourceType.equals("27");
        webViewIntentParam.setHideBottom(hideBottom);
        webViewIntentParam.setTitleTop(newListInfo.getTitle());
        // The columns id passed on is the news item's own id.
        webViewIntentParam.setColumnsId(newListInfo.id);
        IntentManager.intentToX5WebView(mContext,webViewIntentParam,newListInfo);
    }
}
