/*
 * Shows a pull-to-refresh, paged list of live items for one column, loaded from info/news.html.
 * Each page request sends the column id plus a cursor built from the last loaded item's id, online
 * time and sort number. Refreshing clears the list and the cursor, so the first page is requested
 * again. Loading more copies the cursor from the last item. Each response is appended to
 * mLiveData, which the adapter displays.
 */
package com.yk.banan.fragement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teltavia.basecomponet.base.BaseFragment;
import com.yk.banan.R;
import com.yk.banan.adapter.LiveListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.NewsRequestParams;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

	/**
	 * Accumulates every loaded page and is the list the adapter displays.
	 */
	private List<NewListItemDataClass.NewListInfo> mLiveData = new ArrayList<>();
	private RecyclerView recyclerview;
	/**
	 * Holds the column id and paging cursor; it is only created in the one-argument constructor.
	 */
	private NewsRequestParams mLiveListParams;
	private LiveListAdapter liveListAdapter;
	private RelativeLayout icErrorView;
	private SmartRefreshLayout smartRefreshLayout;

	public LiveFragment() {
	}


	public LiveFragment(String columnId) {
		mLiveListParams = new NewsRequestParams();
		mLiveListParams.setColumnId(columnId);
	}

	@Override
	protected void initView() {

		icErrorView = (RelativeLayout) getView().findViewById(R.id.icErrorView);
		recyclerview = ((RecyclerView) getView().findViewById(R.id.recyclerview));
		smartRefreshLayout = ((SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout));
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		liveListAdapter = new LiveListAdapter(R.layout.item_live_list, mLiveData);
		recyclerview.setAdapter(liveListAdapter);
		smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
		smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
		// Clears the rows and empties all three cursor fields, so the server returns the first
		// page.
		smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
			mLiveData.clear();
			liveListAdapter.notifyDataSetChanged();
			mLiveListParams.setLastId("");
			mLiveListParams.setLastOnlineTime("");
			mLiveListParams.setLastSortNo("");
			getListData(mLiveListParams);
		});
		smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
			// The cursor comes from the last loaded item. With an empty list there is no cursor,
			// so loading simply stops with no request.
			if (mLiveData.size() != 0) {
				NewListItemDataClass.NewListInfo info = mLiveData.get(mLiveData.size() - 1);
				mLiveListParams.setLastId(info.id);
				mLiveListParams.setLastOnlineTime(info.onlineTime);
				mLiveListParams.setLastSortNo(info.sortNo);
				getListData(mLiveListParams);
			} else {
				smartRefreshLayout.finishLoadMore();
			}
		});
	}

	@Override
	protected void loadData() {
		getListData(mLiveListParams);
	}

	//获取精彩直播列表数据
	private void getListData(NewsRequestParams mNewsParams) {

		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "info/news.html";
		mRequestObject.map.put("appId", Configs.appId);
		// Credentials are read from Configs on every call, so a refresh picks up the current
		// session.
		mRequestObject.map.put("token", Configs.getUserInfo().getToken());
		mRequestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
		mRequestObject.map.put("isCarousel", true);
		mRequestObject.map.put("columnId", mNewsParams.getColumnId());
		mRequestObject.map.put("lastId", mNewsParams.getLastId());
		mRequestObject.map.put("lastSortNo", mNewsParams.getLastSortNo());
		mRequestObject.map.put("lastOnlineTime", mNewsParams.getLastOnlineTime());
		mRequestObject.map.put("v", "5");
		// success casts mData to NewListItemDataClass, matching the instance passed as the last
		// argument.
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new GetDataFromServerCallBackInterface() {

			@Override
			public void success(String errorMsg, DataClass mData) {
				NewListItemDataClass mNewslColumnList = (NewListItemDataClass) mData;
				// Appends the page. Example: 10 rows loaded plus a 10-row page gives 20 rows,
				// which are passed back to the adapter.
				mLiveData.addAll(mNewslColumnList.data.news);
				liveListAdapter.setNewData(mLiveData);
			}

			@Override
			public void error(String errorMsg) {
			}

			@Override
			public void finish(int loadRemainCount) {
				// Both branches hide the error view, so it stays hidden whether or not any rows
				// were loaded.
				if (mLiveData.size() == 0) {
					icErrorView.setVisibility(View.GONE);
				} else {
					icErrorView.setVisibility(View.GONE);
				}
				// Both indicators are stopped after every call, success or error, whichever
				// gesture started it.
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadMore();
			}
		}, new NewListItemDataClass());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list;
	}

}
