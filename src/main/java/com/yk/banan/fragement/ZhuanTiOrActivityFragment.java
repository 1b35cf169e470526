/*
 * Shows a paged list from the server in a RecyclerView inside a pull-to-refresh layout, either as
 * news items for one column or as activities. The mode is fixed when the fragment is constructed.
 * A non-empty column id selects the news list, while a missing or empty id selects the activity
 * list with two drop-down filters. Refresh, load-more and filter clicks all write paging cursors
 * and filters into one shared request-params object, then send it. One shared callback appends the
 * returned rows to a single list, hands that list to the adapter and closes the spinners, relying
 * on views and objects created in initView.
 */
package com.yk.banan.fragement;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teltavia.basecomponet.base.BaseFragment;
import com.yk.banan.R;
import com.yk.banan.adapter.ZhuanTiOrActivityAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.NewsRequestParams;
import com.yk.banan.find.view.DropDownMenu;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.response.ActListType;
import com.yk.banan.response.NameCode;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiOrActivityFragment extends BaseFragment {
    /**
     * Decides the endpoint, which response field is read and whether the drop-down menus are
     * shown; it is set only by the constructors.
     */
    private boolean isActivity = false;
    /**
     * Rows gathered across pages. It is cleared on refresh or a filter change and appended to on
     * each success, and its last element supplies the cursor for the next page.
     */
    private List<NewListItemDataClass.NewListInfo> mListData;
    private DropDownMenu dropMenuLeft;
    private DropDownMenu dropMenuRight;
    private RelativeLayout icErrorView;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private ArrayList<NameCode> dropMenuLeftData;
    private ArrayList<NameCode> dropMenuRightData;
    private ZhuanTiOrActivityAdapter zhuanTiOrActivityAdapter;
    /**
     * Shared by both list requests. success appends data.dataList in activity mode or data.news
     * otherwise, and finish closes both the refresh header and the load-more footer, whichever one
     * started the request.
     */
    GetDataFromServerCallBackInterface mListCallBack = new GetDataFromServerCallBackInterface() {
        @Override
        public void success(String message, DataClass dc) {
            NewListItemDataClass nlidc = (NewListItemDataClass) dc;
            if (nlidc.data != null) {
                if (isActivity) {
                    if (nlidc.data.dataList != null) {
                        mListData.addAll(nlidc.data.dataList);
                    }
                } else {
                    if (nlidc.data.news != null) {
                        mListData.addAll(nlidc.data.news);
                    }
                }
            }
            // The same list instance is passed even when nothing was appended, so the adapter is
            // updated on every success.
            zhuanTiOrActivityAdapter.setNewData(mListData);
        }

        @Override
        public void finish(int state) {
            if (mListData.size() == 0) {
                icErrorView.setVisibility(View.GONE);
            } else {
                icErrorView.setVisibility(View.GONE);
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        @Override
        public void error(String message) {
        }
    };


    /**
     * A null or empty column id gives activity mode, anything else gives news mode for that
     * column. mListParams already exists here because field initializers run before the
     * constructor body, even though it is declared below.
     */
    public ZhuanTiOrActivityFragment(String columnId) {
        if (!TextUtils.isEmpty(columnId)) {
            this.isActivity = false;
        }else {
            this.isActivity = true;
        }
        this.mListParams.setColumnId(columnId);
    }

    /**
     * Without a column id the fragment always lists activities.
     */
    public ZhuanTiOrActivityFragment() {
        this.isActivity = true;
    }

    private NewsRequestParams mListParams = new NewsRequestParams();

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        mListData = new ArrayList<>();
        dropMenuLeftData = new ArrayList<>();
        dropMenuRightData = new ArrayList<>();
        icErrorView = (RelativeLayout) getView().findViewById(R.id.icErrorView);
        dropMenuLeft = (DropDownMenu) getView().findViewById(R.id.dropMenuLeft);
        dropMenuRight = (DropDownMenu) getView().findViewById(R.id.dropMenuRight);
        dropMenuLeft.setUpArrowId(R.drawable.topic_droup_down);
        dropMenuRight.setUpArrowId(R.drawable.topic_droup_down);
        recyclerview = (RecyclerView) getView().findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list object that the callbacks and listeners mutate, plus the
        // mode flag.
        zhuanTiOrActivityAdapter = new ZhuanTiOrActivityAdapter(R.layout.item_zhuanti_or_activity_list, mListData, isActivity);
        recyclerview.setAdapter(zhuanTiOrActivityAdapter);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clearing the rows and all three cursor fields makes the next request fetch the first
            // page again.
            mListData.clear();
            mListParams.setLastId("");
            mListParams.setLastOnlineTime("");
            mListParams.setLastSortNo("");
            if (isActivity) {
                getActTypes();
                getActListData(mListParams);
            } else {
                getListData(mListParams);
            }

        });
        //上拉加载更多
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With no rows there is no last item to build a cursor from, so the footer is closed
            // and no request is sent.
            if (mListData.size() == 0) {
                smartRefreshLayout.finishLoadMore();
                return;
            }
            // Cursor paging: the last row's id, online time and sort number tell the server where
            // to continue. For example, if the last loaded row has id 42, the next request sends
            // lastId 42.
            NewListItemDataClass.NewListInfo nli = mListData.get(mListData.size() - 1);
            mListParams.setLastId(nli.id);
            mListParams.setLastOnlineTime(nli.onlineTime);
            mListParams.setLastSortNo(nli.sortNo);
            if (isActivity) {
                // In activity mode each load also re-fetches the type list, which rebuilds the
                // right-hand menu.
                getActTypes();
                getActListData(mListParams);
            } else {
                getListData(mListParams);
            }
        });
        // Left menu codes feed rangeType: an empty code for all activities, "0" for expired and
        // "1" for not expired.
        dropMenuLeftData.add(new NameCode("全部活动", ""));
        dropMenuLeftData.add(new NameCode("已过期", "0"));
        dropMenuLeftData.add(new NameCode("未过期", "1"));
        initDropMenu(dropMenuLeft, dropMenuLeftData, "left");
    }

    /**
     * Menu labels are the names of dropMenuData in the same order, so a clicked index maps
     * straight back to the entry holding its code. The menu is hidden when the fragment is not in
     * activity mode.
     */
    private void initDropMenu(DropDownMenu dropMenu, ArrayList<NameCode> dropMenuData, String menuType) {
        if (!isActivity) {
            dropMenu.setVisibility(View.GONE);
        } else {
            dropMenu.setVisibility(View.VISIBLE);
        }
        ArrayList<String> dropMenuListLeft = new ArrayList<>();
        for (NameCode nc : dropMenuData) {
            dropMenuListLeft.add(nc.name);
        }
        dropMenu.setDataSouece(dropMenuListLeft);

        // Any selection resets to the first page and reloads activities only. The filter set by
        // the other menu stays in mListParams, so both filters combine.
        dropMenu.setDropMenuClickInterface((type, id) -> {
            mListData.clear();
            mListParams.setLastId("");
            mListParams.setLastOnlineTime("");
            mListParams.setLastSortNo("");
            switch (menuType) {
                case "right":
                    //右边菜单按钮点击
                    dropMenu.setTitleText(dropMenuListLeft.get(type));
                    // For example, picking index 0 (all types) sends an empty showType.
                    mListParams.setShowType(dropMenuData.get(type).code);
                    break;
                case "left":
                    //左边菜单按钮点击
                    dropMenu.setTitleText(dropMenuListLeft.get(type));
                    mListParams.setRangeType(dropMenuData.get(type).code);
                    break;
            }
            // This always calls the activity endpoint, which fits because the menus are only
            // visible in activity mode.
            getActListData(mListParams);
        });
        dropMenu.setTitleFontColor(Color.parseColor("#666666"));
        dropMenu.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenu.setChoiceFrontColor(R.color.app_theme_color);
    }

    @Override
    protected void loadData() {
        if (isActivity) {
            getActTypes();
            getActListData(mListParams);
        } else {
            getListData(mListParams);
        }
    }

    /**
     * Fetches the activity types and rebuilds the right-hand menu from them. This happens only
     * when the response carries at least one entry; otherwise the menu keeps its previous
     * contents.
     */
    private void getActTypes() {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "actTypes.html";
        requestObject.map.put("appId", Configs.appId);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String message, DataClass dc) {
                ActListType atd = (ActListType) dc;
                if (atd.data != null && atd.data.dataList.size() > 0) {
                    // Clearing first stops repeated calls from refresh and load-more from stacking
                    // duplicate entries.
                    dropMenuRightData.clear();
                    dropMenuRightData.add(new NameCode("全部类型", ""));
                    for (int i = 0; i < atd.data.dataList.size(); i++) {
                        NameCode na = new NameCode();
                        // Each type entry is a map. Only its first key is used, as the code, and
                        // the value under that key becomes the display name.
                        na.setCode(atd.data.dataList.get(i).keySet().iterator().next());
                        na.setName(atd.data.dataList.get(i).get(na.getCode()));
                        dropMenuRightData.add(na);
                    }
                    initDropMenu(dropMenuRight, dropMenuRightData, "right");
                }
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void finish(int state) {

            }
        }, new ActListType());
    }

    /**
     * The parameter shadows the field, but every caller here passes that same field object.
     */
    private void getActListData(NewsRequestParams mListParams) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "actList.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("rangeType", mListParams.getRangeType());
        requestObject.map.put("showType", mListParams.getShowType());
        requestObject.map.put("lastId", mListParams.getLastId());
        requestObject.map.put("lastSortNo", mListParams.getLastSortNo());
        requestObject.map.put("lastOnlineTime", mListParams.getLastOnlineTime());
        // The result goes through the shared mListCallBack, which appends it to the rows.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, mListCallBack, new NewListItemDataClass());
    }

    private void getListData(NewsRequestParams mListParams) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        // The column request adds isCarousel and a fixed v value, and columnId picks the column.
        // It sends no rangeType or showType.
        requestObject.map.put("isCarousel", true);
        requestObject.map.put("columnId", mListParams.getColumnId());
        requestObject.map.put("lastId", mListParams.getLastId());
        requestObject.map.put("lastSortNo", mListParams.getLastSortNo());
        requestObject.map.put("lastOnlineTime", mListParams.getLastOnlineTime());
        requestObject.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, mListCallBack, new NewListItemDataClass());
    }

    @Override
    protected int getLayoutId() {
        // Provides the views that initView looks up by id.
        return R.layout.fragment_list;
    }

}
