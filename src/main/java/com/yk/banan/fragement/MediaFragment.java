/*
 * Shows a list of media accounts under a fixed header image, with an auto-scrolling banner above
 * it, inside a pull-to-refresh layout. Loading, refreshing and loading more each post the column's
 * news request, which fills the banner. When that request finishes, the full media list is
 * requested and replaces the rows. The cursor in mListParams is taken from the last row on load
 * more and cleared on refresh, but only the banner request sends it. The media request's finish
 * ends both refresh and load-more animations.
 */
package com.yk.banan.fragement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.yk.banan.R;
import com.yk.banan.adapter.MediaAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.AllMediaDataClass;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.NewsRequestParams;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.List;

/**
 *  媒体号fragment
 */
public class MediaFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;//列表
    private RelativeLayout icErrorView;

    /**
     * Media entries converted into news rows; the same list is shared with the MediaAdapter.
     */
    private List<NewListItemDataClass.NewListInfo> mListData;//列表数据
    private MediaAdapter mediaAdapter;

    /**
     * Created only by the columnId constructor; loadData and both listeners read it.
     */
    private NewsRequestParams mListParams;

    private XHLAdView mBannerView;
    private XHLAdAdapter mBannerAdapter;
    private List<NewsEntity> bannerDataList = new ArrayList<>();
    private View mViewHeader;

    /**
     * Leaves mListParams null, while loadData and both listeners read it.
     */
    public MediaFragment() {
    }

    public MediaFragment(String columnId) {
        mListParams = new NewsRequestParams();
        mListParams.setColumnId(columnId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_fragment;
    }

    @Override
    protected void initView() {
        //数据源
        mListData = new ArrayList<NewListItemDataClass.NewListInfo>();

        //头部
        mViewHeader = View.inflate(mContext, R.layout.fragement_media_header, null);
        //封面,固定图片
        GlideUtils.loadImage(mContext,"",(ImageView) mViewHeader.findViewById(R.id.ivColumnPic),R.drawable.icon_media_column);

        // The banner lives in the fragment's own layout, not in the list header.
        mBannerView = (XHLAdView) getView().findViewById(R.id.mBannerView);
        //加载失败提示界面
        icErrorView = getView().findViewById(R.id.icErrorView);
        recyclerview = getView().findViewById(R.id.recyclerview);
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // 列表适配器
        mediaAdapter = new MediaAdapter(R.layout.item_allmmedia_list, mListData);
        // The header becomes the first item of the list, above the media rows.
        mediaAdapter.addHeaderView(mViewHeader);
        recyclerview.setAdapter(mediaAdapter);

        /**
         *
         *下拉刷新
         *
         * */
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        // The list is emptied at once, so it stays blank until the media request returns; the
        // cursor is cleared before the banner request.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mListData.clear();
            mediaAdapter.notifyDataSetChanged();
            mListParams.setLastId("");
            mListParams.setLastOnlineTime("");
            mListParams.setLastSortNo("");
            getMediaBannerData(mListParams);
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // With no rows there is no cursor to send, so load more ends without a request.
            if (mListData.size() == 0) {//当前没有数据的话，不请求加载更多
                smartRefreshLayout.finishLoadMore();
            } else {
                // The cursor comes from whatever id, onlineTime and sortNo the converted media
                // entry carried.
                NewListItemDataClass.NewListInfo newListInfo = mListData.get(mListData.size() - 1);
                mListParams.setLastId(newListInfo.id);
                mListParams.setLastOnlineTime(newListInfo.onlineTime);
                mListParams.setLastSortNo(newListInfo.sortNo);
                getMediaBannerData(mListParams);
            }

        });

        // 轮播适配器
        mBannerView.setAdParams(this, new XHLAdView.AdParams().setAdType(0).setSnapHelperType(0));
        mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default7x3, new XHLAdAdapter.CustomLayout().setCustomLayoutId(R.layout.community_fragement_banner).setOnBindViewListener((baseViewHolder, newsEntity) -> {
            ImageView ivBannerImage = baseViewHolder.getView(R.id.ivBannerImage);
            String imageUrl = "";
            if (newsEntity.getImages() != null) {
                // Only the first URL of a comma-separated image string is shown; a null string
                // leaves the URL empty.
                imageUrl = newsEntity.getImages().contains(",") ? newsEntity.getImages().split(",")[0] : newsEntity.getImages();
            }
            GlideUtils.loadImage(mContext, imageUrl, ivBannerImage, R.drawable.icon_default7x3);
            return true;
        }), bannerDataList);
        mBannerAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            NewsEntity item = baseQuickAdapter.getItem(i);
            NewListItemDataClass.NewListInfo mNewsInfo = GsonUtils.fromJson(GsonUtils.toJson(item), NewListItemDataClass.NewListInfo.class);
            IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(item.getTitle()), mNewsInfo);
        });
        mBannerView.setAdapter(mBannerAdapter);
        mBannerView.startAutoScroll();
    }


    @Override
    protected void loadData() {
        // Starts the chain: banner request first, then the media list.
        getMediaBannerData(mListParams);
    }

    /**
     * 请求轮播数据，完成后请求媒体号数据
     *
     * @param mListParams
     */
    private void getMediaBannerData(NewsRequestParams mListParams) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);//是否轮播，=true则返回carousels集合，不传或者=false则不返回轮播字段
        requestObject.map.put("columnId", mListParams.getColumnId());
        requestObject.map.put("lastId", mListParams.getLastId());
        requestObject.map.put("lastSortNo", mListParams.getLastSortNo());
        requestObject.map.put("lastOnlineTime", mListParams.getLastOnlineTime());
        requestObject.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String msg, DataClass dc) {
                NewListItemDataClass nlidc = (NewListItemDataClass) dc;
                // 轮播
                if (nlidc.data != null && nlidc.data.carousels != null && nlidc.data.carousels.size() > 0) {
                    setBannerData(nlidc.data.carousels);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void finish(int tag) {
                // Chained here so that the media request starts only after the banner request has
                // finished.
                getAllMedia();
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
     *
     * 媒体号数据
     */
    private void getAllMedia() {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        // Only appId is sent, with no column or cursor, so each call asks for the whole media
        // list.
        requestObject.method = "getAllMedia.html";
        requestObject.map.put("appId", Configs.appId);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String msg, DataClass dc) {
                AllMediaDataClass amdc = (AllMediaDataClass) dc;
                if (amdc.data != null && amdc.data.dataList != null) {
                    // Rows are replaced only when data and dataList are present; an empty dataList
                    // empties the list, and a missing one keeps the old rows.
                    mListData.clear();
                    for (AllMediaDataClass.DataListAllMediaInfo allMediaInfo : amdc.data.dataList) {
                        NewListItemDataClass.NewListInfo newListInfo = GsonUtils.fromJson(GsonUtils.toJson(allMediaInfo), NewListItemDataClass.NewListInfo.class);
                        mListData.add(newListInfo);
                    }
                    // Each media entry is converted to a news row by a Gson round trip, so only
                    // fields with matching JSON names carry over.
                    mediaAdapter.setNewData(mListData);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void finish(int tag) {
                //关闭下拉加载,刷新
                if (mListData.size() == 0) {//没有数据的时候,隐藏没有数据界面
                    icErrorView.setVisibility(View.GONE);
                } else {
                    icErrorView.setVisibility(View.GONE);
                }
                // Both animations are ended whichever action started the chain.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }, new AllMediaDataClass());
    }

}
