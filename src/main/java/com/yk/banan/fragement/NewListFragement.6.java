package com.yk.banan.fragement;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.AllMediaDataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.model.IntentManager;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment for one column's news list. Each request callback falls back to rows cached in the
 * local database when the network call fails, and pages through that cache with queryCurrentId.
 */
public class NewListFragement extends BaseFragement implements View.OnClickListener,
        Serializable {

    public VideoAdapter mAdapterVideo;
    private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;
    private String mColumnsMoreThressType;
    private String mColumnsVideoThressType;
    private CommonAdapter mCommonAdapterAllMedia;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
    private List<String> mListDefaultImg;
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    private ArrayList<VideoBean> mListVideo;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    private XListView xlvinformationitem;

    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    // 文章列表list
    private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListItemDataClass.NewListInfo>();
    private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
    private NewsListAdapter mNewsListAdapter;

    // 本地分页查询的起始索引
    private int queryCurrentId = 0;

    // 刷新
    private boolean isRefresh = false;


    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private View view;

    List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoTemp = null;

    /**
     * Loads the banner carousel for one column. On error it rebuilds the banner from rows cached
     * under that column's name.
     */
    private class CallBackNewsBannerList extends MainCallBack {
        private boolean isAdd;
        private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

        public CallBackNewsBannerList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo c) {
            this.isAdd = isAdd;
            this.columnsInfo = c;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            try {
                // Only a first-page load drops the banners already shown. Loading more keeps them
                // and refills from the cache.
                if (!isAdd) {
                    bannerDataList.clear();
                }
                mNewListInfo.clear();
                List<NewListItemDataClass.NewListInfo> listInfo = DatabaseHelper
                        .getHelper(getActivity())
                        .getDao(NewListItemDataClass.NewListInfo.class)
                        .queryBuilder().where()
                        .eq("indexname", columnsInfo.name).query();
                // A row counts as a banner only when its list view type is non-empty and its data
                // type is "banner". Rows with an empty list view type are skipped without reading
                // the data type.
                if (listInfo.size() > 0) {
                    for (int i = 0; i < listInfo.size(); i++) {
                        if (!TextUtils.isEmpty(listInfo.get(i)
                                .getListViewType())
                                && listInfo.get(i).getIsDataType()
                                .equals("banner")) {
                            mNewListInfo.add(listInfo.get(i));
                        }
                    }
                }
                dealNewsBanner(mNewListInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinished() {
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;
        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            dealNewsBanner(nlidc.data.carousels);
            //把麻痹的请求的来的数据存到数据库中
            writeDatabase("banner", "", nlidc.data.carousels, columnsInfo,
                    columnsInfo.name, columnsInfo.templetCode, "", !isAdd);
        }
    }

    /**
     * Loads one page of articles for a column. templetCode decides which list, adapter and cache
     * key are used.
     */
    private class CallBackNewsList extends MainCallBack {
        private boolean isAdd;
        private String isCarousel;
        private String columnName;
        private String templetCode;

        public CallBackNewsList(boolean isAdd, String templetCode,
                                String isCarousel, String columnName) {
            this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = isCarousel;
            this.columnName = columnName;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            try {
                if (!isAdd) {
                    // A refresh restarts the local cursor, so the cached fallback begins again at
                    // the first page.
                    queryCurrentId = 0;
                }

                List<NewListItemDataClass.NewListInfo> listInfo = null;
                // The two child templates cache their rows under threeindexname. Every other
                // template uses indexname.
                if ((!TextUtils.isEmpty(templetCode))
                        && templetCode.equals("NEWS_CHILD_NOTOP_PLF")
                        || ((!TextUtils.isEmpty(templetCode)) && templetCode
                        .equals("NEWS_CHILD_PLF"))) {
                    // Local paging takes up to 10 rows whose index is above the cursor. For
                    // example, the first page with cursor 0 returns indexes 1 to 10. The cursor
                    // then becomes 10, and the next page starts at 11.
                    listInfo = DatabaseHelper.getHelper(mContext)
                            .getDao(NewListItemDataClass.NewListInfo.class)
                            .queryBuilder().limit(10).where()
                            .gt("index", queryCurrentId).and()
                            .eq("threeindexname", columnName).query();
                } else {
                    listInfo = DatabaseHelper.getHelper(mContext)
                            .getDao(NewListItemDataClass.NewListInfo.class)
                            .queryBuilder().limit(10).where()
                            .gt("index", queryCurrentId).and()
                            .eq("indexname", columnName).query();
                }

                mNewListInfoData.clear();
                mNewListInfo.clear();

                if (listInfo.size() > 0) {
                    for (int i = 0; i < listInfo.size(); i++) {
                        if (!TextUtils.isEmpty(listInfo.get(i)
                                .getListViewType())
                                && listInfo.get(i).getIsDataType()
                                .equals("banner")) {
                            mNewListInfo.add(listInfo.get(i));
                        } else {
                            mNewListInfoData.add(listInfo.get(i));
                        }
                    }

                    // The cursor moves only from the last article row. A cached page with only
                    // banner rows leaves it unchanged, and banner rows still count toward the
                    // limit of 10.
                    if (mNewListInfoData.size() > 0) {
                        queryCurrentId = mNewListInfoData.get(
                                mNewListInfoData.size() - 1).getIndex();
                    }
                }

                // Carousels are passed as null here because the cache holds them separately in
                // mNewListInfo.
                dealNewsListData(mNewListInfoData, null, isAdd, templetCode, isCarousel, columnName);
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {

            // Pull-to-load is reopened after every request, whether it succeeded or failed.
            BaseTools.getInstance().openPullLoadAndRefresh(
                    xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;

        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null) {
                if (nlidc.data.carousels != null) {
                    // Carousels are only handled on a first-page load, so loading more never
                    // replaces the banner.
                    if (!isAdd) {
                        //非加载更多的时候
                        //处理轮播图Data
                        dealNewsBanner(nlidc.data.carousels);
                        //把麻痹的请求的来的数据存到数据库中
                        writeDatabase("banner", "", nlidc.data.carousels,
                                columnsInfo, columnsInfo.name,
                                columnsInfo.templetCode, "", !isAdd);
                    }
                }
                if (nlidc.data.news != null) {
                    if (nlidc.data.news.size() > 0) {
                        //处理文章列表Data
                        dealNewsListData(nlidc.data.news, nlidc.data.carousels, isAdd, templetCode, isCarousel, columnName);
                        //把麻痹的请求的来的数据存到数据库中
                        writeDatabase("newslist", "", nlidc.data.news,
                                columnsInfo, columnName, templetCode, "", !isAdd);
                    } else {
                        // An empty page while loading more only shows a toast. An empty first page
                        // clears the list for this template instead, so no earlier rows stay on
                        // screen.
                        if (isAdd) {
                            showToast("没有更多数据");
                        } else {
                            if (nlidc.data.news.size() == 0) {
                                if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode.equals("NEWS_VIDEO_PLF")) {
                                    mListArticleListInfo.clear();
                                    mListVideo.clear();
                                    mListDefaultImg.clear();
                                    mAdapterVideo.notifyDataSetChanged();
                                } else if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                    mListArticleListInfoleft.clear();
                                    mListArticleListInforight.clear();
                                    mNewsListAdapterTwoItem
                                            .notifyDataSetChanged();
                                } else if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode
                                        .equals("NEWS_CHILD_NOTOP_PLF")) {
                                    // Both branches for each child template test the same type
                                    // flag. NEWS_NOMAR clears the plain list, and any other value
                                    // clears the video list and its default images.
                                    if (TextUtils.isEmpty(mColumnsVideoThressType)) {// 没有三生二的标识
                                        if ((!TextUtils
                                                .isEmpty(mColumnsVideoThressType))
                                                && mColumnsVideoThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    } else {
                                        if ((!TextUtils
                                                .isEmpty(mColumnsVideoThressType))
                                                && mColumnsVideoThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    }
                                } else if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode.equals("NEWS_CHILD_PLF")) {
                                    if (TextUtils.isEmpty(mColumnsMoreThressType)) {// 没有三生二的标识
                                        if ((!TextUtils
                                                .isEmpty(mColumnsMoreThressType))
                                                && mColumnsMoreThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    } else {
                                        if ((!TextUtils
                                                .isEmpty(mColumnsMoreThressType))
                                                && mColumnsMoreThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // The default template clears the plain list only when
                                    // mListColumnsVideoTemp holds no columns.
                                    if (mListColumnsVideoTemp == null
                                            || mListColumnsVideoTemp.size() <= 0) {
                                        mListArticleListInfo.clear();
                                        mNewsListAdapter
                                                .notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This write runs whenever data is present. It uses this callback's column name and
            // templet code.
            if (nlidc.data != null) {
                writeDatabase("banner", "", nlidc.data.carousels,
                        columnsInfo, columnName,
                        templetCode, "", !isAdd);
            }
        }

        @Override
        public void onStarted() {
            // The progress dialog shows only while the list is still empty. The two-line layout is
            // checked through its left column.
            if (mListArticleListInfo != null
                    && mListArticleListInfo.size() == 0) {
                showProgressDialog();
            } else if ((!TextUtils.isEmpty(templetCode))
                    && templetCode.equals("NEWS_TWO_LINE_PLF")) {
                if (mListArticleListInfoleft.size() == 0) {
                    showProgressDialog();
                }
            }
        }
    }


    /**
     * Loads one type of shoot entries for a column. The tapped view stays unclickable from start
     * to finish so a request can't be sent twice.
     */
    private class CallBackShootInfoList extends MainCallBack {
        private boolean isAdd;
        private String type;
        private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
        private TextView mClickShoot;

        public CallBackShootInfoList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo columnsInfo,
                                     String type, TextView mClickShoot) {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
            this.type = type;
            this.mClickShoot = mClickShoot;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            try {
                if (!isAdd) {
                    mListReadilyShootData.clear();
                    queryCurrentId = 0;
                }
                // The cached fallback also filters by type, with the same 10-row paging after the
                // cursor.
                List<NewListItemDataClass.NewListInfo> listInfo = DatabaseHelper
                        .getHelper(mContext)
                        .getDao(NewListItemDataClass.NewListInfo.class)
                        .queryBuilder().limit(10).where()
                        .gt("index", queryCurrentId).and()
                        .eq("indexname", columnsInfo.name).and()
                        .eq("type", type).query();

                ArrayList<NewListItemDataClass.NewListInfo> mListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
                // If the cache is empty nothing is dealt, so the list keeps what it already shows.
                // On a refresh it was just cleared.
                if (listInfo != null && listInfo.size() > 0) {
                    mListInfo.addAll(listInfo);
                    if (mListInfo.size() > 0) {
                        queryCurrentId = mListInfo.get(mListInfo.size() - 1)
                                .getIndex();
                    }
                    // Cached data carries no server message, so Configs.NOTE_MSG is passed
                    // instead.
                    dealShootInfoData(mListInfo, isAdd, columnsInfo.name, type, Configs.NOTE_MSG);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            if (mClickShoot != null) {
                mClickShoot.setClickable(true);
            }
            // The header is removed first so it is never added twice. It stays only when type is
            // "2" and no entries are shown.
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null && mListReadilyShootData.size() > 0) {
                xlvinformationitem.removeHeaderView(viewNoMyShootView);
            } else {
                if (!TextUtils.isEmpty(type) && type.equals("2")) {
                    xlvinformationitem.addHeaderView(viewNoMyShootView);
                } else {
                    xlvinformationitem.removeHeaderView(viewNoMyShootView);
                }

            }

            BaseTools.getInstance().openPullLoadAndRefresh(
                    xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null) {
                if (nlidc.data.dataList != null && nlidc.data.dataList.size() > 0) {
                    //处理数据
                    dealShootInfoData(nlidc.data.dataList, isAdd, columnsInfo.name, type, nlidc.msg);
                    // Unlike the news list, the first argument is empty and the templet code goes
                    // in the second.
                    writeDatabase("", columnsInfo.templetCode, nlidc.data.dataList,
                            columnsInfo, columnsInfo.name,
                            columnsInfo.templetCode, type, !isAdd);
                } else {
                    if (isAdd) {
                        showToast("没有更多数据");
                    }
                }
            }
        }

        @Override
        public void onStarted() {

            if (mClickShoot != null) {
                mClickShoot.setClickable(false);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null
                    && mListReadilyShootData.size() == 0) {
                showProgressDialog();
            }
        }
    }

    private void getAllMedia() {
        // Posts the app id to getAllMedia.html using the HTTPS settings from HttpsUtils.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "getAllMedia.html");
        params.addBodyParameter("appId", Configs.appId);
        RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestParams, new CallBackAllMedia());
    }


    private class CallBackAllMedia extends MainCallBack {

        @Override
        public void onMySuccess(String result) {
            AllMediaDataClass amdc = new AllMediaDataClass();
            amdc.getDataClassFromStr(result);

            // Only code "0" replaces the media list. Any other code keeps the old entries and
            // shows the server message, or a default toast when the message is empty.
            if ( ! TextUtils.isEmpty(amdc.code) && amdc.code.equals("0")) {
                mArrayListAllMedia.clear();
                mArrayListAllMedia.addAll(amdc.data.dataList);
            } else {
                if ( ! TextUtils.isEmpty(amdc.msg)) {
                    showToast(amdc.msg);
                } else {
                    showToast("没有更多数据");
                }

            }
            // The adapter is notified on success and failure alike.
            mCommonAdapterAllMedia.notifyDataSetChanged();
        }

    }

    public static class ViewHolderAllMedia {
        ImageView ivAllMedioIcon;
        TextView tvAllMedioText;
    }

    // 始终按 40dp 换算
    public int pixelsFromDP(int dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, density 2.0 gives 80.5 and returns 80, and density 1.5 gives 60.5 and
        // returns 60.
        return (int)(dm.density * 40.0f + 0.5f);
    }

    private XHLAdAdapter mBannerAdapter;
    private List<NewsEntity> bannerDataList = new ArrayList<>();
    private View viewNoMyShootView;
    /**
     * Sets up the banner. The adapter is built on bannerDataList itself, so setBannerData refills
     * the same list it shows.
     */
    private void initBannerView(XHLAdView xHLAdView) {
        xHLAdView.setAdParams(this, new XHLAdView.AdParams().setAdType(0).setSnapHelperType(0));
        (mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default7x3, new XHLAdAdapter.CustomLayout()
                .setCustomLayoutId(R.layout.local_fragement_banner)
                .setOnBindViewListener((baseHolder, dataObj) -> {

                    setTitleValueByIndex(baseHolder.getView(R.id.title_tv), baseHolder.getView(R.id.title_tv2), dataObj.getTitle());

                    //前景图
                    ImageView imageView = baseHolder.getView(R.id.ivBannerImage);

                    //设置图片
                    String picUrl = dataObj.getImages() != null && dataObj.getImages().contains(",") ? dataObj.getImages().split(",")[0] : dataObj.getImages() != null ? dataObj.getImages() : "";
                    GlideUtils.loadImage(mContext,
                            picUrl, imageView, R.drawable.icon_default7x3);
                    return true;
                }), bannerDataList))
                .setOnItemClickListener((adapter, view, index) -> {

                    NewsEntity item = adapter.getItem(index);
                    // The clicked entity is copied by a JSON round trip. Only fields whose JSON
                    // names match NewListInfo carry over.
                    NewListItemDataClass.NewListInfo goToX5WebViewInfo = GsonUtils.fromJson(GsonUtils.toJson(item), NewListItemDataClass.NewListInfo.class);

                    IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(item.getTitle()), goToX5WebViewInfo);
                });
        xHLAdView.setAdapter(mBannerAdapter);
        xHLAdView.startAutoScroll();
    }

    // 标题被省略时，把省略的部分移到第二行显示
    private void setTitleValueByIndex(TextView title_tv,TextView title_tv2, String title) {
        title_tv.setText("");
        title_tv2.setText("");
        if (title != null && !TextUtils.isEmpty(title)){
            title_tv.setText(title);
        } else {
            title_tv.setText("");
            title_tv2.setText("");
        }

        // Posting the check runs it after layout, when getLayout can return a value and the
        // ellipsis count is known.
        title_tv.post(new Runnable() {
            @Override
            public void run() {
                if (title_tv != null && title_tv.getLayout() != null) {
                    // The count covers the last line only. For example, a 20-character title with
                    // 6 characters cut off puts the first 14 characters in title_tv and the last 6
                    // in title_tv2.
                    int ellipsisCount = title_tv.getLayout().getEllipsisCount(
                            title_tv.getLineCount() - 1);
                    if (ellipsisCount != 0) {
                        // This guards the substring calls against a count larger than the title.
                        if (title.length() >= ellipsisCount){
                            String newTxt = title.substring(0, title.length() - ellipsisCount);
                            title_tv.setText(newTxt);
                            String newTxt2 = title.substring(title.length() - ellipsisCount);
                            title_tv2.setText(newTxt2);
                        }
                    }
                }
            }

        });

    }

    /**
     * data must not be null, since it is iterated directly. Each row is copied to a NewsEntity by
     * a JSON round trip.
     */
    private void setBannerData(List<NewListItemDataClass.NewListInfo> data) {
        bannerDataList.clear();
        for (NewListItemDataClass.NewListInfo objects : data
        ) {
            NewsEntity newsEntity = GsonUtils.fromJson(GsonUtils.toJson(objects), NewsEntity.class);
            bannerDataList.add(newsEntity);
        }
        // Before initBannerView runs the adapter is null. The list is still filled, and the
        // adapter shows it once it is created.
        if (mBannerAdapter != null) {
            mBannerAdapter.setNewData(bannerDataList);
        }
    }
}
