/*
 * Shows a paged, pull-to-refresh news list for one column. The column constructor stores the
 * column id in a PhotoListParams, and loadData fetches the first page. Refresh clears everything
 * and blanks the paging keys. Load-more copies the id, onlineTime and sortNo of the last loaded
 * item into the params before fetching again. Each response is appended to mData, and resetData
 * rebuilds the adapter's mVideoData from all of mData. The finish callback shows the error view
 * when nothing is displayed and stops both the refresh and load-more spinners.
 */
package com.yk.banan.fragement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.yk.banan.R;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.PhotoListParams;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private RelativeLayout icErrorView;
    /**
     * Raw server items from every loaded page; the last one supplies the keys for the next page.
     */
    private List<NewListItemDataClass.NewListInfo> mData = new ArrayList<>();
    /**
     * Entities shown by the adapter, rebuilt from mData after each non-empty response.
     */
    private List<NewsEntity> mVideoData;
    private AllProviderMutiRcAdapter adapter;

    private PhotoListParams mLiveListParams;


    /**
     * The no-argument form creates no column params.
     */
    public VideoFragment() {

    }

    public VideoFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        mLiveListParams = new PhotoListParams();
        mLiveListParams.setColumnId(columnsInfo.id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        mVideoData = new ArrayList<>();
        icErrorView = getView().findViewById(R.id.icErrorView);
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        recyclerview = getView().findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AllProviderMutiRcAdapter<>(mVideoData);
        recyclerview.setAdapter(adapter);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clearing both lists and blanking the three paging keys makes the next request fetch
            // the first page again.
            mData.clear();
            mVideoData.clear();
            adapter.notifyDataSetChanged();
            mLiveListParams.setLastId("");
            mLiveListParams.setLastOnlineTime("");
            mLiveListParams.setLastSortNo("");
            getListData(mLiveListParams);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // nothing loaded yet, so there is no last item to page from
            if (mData.isEmpty()) {
                smartRefreshLayout.finishLoadMore();
                return;
            }
            // For example, with three items loaded, the item at index 2 supplies lastId,
            // lastOnlineTime and lastSortNo for the next page.
            NewListItemDataClass.NewListInfo newListInfo = mData.get(mData.size() - 1);
            mLiveListParams.setLastId(newListInfo.id);
            mLiveListParams.setLastOnlineTime(newListInfo.onlineTime);
            mLiveListParams.setLastSortNo(newListInfo.sortNo);
            getListData(mLiveListParams);
        });

    }

    @Override
    protected void loadData() {
        getListData(mLiveListParams);
    }

    private void getListData(PhotoListParams columnsInfo) {
        final RequestBuilder.RequestObject requestObj = new RequestBuilder.RequestObject();
        requestObj.method = "info/news.html";
        requestObj.map.put("appId", Configs.appId);
        // token and sessionId are read from the current user info each time a request is built.
        requestObj.map.put("token", Configs.getUserInfo().getToken());
        requestObj.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObj.map.put("isCarousel", true);
        requestObj.map.put("columnId", columnsInfo.getColumnId());
        requestObj.map.put("lastId", columnsInfo.getLastId());
        requestObj.map.put("lastSortNo", columnsInfo.getLastSortNo());
        requestObj.map.put("lastOnlineTime", columnsInfo.getLastOnlineTime());
        requestObj.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObj, new GetDataFromServerCallBackInterface() {
                    @Override
                    public void success(String msg, DataClass sqdc) {
                        NewListItemDataClass newListItemDataClass = (NewListItemDataClass) sqdc;
                        // A null response or a missing news list adds nothing. An empty page also
                        // adds nothing and skips resetData, so the shown list stays as it was.
                        if (newListItemDataClass != null && newListItemDataClass.data != null && newListItemDataClass.data.news != null) {
                            mData.addAll(newListItemDataClass.data.news);
                            if (newListItemDataClass.data.news.size() > 0) {
                                resetData(mData);
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                    }

                    @Override
                    public void finish(int code) {
                        // Checked against mVideoData, so after a failed load-more the error view
                        // stays hidden while earlier items are still shown.
                        if (mVideoData.size() == 0) {
                            icErrorView.setVisibility(View.VISIBLE);
                        } else {
                            icErrorView.setVisibility(View.GONE);
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new NewListItemDataClass()
        );
    }

    private void resetData(List<NewListItemDataClass.NewListInfo> mData) {
        // Rebuilt from all of mData each time: with 20 items already loaded and a new 10-item
        // page, all 30 are converted again.
        mVideoData.clear();
        for (NewListItemDataClass.NewListInfo newListInfo : mData) {
            // Converts each item by serializing it to JSON and parsing the result as NewsEntity,
            // so fields with matching names carry over.
            NewsEntity newsEntity = GsonUtils.fromJson(GsonUtils.toJson(newListInfo), NewsEntity.class);
            // Every entity gets item type 11 for the multi-type adapter.
            newsEntity.setRcItemType(11);
            // Builds the view-count label by appending 浏览 to the number; for example, 12 becomes
            // "12浏览".
            newsEntity.setViewCount(newListInfo.getViewCount() + "浏览");
            mVideoData.add(newsEntity);
        }
        // mVideoData is the same list the adapter was constructed with.
        adapter.setNewData(mVideoData);

    }
}
