/*
 * Shows a community feed. A list header holds a banner carousel, a pager of column shortcuts split
 * into pages of five, and one featured topic; below it is a refreshable, paged list of moments.
 * loadData sends three asynchronous requests (news carousels, topics, moments), and each callback
 * fills its own part of the screen through views and adapters that initView creates. mListData is
 * shared by the list adapter and the paging logic: a refresh resets the cursors and clears it, and
 * load-more reads its cursor from its last item. mMomentsParams carries both the filters and the
 * cursor into the topic and moments requests.
 */
package com.yk.banan.activity.threepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.customview.XHLViewPager;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.customview.banner.view.StrokeIndicatorView;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.friendcirclecomponent.adapter.FriendCircleMutilAdapter;
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo;
import com.yk.banan.R;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.adapter.HeadBannerViewAdapter;
import com.yk.banan.adapter.HomepageColumnAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.NewsRequestParams;
import com.yk.banan.find.controller.activity.MyZoneActivity;
import com.yk.banan.find.controller.activity.ReleasePostActivity;
import com.yk.banan.find.controller.activity.TopicDetailActivity;
import com.yk.banan.find.controller.activity.TopicListActivity;
import com.yk.banan.find.dataclass.MomentsParamsDataClass;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子界面
 */
public class CommunityFragement extends BaseFragment {

    private View mViewHeader;
    private XHLAdView mBannerView; //广告条
    private XHLAdAdapter mBannerAdapter; //广告适配器
    /**
     * Filters and paging cursor used by both getMomentsTopic and getMoments; refresh and load-more
     * change its cursor fields in place.
     */
    private MomentsParams mMomentsParams;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list of the moments adapter; getMoments appends to it and load-more takes its paging
     * cursor from the last element.
     */
    private ArrayList<MomentsParamsDataLisInfo> mListData;
    private FriendCircleMutilAdapter mCommunityListAdapter;
    private ImageView ivReleasePost;
    private NewsRequestParams mListParams;
    private List<NewsEntity> bannerDataList = new ArrayList<>();
    private View mHomePageColumnView;
    private StrokeIndicatorView mSivIndicator;
    /**
     * Number of column pages, five columns per page; it stays 0 when the database returns no list,
     * so no pages are built.
     */
    private int columnPageNum;
    private RecyclerView mHomePageRecyclerView;
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mColumnsInfoData;
    private XHLViewPager headViewPager;
    private TextView tvTopicMore;
    private TextView tvTopicName;
    /**
     * Topic shown in tvTopicName and passed to the detail screen on click; it is null until the
     * first successful topic response.
     */
    private MomentsTopicDataClass.MomentsTopicDataListInfo mMomentsTopicDataListInfo;
    /**
     * Page views handed to HeadBannerViewAdapter, one per column page, in page order.
     */
    private ArrayList<View> mArrayListView;
    private ImageView ivMyZone;

    /**
     * Leaves the column id unset; onCreate can then restore it from saved state.
     */
    public CommunityFragement() {
        this.mMomentsParams = new MomentsParams();
        this.mListParams = new NewsRequestParams();
    }

    /**
     * Creates mMomentsParams and mListParams, which initView and loadData both use. The column id
     * comes from the menu's parent code.
     */
    public CommunityFragement(MenuClass mc) {
        this.mMomentsParams = new MomentsParams();
        this.mListParams = new NewsRequestParams();
        this.mListParams.setColumnId(String.valueOf(mc.getParentCode()));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system goes through the no-arg constructor and has no column
        // id, so it is read back from the bundle; an id set by the MenuClass constructor is kept.
        if (savedInstanceState != null && mListParams.getColumnId() == null) {
            mListParams.setColumnId(savedInstanceState.getString("columnId"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the column id so that onCreate can restore it after the fragment is recreated.
        outState.putString("columnId", mListParams.getColumnId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_community;
    }

    @Override
    protected void initView() {
        mListData = new ArrayList<>();
        mColumnsInfoData = new ArrayList<>();
        mArrayListView  = new ArrayList<>();
        this.mColumnsInfoData.clear();
        this.mColumnsInfoData = BaseTools.getInstance().getCoumnsDataFromDb(mContext, mListParams.getColumnId());
        mViewHeader = View.inflate(mContext, R.layout.fragement_community_header, null);
        mBannerView = mViewHeader.findViewById(R.id.bannerview);
        mSivIndicator =  mViewHeader.findViewById(R.id.mSivIndicator);
        headViewPager = mViewHeader.findViewById(R.id.headViewPager);
        tvTopicMore = mViewHeader.findViewById(R.id.tvTopicMore);
        tvTopicName = mViewHeader.findViewById(R.id.tvTopicName);
        tvTopicMore.setOnClickListener(this);
        tvTopicName.setOnClickListener(this);
        //设置viewpager数据
        if(mColumnsInfoData!=null)
        {
            // Ceiling division by five: 12 columns gives 12 % 5 = 2 > 0, so 12 / 5 + 1 = 3 pages;
            // 10 columns gives exactly 2.
            columnPageNum = mColumnsInfoData.size()%5>0?mColumnsInfoData.size()/5+1:mColumnsInfoData.size()/5;
        }
        // A page indicator only makes sense with two or more pages; with one or zero it is hidden.
        if (columnPageNum > 1) {
            mSivIndicator.setItemCount(columnPageNum);
        } else {
            mSivIndicator.setVisibility(View.GONE);
        }
        // Each page gets its own inflated view and a five-column grid, so one page shows a single
        // row of up to five columns.
        for (int i = 0; i < columnPageNum; i++) {
            List datas;
            mHomePageColumnView = LayoutInflater.from(mContext).inflate(R.layout.home_banner_column_view, null);
            mHomePageRecyclerView = mHomePageColumnView.findViewById(R.id.rvCloumnList);
            mHomePageRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            // The last page takes whatever remains: with 12 columns, page 2 gets subList(10, 12),
            // two items, while the earlier pages take exact blocks of five.
            if (i == columnPageNum - 1) {
                datas = mColumnsInfoData.subList(i * 5, mColumnsInfoData.size());
            } else {
                datas = mColumnsInfoData.subList(i * 5, (i + 1) * 5);
            }
            HomepageColumnAdapter mAdapter = new HomepageColumnAdapter(R.layout.item_home_banner_column_view, datas);
            mHomePageRecyclerView.setAdapter(mAdapter);
            mArrayListView.add(mHomePageColumnView);
        }
        headViewPager.setAdapter(new HeadBannerViewAdapter(mArrayListView,columnPageNum));

        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator's highlighted dot in step with the visible column page.
                mSivIndicator.setSelectedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        XHLAdView.AdParams adParams = new XHLAdView.AdParams()
                .setAdType(0)
                .setSnapHelperType(0);
        mBannerView.setAdParams(this, adParams);
        // The banner adapter is built around bannerDataList, which is empty at this point;
        // setBannerData fills it once the carousel response arrives.
        mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default7x3, new XHLAdAdapter.CustomLayout().setCustomLayoutId(R.layout.community_fragement_banner)
                .setOnBindViewListener((holder, entity) -> {
                    //绑定holder
                    ImageView ivBannerImage = holder.getView(R.id.ivBannerImage);
                    String images = entity.getImages();
                    // Images come as a comma-separated string; only the first is shown, so
                    // "a.jpg,b.jpg" shows "a.jpg".
                    if (images.contains(",")) {
                        String[] split = images.split(",");
                        images = split[0];
                    }
                    GlideUtils.loadImage(mContext, images, ivBannerImage, R.drawable.icon_default7x3);
                    return true;
                }), bannerDataList);
        mBannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击监听
            NewsEntity entity = adapter.getItem(position);
            // A JSON round trip turns the banner's NewsEntity into the NewListInfo type the web
            // view entry point takes.
            NewListItemDataClass.NewListInfo info = GsonUtils.fromJson(GsonUtils.toJson(entity), NewListItemDataClass.NewListInfo.class);
            IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(entity.getTitle()), info);
        });
        mBannerView.setAdapter(mBannerAdapter);
        // Scrolling starts now even though the banner is still empty; setNewData later swaps in
        // the carousel items.
        mBannerView.startAutoScroll();

        recyclerview = ((RecyclerView) (getView().findViewById(R.id.recyclerview)));
        smartRefreshLayout = ((SmartRefreshLayout) (getView().findViewById(R.id.smartRefreshLayout)));
        ivReleasePost = ((ImageView) (getView().findViewById(R.id.ivReleasePost)));
        ivReleasePost.setOnClickListener(this);
        ivMyZone = (ImageView) mView.findViewById(R.id.ivMyZone);
        initMyZoneView(ivMyZone);


        //recyclerview
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mCommunityListAdapter = new FriendCircleMutilAdapter(mListData);
        // The banner, column pager and topic are added as a list header, so they scroll with the
        // moments.
        mCommunityListAdapter.addHeaderView(mViewHeader);
        recyclerview.setAdapter(mCommunityListAdapter);
        //smartRefreshLayout
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        // A pull-to-refresh clears all three cursors and reloads the carousel, topic and moments
        // from the first page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mListParams.setLastId("");
            mListParams.setLastOnlineTime("");
            mListParams.setLastSortNo("");
            getListData(mListParams);
            // Cleared before getMoments is sent, so the new first page replaces the old items
            // instead of being appended after them.
            mListData.clear();
            mMomentsParams.lastId = "";
            mMomentsParams.lastBusinessValue = "";
            mMomentsParams.lastReplyCountValue = "";
            getMomentsTopic(mMomentsParams);
            getMoments(mMomentsParams);
        });
        // Load-more requests only the next page of moments; the banner and topic are not reloaded.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With no items there is no cursor to send, so the load-more spinner is stopped at
            // once.
            if (mListData.size() == 0) {
                smartRefreshLayout.finishLoadMore();
                return;
            }
            // The last loaded item becomes the cursor: its id, its createTime as lastBusinessValue
            // and its replyCount as text, for example 7 becomes "7".
            MomentsParamsDataLisInfo info = mListData.get(mListData.size() - 1);
            mMomentsParams.lastId = info.id;
            mMomentsParams.lastBusinessValue = info.createTime;
            mMomentsParams.lastReplyCountValue = (info.replyCount + "");
            getMoments(mMomentsParams);
        });
    }

    @Override
    protected void loadData() {
        getListData(mListParams);
        // useType, order and listType are set only here; neither refresh nor load-more resets
        // them, so later requests keep these values.
        mMomentsParams.useType = "0";
        mMomentsParams.order = "c";
        mMomentsParams.listType = "a";
        getMomentsTopic(mMomentsParams);
        getMoments(mMomentsParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivReleasePost:
                // Without a token the user is sent to login with request code 1003;
                // onActivityResult clicks this button again when that login returns RESULT_OK.
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1003);
                    return;
                }
                Intent releaseIntent = new Intent(mContext, ReleasePostActivity.class);
                releaseIntent.putExtra("fromWhere", "FROMFIND");
                // Started through mContext rather than the fragment, so the 2010 result goes to
                // the host's onActivityResult, not to this fragment's.
                mContext.startActivityForResult(releaseIntent, 2010);
                break;
            case R.id.tvTopicMore:
                Intent intent = new Intent(mContext, TopicListActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tvTopicName:
                // Passes whatever topic the last topic response left, which is null if no response
                // has arrived yet.
                gotoTopicDetail(mMomentsTopicDataListInfo);
                break;
            case R.id.ivMyZone:
                // My Zone opens only when BaseTools reports a logged-in user; otherwise the click
                // does nothing here.
                if(BaseTools.getInstance().isLogin(mContext)) {
                    Intent mIntent = new Intent(mContext, MyZoneActivity.class);
                    mContext.startActivity(mIntent);}
                break;
        }
    }

    /**
     * Asks for news of the current column with isCarousel set, and uses only the carousels from
     * the reply to fill the banner.
     */
    private void getListData(NewsRequestParams mListParams) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("isCarousel", true);
        requestObject.map.put("columnId", mListParams.getColumnId());
        requestObject.map.put("lastId", mListParams.getLastId());
        requestObject.map.put("lastSortNo", mListParams.getLastSortNo());
        requestObject.map.put("lastOnlineTime", mListParams.getLastOnlineTime());
        requestObject.map.put("v", "5");
        // Asynchronous: the reply is parsed into the NewListItemDataClass instance passed as the
        // last argument, and success casts it back to that type.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String methodName, DataClass requestDataResult) {
                NewListItemDataClass mNewListItemDataClass = (NewListItemDataClass) requestDataResult;
                // A missing or empty carousel list leaves the banner as it was rather than
                // blanking it.
                if (mNewListItemDataClass.data != null && mNewListItemDataClass.data.carousels != null && mNewListItemDataClass.data.carousels.size() > 0) {
                    setBannerData(mNewListItemDataClass.data.carousels);
                }
            }

            @Override
            public void error(String errorMsg) {

            }

            @Override
            public void finish(int type) {

            }
        }, new NewListItemDataClass());
    }

    /**
     * 获取圈子话题
     */
    private void getMomentsTopic(MomentsParams momentsParams) {
        // Sends the topic filters plus the shared cursor fields; only the first returned topic is
        // shown.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "moments/getMomentsTopic.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("configCommonTypeId", momentsParams.configCommonTypeId);
        requestObject.map.put("name", momentsParams.name);
        requestObject.map.put("useType", momentsParams.useType);
        requestObject.map.put("order", momentsParams.order);
        requestObject.map.put("lastId", momentsParams.lastId);
        requestObject.map.put("lastBusinessValue", momentsParams.lastBusinessValue);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {

            @Override
            public void finish(int type) {

            }

            @Override
            public void success(String methodName, DataClass requestDataResult) {
                // A fresh empty topic is assigned first, so after any successful reply the field
                // is not null, even if the list came back empty.
                mMomentsTopicDataListInfo = new MomentsTopicDataClass.MomentsTopicDataListInfo();
                MomentsTopicDataClass mMomentsTopicDataClass = (MomentsTopicDataClass) requestDataResult;
                if (mMomentsTopicDataClass != null && mMomentsTopicDataClass.data != null &&
                        mMomentsTopicDataClass.data.dataList != null && mMomentsTopicDataClass.data.dataList.size() > 0) {
                    mMomentsTopicDataListInfo = mMomentsTopicDataClass.data.dataList.get(0);
                }
                // With no topics the label gets the name of the empty placeholder object.
                tvTopicName.setText(mMomentsTopicDataListInfo.name);
            }

            @Override
            public void error(String errorMsg) {

            }
        }, new MomentsTopicDataClass());
    }

    /**
     * 获取圈子信息
     */
    private void getMoments(MomentsParams momentsParams) {
        // Sends the moments cursor and filters; userId and topicId are not assigned anywhere in
        // this class, so they go out with their default values.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "moments/getMoments.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("lastId", momentsParams.lastId);
        requestObject.map.put("userId", momentsParams.userId);
        requestObject.map.put("topicId", momentsParams.topicId);
        requestObject.map.put("lastBusinessValue", momentsParams.lastBusinessValue);
        requestObject.map.put("lastReplayCountValue", momentsParams.lastReplyCountValue);
        requestObject.map.put("listType", momentsParams.listType);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {

            @Override
            public void finish(int type) {
                // Stops both spinners whichever one started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void success(String methodName, DataClass requestDataResult) {
                MomentsParamsDataClass mMomentsParamsDataClass = (MomentsParamsDataClass) requestDataResult;
                if (mMomentsParamsDataClass != null && mMomentsParamsDataClass.data != null &&
                        mMomentsParamsDataClass.data.dataList != null) {
                    // Each item is converted through JSON from the find package's class to the
                    // friend-circle component's class of the same name, which is the type the
                    // adapter holds.
                    for (com.yk.banan.find.dataclass.MomentsParamsDataLisInfo momentsParamsDataLisInfo : mMomentsParamsDataClass.data.dataList) {
                        MomentsParamsDataLisInfo momentsInfo = GsonUtils.fromJson(GsonUtils.toJson(momentsParamsDataLisInfo), MomentsParamsDataLisInfo.class);
                        mListData.add(momentsInfo);
                    }
                    // Gives the adapter the whole accumulated list, so items loaded earlier stay
                    // visible under the new ones.
                    mCommunityListAdapter.setNewData(mListData);
                }
            }

            @Override
            public void error(String errorMsg) {

            }
        }, new MomentsParamsDataClass());
    }

    /**
     * Replaces the banner contents: the shared bannerDataList is cleared, refilled with one
     * NewsEntity per carousel item through a JSON round trip, and given back to the adapter.
     */
    private void setBannerData(List<NewListItemDataClass.NewListInfo> carousels) {
        bannerDataList.clear();
        for (NewListItemDataClass.NewListInfo bean : carousels) {
            NewsEntity entity = GsonUtils.fromJson(GsonUtils.toJson(bean), NewsEntity.class);
            bannerDataList.add(entity);
        }
        mBannerAdapter.setNewData(bannerDataList);
    }

    /**
     * 查询
     */
    private class MomentsParams {
        private String lastId; // 最后一条id
        private String userId; // 查看的用户id
        private String topicId; //话题id
        /**
         * The cursor for this value is the last item's createTime.
         */
        private String lastBusinessValue; //	最后一条数据的业务价值
        /**
         * Sent to the server under the key lastReplayCountValue.
         */
        private String lastReplyCountValue; //	最后一条数据的回复数据
        private String listType; //列表类型
        private String configCommonTypeId;
        private String name;
        private String useType;
        private String order;
        public boolean isAdd;
    }

    /**
     * The topic goes in as a Serializable extra under "gototopicdetail", so the topic class must
     * be Serializable for the bundle to accept it.
     */
    private void gotoTopicDetail(MomentsTopicDataClass.MomentsTopicDataListInfo data) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("gototopicdetail", data);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started with code 1003 retries the release
        // button, which now runs its token check again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            ivReleasePost.performClick();
        }
    }
}
