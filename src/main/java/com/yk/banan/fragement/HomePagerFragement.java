/*
 * Shows one news column as a pull-to-refresh list whose header holds an auto-scrolling banner, a
 * gallery view and a hot-list area. initView wires the views and sends requests through
 * getHomePagerBanner. Each response goes to CallBackHomePagerBanner, which uses the index it was
 * given to fill the banner from carousels, replace or append the article list, or pass the hot
 * list to the adapter. mListArticleListInfo is shared by the adapter, the paging cursor, item
 * clicks and onResume. onResume patches reply and praise values from shared preferences after a
 * return from the topic detail screen.
 */
package com.yk.banan.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.DataTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.GalleryInformationView;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomePagerFragement extends BaseFragement implements View.OnClickListener, GalleryInformationView.OnGalleryInformationItemClickListener {
    private GalleryInformationView mFragmentInformationView;
    private View mHomePagerView;
    private View mHomePagerViewHeader;
    private XListView xlvHomePagerView;
    private NewsListAdapter mNewsListAdapter;
    /**
     * The same list instance is given to NewsListAdapter, so every add or clear here shows in the
     * list after notifyDataSetChanged.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private String parentCode;
    private Context mContext;
    private LinearLayout linear_hot_more;
    /**
     * Only 0 turns on the hot-list request; the default -1 and any other value hide the hot-more
     * area.
     */
    private int indexColumn = -1;
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfo;
    /**
     * Selected child columns of parentCode, read once in initView; the first one's id picks the
     * hot-list column.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns;
    // BANNER
    private XHLAdView mBannerView;
    /**
     * Reused across responses: setBannerData clears and refills it and passes it back to the
     * adapter.
     */
    private List<NewsEntity> bannerDataList = new ArrayList<>();
    private XHLAdAdapter mBannerAdapter;

    public HomePagerFragement() {

    }

    /**
     * Leaves indexColumn at -1, so this column never requests a hot list.
     */
    public HomePagerFragement(GetColumnRequestDataClass.ColumnsInfo mColumnsInfo) {
        this.mColumnsInfo = mColumnsInfo;
    }

    /**
     * 首页 为0传，其他传1
     */
    public HomePagerFragement(GetColumnRequestDataClass.ColumnsInfo mColumnsInfo, int index) {
        this.indexColumn = index;
        this.mColumnsInfo = mColumnsInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so adapter, list and requests are set up once per fragment
        // instance, not on every view recreation.
        if (mHomePagerView == null) {
            mHomePagerView = inflater.inflate(R.layout.fragement_homepager, container, false);
            mHomePagerViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragement_homepager_head, null);
            this.mContext = getActivity();
            mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "", "", "");
            mNewsListAdapter.setmOnGalleryInformationItemClickListener(this);
            initView();
        }
        // A cached view may still be attached to its old container, and Android throws when a view
        // that already has a parent is added again, so it is detached first.
        ViewGroup parentForEdt = (ViewGroup) mHomePagerView.getParent();
        if (parentForEdt != null) {
            parentForEdt.removeView(mHomePagerView);
        }
        return mHomePagerView;
    }

    private void GetCommentDataFromDb() {
        mListColumns = getCoumnsDataFromDb("1");
    }

    /**
     * Returns the columns under parentCode with the given isSelected flag, ordered by sortid
     * ascending, or null if the query throws SQLException; callers check for null.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelected) {
        try {
            return (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentCode).and().eq("isSelected", isSelected).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initView() {
        linear_hot_more = (LinearLayout) mHomePagerViewHeader.findViewById(R.id.linear_hot_more);
        if (mColumnsInfo != null) {
            // parentCode must be set before GetCommentDataFromDb runs, because the database query
            // filters on it.
            parentCode = mColumnsInfo.code;
        }
        GetCommentDataFromDb();
        // The hot-list request uses index 1. It uses the first selected child column's id when
        // there is one, and otherwise the fixed id "1578", with the hot-more area hidden.
        if (indexColumn == 0) {
            if (mListColumns != null && mListColumns.size() > 0 && mListColumns.get(0) != null && !TextUtils.isEmpty(mListColumns.get(0).id)) {
                getHomePagerBanner(false, mListColumns.get(0).id, "", "", "", 1);
            } else {
                getHomePagerBanner(false, "1578", "", "", "", 1);
                linear_hot_more.setVisibility(View.GONE);
            }
        } else {
            linear_hot_more.setVisibility(View.GONE);
        }

        mFragmentInformationView = (GalleryInformationView) mHomePagerViewHeader.findViewById(R.id.fragment_information_view);
        mFragmentInformationView.setonGalleryInformationItemClick(this);

        mBannerView = mHomePagerViewHeader.findViewById(R.id.banner_view);
        // The same fragment is passed as the owner of the banner view.
        mBannerView.setAdParams(this, new XHLAdView.AdParams().setAdType(0).setSnapHelperType(0));
        mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default7x3,
                new XHLAdAdapter.CustomLayout<NewsEntity>()
                        .setCustomLayoutId(R.layout.local_fragement_banner)
                        .setOnBindViewListener((holder, entity) -> {
                            TextView tvTitle = holder.getView(R.id.title_tv);
                            TextView tvTitle2 = holder.getView(R.id.title_tv2);
                            String title = entity.getTitle();
                            setTitleValueByIndex(tvTitle, tvTitle2, title);
                            ImageView imageView = holder.getView(R.id.ivBannerImage);
                            String images = entity.getImages();
                            // Only the first of several comma-separated image URLs is shown:
                            // "a.jpg,b.jpg" loads "a.jpg", and a null value loads an empty string
                            // with the default drawable as placeholder.
                            if (entity.getImages() != null && entity.getImages().contains(",")) {
                                String[] splitArray = entity.getImages().split(",");
                                images = splitArray[0];
                            } else if (entity.getImages() != null) {
                                images = entity.getImages();
                            } else {
                                images = "";
                            }
                            GlideUtils.loadImage(mContext, images, imageView, R.drawable.icon_default7x3);
                            return true;
                        })
                , bannerDataList);
        mBannerAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            NewsEntity entity = adapter1.getItem(position);
            // The banner entity is turned into a NewListInfo by a Gson JSON round trip, so only
            // fields whose JSON names match carry over.
            NewListItemDataClass.NewListInfo info = GsonUtils.fromJson(GsonUtils.toJson(entity), NewListItemDataClass.NewListInfo.class);
            WebViewIntentParam param = IntentManager.nothideTopAndBottom(entity.getTitle());
            IntentManager.intentToX5WebView(mContext, param, info);
        });
        // bind adapter
        mBannerView.setAdapter(mBannerAdapter);
        // Scrolling starts with an empty data list; slides appear once setBannerData fills it.
        mBannerView.startAutoScroll();

        xlvHomePagerView = (XListView) mHomePagerView.findViewById(R.id.xlvHomePagerView);
        xlvHomePagerView.addHeaderView(mHomePagerViewHeader);
        xlvHomePagerView.setAdapter(mNewsListAdapter);
        // Load-more is always enabled; onLoadMore itself handles the case of no cursor.
        xlvHomePagerView.setPullLoadEnable(true);

        // The first page of the column's own news is requested with empty cursor fields and index
        // 0, which also carries the carousels for the banner.
        if (mColumnsInfo != null && !TextUtils.isEmpty(mColumnsInfo.id)) {
            getHomePagerBanner(false, mColumnsInfo.id, "", "", "", 0);
        }

        xlvHomePagerView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refetch below replaces the list once its first page arrives, so the old rows
                // stay until then.
                if (indexColumn == 0) {
                    // Same choice of hot-list column as in initView, so a refresh also reloads the
                    // hot list.
                    if (mListColumns != null && mListColumns.size() > 0 && mListColumns.get(0) != null && !TextUtils.isEmpty(mListColumns.get(0).id)) {
                        getHomePagerBanner(false, mListColumns.get(0).id, "", "", "", 1);
                    } else {
                        getHomePagerBanner(false, "1578", "", "", "", 1);
                        linear_hot_more.setVisibility(View.GONE);
                    }
                } else {
                    linear_hot_more.setVisibility(View.GONE);
                }

                if (mColumnsInfo != null && !TextUtils.isEmpty(mColumnsInfo.id)) {
                    getHomePagerBanner(false, mColumnsInfo.id, "", "", "", 0);
                }
            }

            @Override
            public void onLoadMore() {
                // Paging uses the last loaded item as the cursor (id, sortNo, onlineTime). If the
                // list is empty, no request is sent, so the footer is stopped here.
                if (mColumnsInfo != null && !TextUtils.isEmpty(mColumnsInfo.id)
                        && mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                    // The cursor is the last row. Hot-list marker rows are only inserted in the
                    // middle of a fresh page, so the last row is normally a real news item.
                    NewListItemDataClass.NewListInfo info = mListArticleListInfo.get(mListArticleListInfo.size() - 1);
                    getHomePagerBanner(true, mColumnsInfo.id, info.id, info.sortNo,
                            info.onlineTime, 0);
                } else {
                    stopLoadAndRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNewsListAdapter != null) {
            // The flag is set before the topic detail activity opens in
            // onGalleryInformationItemClick. Without it, any stored counts are ignored.
            if ((boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false)) {
                if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                    // The stored index must be neither -1 nor past the end of the list before the
                    // reply count is written into that row.
                    if ((!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString())) && ((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1 && ((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) < mListArticleListInfo.size()) {
                        mListArticleListInfo.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                    }
                    // Praise values are applied only when isPraisedSuccess is non-empty. The
                    // praise count falls back to "0" when absent.
                    if ((!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString())) && ((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1 && ((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) < mListArticleListInfo.size()) {
                        mListArticleListInfo.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                        mListArticleListInfo.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                    }
                }
            }
            // All five keys are reset on every resume, whether or not they were applied, so stale
            // values cannot patch a row on a later resume.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject requestObject, DataClass dc) {
        return super.requestDataAndGetErrorMsg(requestObject, dc);
    }

    /**
     * Handles one news.html response. isAdd picks append versus replace for the article list.
     */
    private class CallBackHomePagerBanner extends MainCallBack {

        private final boolean isAdd;
        private final int position;//position  是index  0是默认tabId;  1 是热点

        public CallBackHomePagerBanner(boolean isAdd, int index) {
            this.isAdd = isAdd;
            this.position = index;
        }

        @Override
        public void onMySuccess(String json) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            // The response JSON is parsed into this data class; data, news and carousels may each
            // be null and are checked before use.
            nlidc.getDataClassFromStr(json);
            // Any index-0 response replaces the banner, load-more pages included, but only when it
            // carries at least one carousel; otherwise the current banner stays.
            if (position == 0) {
                if (nlidc.data != null && nlidc.data.carousels != null && nlidc.data.carousels.size() > 0) {
                    setBannerData(nlidc.data.carousels);
                }
            }
            if (null != nlidc.data && null != nlidc.data.news) {
                // News is passed through DataTools.filterOnSupportNews before being counted or
                // shown, so the size checks below see the filtered list.
                nlidc.data.news = DataTools.filterOnSupportNews(nlidc.data.news, "", "");
                // An index-0 response with no news leaves the list as it was; an index-1 response
                // always goes to the else branch, even when empty.
                if (nlidc.data.news.size() > 0 && position != 1) {
                    if (!isAdd) {
                        // A fresh page clears the list first, so old rows disappear only once new
                        // data has arrived.
                        mListArticleListInfo.clear();
                        // On a fresh page of more than three items, the column with index 0 gets the
                        // hot list's marker item (list view type "14") before the fourth news item. Five news
                        // n0..n4 become n0, n1, n2, marker, n3, n4. With three or fewer items, no
                        // marker is added.
                        if (nlidc.data.news.size() > 3) {
                            for (int i = 0; i < nlidc.data.news.size(); i++) {
                                if (i == 3) {
                                    if (indexColumn == 0) {
                                        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                                        info.listViewType = "14";
                                        mListArticleListInfo.add(info);
                                    }
                                    mListArticleListInfo.add(nlidc.data.news.get(i));
                                } else {
                                    mListArticleListInfo.add(nlidc.data.news.get(i));
                                }
                            }
                        } else {
                            addData(nlidc.data.news);
                        }
                    } else {
                        // Load-more pages are appended as they come, with no marker row and no
                        // duplicate check.
                        addData(nlidc.data.news);
                    }
                    // The adapter is flagged to redraw its recommended section along with the
                    // list.
                    mNewsListAdapter.setRefreshTuiJian(true);
                    mNewsListAdapter.notifyDataSetChanged();
                } else if (position == 1) {
                    linear_hot_more.setVisibility(View.GONE);
                    // The hot list is kept by the adapter, not in mListArticleListInfo, so it
                    // never becomes the paging cursor.
                    mNewsListAdapter.setmTuiJianListInfo((ArrayList<NewListItemDataClass.NewListInfo>) nlidc.data.news);
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after every request, so refresh and load-more indicators stop whether the call
            // succeeded or not.
            stopLoadAndRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onGalleryInformationItemClick(NewListItemDataClass.NewListInfo listInfo) {
        // Items whose detailViewType is "3" open NewDetailZhuanTiActivity_AndroidCreate;
        // everything else opens the X5 web view.
        if (!TextUtils.isEmpty(listInfo.detailViewType) && listInfo.detailViewType.equals("3")) {
            Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            // Arms the count patch that onResume applies when the user comes back.
            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
            // Stores a reference to this same list, not a copy, so changes made through the static
            // field show here.
            NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
            intent.putExtra("columnsId", listInfo.id);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", listInfo);
            // Items of type "2" open with comments hidden.
            if ("2".equals(listInfo.type)) {
                mBundle.putBoolean("isHideComment", true);
            }
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        } else {
            WebViewIntentParam param = new WebViewIntentParam();
            param.setHideTop(false);
            // The bottom bar is hidden only for sourceType "27".
            param.setHideBottom(listInfo != null && listInfo.sourceType != null && listInfo.sourceType.equals("27"));
            param.setTitleTop(listInfo.getTitle());
            param.setColumnsId(listInfo.id);
            IntentManager.intentToX5WebView(mContext, param, listInfo);
        }
    }

    /**
     * Posts to the news.html endpoint with app, session and token fields, the column id and a
     * three-part paging cursor. isCarousel is always "true". The response goes to a new
     * CallBackHomePagerBanner that carries isAdd and index.
     */
    private void getHomePagerBanner(boolean isAdd, final String _id, String _lastId, String _lastSortNo, String _lastOnlineTime, int index) {
        String mUrl = Net.INSTANCE.getURL() + "info/news.html";
        String mTempUrl = mUrl;
        RequestParams params = new RequestParams(mTempUrl);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("v", "4");
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("isCarousel", "true");
        params.addBodyParameter("columnId", _id);
        params.addBodyParameter("lastId", _lastId);
        params.addBodyParameter("lastSortNo", _lastSortNo);
        params.addBodyParameter("lastOnlineTime", _lastOnlineTime);
        // HttpsUtils.setXtuilsHttps returns the params to post, so its result replaces the local
        // variable.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackHomePagerBanner(isAdd, index));
    }

    /**
     * Appends in the given order without clearing, and does not call notifyDataSetChanged itself.
     */
    public void addData(List<NewListItemDataClass.NewListInfo> data) {
        for (final NewListItemDataClass.NewListInfo pld : data) {
            mListArticleListInfo.add(pld);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills title with the whole text, then, once laid out, moves the ellipsized tail into title2
     * so it reads as a continued second line.
     */
    private void setTitleValueByIndex(TextView title, TextView title2, String content) {
        title.setText("");
        title2.setText("");
        if (content != null && !TextUtils.isEmpty(content)) {
            title.setText(content);
        } else {
            title.setText("");
            title2.setText("");
        }
        final String finalTitleContent = content;

        // Move the ellipsized tail of the first line into the second text view
        title.post(new Runnable() {
            @Override
            public void run() {
                if (title != null && title.getLayout() != null) {
                    // Counts characters ellipsized on the last visible line. For a 10-character
                    // title with 4 cut off, title shows the first 6 and title2 the last 4.
                    int count = title.getLayout().getEllipsisCount(title.getLineCount() - 1);
                    // A count of 0 means the text fit, so both views keep what was set above.
                    if (count != 0 && finalTitleContent.length() >= count) {
                        title.setText(finalTitleContent.substring(0, finalTitleContent.length() - count));
                        title2.setText(finalTitleContent.substring(finalTitleContent.length() - count));
                    }
                }
            }
        });
    }

    /**
     * Each carousel item is turned into a NewsEntity by a Gson JSON round trip before going to the
     * banner adapter.
     */
    private void setBannerData(List<NewListItemDataClass.NewListInfo> carousels) {
        bannerDataList.clear();
        for (int i = 0; i < carousels.size(); i++) {
            NewListItemDataClass.NewListInfo info = carousels.get(i);
            NewsEntity entity = GsonUtils.fromJson(GsonUtils.toJson(info), NewsEntity.class);
            bannerDataList.add(entity);
        }
        mBannerAdapter.setNewData(bannerDataList);
    }

    /**
     * Also called from onLoadMore when there is no cursor, because then no request runs and
     * onFinished never fires.
     */
    private void stopLoadAndRefresh() {
        xlvHomePagerView.stopRefresh();
        xlvHomePagerView.stopLoadMore();
        xlvHomePagerView.mFooterView.hide();
    }


}
