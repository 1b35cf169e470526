/*
 * Shows a paged, filterable list of activities inside a drop-down filter menu. onCreate fills the
 * fixed time-range options and builds two popup ListViews plus an XListView that the menu hosts.
 * It then posts the first list request and the type request. Each request goes out through xUtils
 * with a callBack whose flag picks the handler: flag 1 replaces or appends rows in data and
 * records lastId, and flag 2 rebuilds typeData. Filter picks, pull-to-refresh and load-more all
 * call getDataActList with the current rangeType and showType, so those fields are the state that
 * filtering and paging share.
 */
package com.yk.banan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.adapter.DropDownAdapter_huodong;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.ActListItem;
import com.yk.banan.response.ActListResponseBean;
import com.yk.banan.response.ActListType;
import com.yk.banan.response.NameCode;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.DownMenuUtils.DropDownMenu_huodong;
import com.yk.banan.util.Options;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the list content; it and icErrorView are swapped between visible and gone by the
     * network check in initData and onClick, so only one of them shows at a time.
     */
    @ID("flActActivity")
    private FrameLayout flActActivity;
    @ID("icErrorView")
    private RelativeLayout icErrorView;
    /**
     * Same object as this; used as the Context for the DAOs, toasts, the adapter and
     * Configs.gotoLogin.
     */
    private FragmentActivity activity;
    /**
     * Static handle to the latest created instance, set in onCreate and cleared in onDestroy.
     */
    public static ActActivity instance = null;

    /**
     * Rows backing MyAdapter, which reads this list directly; a non-append response clears it and
     * every page's rows are appended to it.
     */
    private ArrayList<ActListItem> data = new ArrayList<>();
    private XListView xlistview;
    private MyAdapter adapter;
    /**
     * The empty string means no page has been loaded yet; the flag 1 and flag 2 handlers compare
     * against "" to choose between the no-data and no-more-data toasts.
     */
    private String lastId = "";//id of the last loaded item

    private DropDownMenu_huodong mDropDownMenu;
    private int screenWidth;
    /**
     * Null until a time option is picked, so the requests from onCreate and onClick send it null.
     */
    private String rangeType;//时间范围 全部活动/0已过期 1未过期
    private String showType;//类型 全部类型
    /**
     * Set by refreshList and read in onFinished of a type request, which resets it to false after
     * calling switchMenuTemp.
     */
    private boolean isShowFlag;//是否显示已选的时间或 “全部活动”或"全部类型"
    private LinearLayout liner_noData;
    /**
     * Tab labels in the same order as popupViews: the time list first, then the type list.
     */
    private String[] headers = {"全部活动", "全部类型"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * Fixed three entries rebuilt by initData; typeData is rebuilt from the actTypes response with
     * an all-types entry first.
     */
    public ArrayList<NameCode> timeData = new ArrayList<NameCode>();
    public ArrayList<NameCode> typeData = new ArrayList<NameCode>();

    private DropDownAdapter_huodong timeAdapter;
    private DropDownAdapter_huodong typeAdapter;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        instance = this;
        // Used by MyAdapter to size each picture's height as 3/7 of the screen width.
        screenWidth = ScreenUtils.getScreenWidth(this);

        setContentView(R.layout.act_activity);
        // Must be found before initView, which hands it the tabs, popups and content view.
        mDropDownMenu = (DropDownMenu_huodong) findViewById(R.id.dropDownMenu);
        // initView runs before the requests because their callbacks touch adapter, xlistview and
        // typeAdapter, which it creates.
        initData();
        initView();
        // First page: isAdd is true, and lastId, sortNo and start time are empty, so the server
        // gets no paging cursor.
        getDataActList(true, "", rangeType, showType, "", "");
        // Passes no TextView, so onFinished has nothing to re-enable for this call.
        getActTypes(null);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Also runs again when refreshList calls initData, which reapplies the same listener and
        // visibility.
        icErrorView.setOnClickListener(this);
        // When offline, the content is hidden and the retry panel is shown.
        if (!isNetworkAvailable(mContext)) {
            icErrorView.setVisibility(View.VISIBLE);
            flActActivity.setVisibility(View.GONE);
            showToast("网络不可用");
        } else {
            icErrorView.setVisibility(View.GONE);
            flActActivity.setVisibility(View.VISIBLE);
        }

        //时间
        timeData.clear();
        NameCode time = new NameCode();
        time.code = "";
        time.name = "全部活动";
        timeData.add(time);
        NameCode time1 = new NameCode();
        time1.code = "0";
        time1.name = "已过期";
        timeData.add(time1);
        NameCode time2 = new NameCode();
        time2.code = "1";
        time2.name = "未过期";
        timeData.add(time2);

    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide-out animation as the activity closes.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("活动");

        liner_noData = (LinearLayout) findViewById(R.id.liner_noData);

        //时间
        final ListView time = new ListView(this);
        timeAdapter = new DropDownAdapter_huodong(this, timeData);
        time.setDividerHeight(0);
        time.setAdapter(timeAdapter);
        //展示类型
        final ListView type = new ListView(this);
        typeAdapter = new DropDownAdapter_huodong(this, typeData);
        type.setDividerHeight(0);
        type.setAdapter(typeAdapter);

        // The order must match headers, because the menu pairs each tab with the popup at the same
        // index.
        popupViews.add(time);
        popupViews.add(type);


        //时间
        time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row checked, renames the open tab, closes the menu and stores the
                // code. It then reloads with isAdd false and empty paging values, so the response
                // clears data and the list restarts from page one under the new range.
                timeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(timeData.get(position).name);
                mDropDownMenu.closeMenu();
                rangeType = timeData.get(position).getCode();
                getDataActList(false, "", rangeType, showType, "", "");
            }
        });
        //展示类型
        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the time list, but it stores showType; rangeType keeps its last
                // picked value so both filters apply together.
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(typeData.get(position).name);
                mDropDownMenu.closeMenu();
                showType = typeData.get(position).getCode();
                getDataActList(false, "", rangeType, showType, "", "");
            }
        });

        // Built in code rather than from the layout and given to the drop-down menu as its content
        // view.
        xlistview = new XListView(this);
        xlistview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        xlistview.setDivider(null);
        adapter = new MyAdapter(activity);
        initRefresh();
        xlistview.setAdapter(adapter);
        //init menu
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, xlistview);

    }

    private void initRefresh() {
        // Stops any running header or footer animation before pull-refresh and load-more are
        // enabled and the listener is attached.
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Hides the no-data panel and reloads page one with isAdd false so the response
                // replaces the rows.
                liner_noData.setVisibility(View.GONE);
                getDataActList(false, "", rangeType, showType, "", "");
            }

            @Override
            public void onLoadMore() {
                // The cursor comes from the last row held: its sortNo and startTime plus lastId.
                // For example, if the last row has sortNo 12, "12" is sent as lastSortNo. With no
                // rows there is nothing to page from, so only the animations are stopped.
                if (data != null && data.size() > 0) {
                    getDataActList(true, lastId, rangeType, showType, data.get(data.size() - 1).sortNo + "", data.get(data.size() - 1).startTime);
                } else {
                    stopLoadAndRefresh();
                }
            }
        });

    }

    /**
     * Reads the outer data list directly, so notifyDataSetChanged must follow every change to
     * data.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent; the holder is stored as the tag so recycled rows skip
                // the view lookups.
                convertView = layoutInflater.inflate(R.layout.act_list_item, null);
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.iv_act_end = (ImageView) convertView.findViewById(R.id.iv_act_end);
                holder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cast needs iv_pic's parent in act_list_item to be a FrameLayout. Integer math
            // sets the height: a 1080-pixel width gives 3240 / 7 = 462.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.iv_pic.getLayoutParams();
            layoutParams.height = screenWidth * 3 / 7;
            holder.iv_pic.setLayoutParams(layoutParams);

            ActListItem entity = data.get(position);
            // Reads settings row 1 on every bind. The image loads only when that row exists,
            // isNoPic is not 1 and the URL is non-empty.
            SettingDao sd = new SettingDao(activity);
            SettingClass scc = sd.queryForId(1);
            if (scc != null) {
                if (scc.isNoPic == 1) {
                    //无图模式
                } else {
                    String url = entity.getImageUrl();
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.getInstance().displayImage(entity.getImageUrl(), holder.iv_pic, Options.getListOptions());
                    }
                }

            }
            // The ended badge shows only for items flagged overdue.
            if (!entity.overdue) {
                holder.iv_act_end.setVisibility(View.GONE);
            } else {
                holder.iv_act_end.setVisibility(View.VISIBLE);
            }
            holder.tv_item_title.setText(entity.getTitle());
            // The start time is shown as received; only the end time has its hyphens replaced by
            // dots.
            holder.tv_time.setText("活动时间: " + entity.getStartTime() + "-" + entity.getEndTime().replace("-", "."));
            if (!TextUtils.isEmpty(entity.getShowTypeStr())) {
                holder.tv_label.setText(entity.showTypeStr);
                holder.tv_label.setVisibility(View.VISIBLE);
            } else {
                holder.tv_label.setVisibility(View.GONE);
            }

            // Rebound on every call so the click uses this row's position. It opens
            // NewDetailActivity with the row converted by getNewsInfo under "newscontent".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("fromactivity", "活动");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newscontent", getNewsInfo(data.get(position)));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_item_title;
            public TextView tv_time;
            public TextView tv_label;
            public ImageView iv_pic;
            public ImageView iv_act_end;
        }

    }


    /**
     * Posts only appId. Flag 2 routes the reply to the type-list handler, and shaixuan is kept so
     * onFinished can make it clickable again.
     */
    private void getActTypes(TextView shaixuan) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "actTypes.html");
        params.addBodyParameter("appId", Configs.appId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(2, false, shaixuan));
    }

    /**
     * Nothing is posted when UserDao has no row with id 1. A null sessionId or token is sent as an
     * empty string.
     */
    private void getDataActList(Boolean isAdd, String lastId1, String rangeType1, String showType1, String sortNo, String startTime) {
        UserClass uc = new UserDao(activity).queryForId(1);
        if (uc != null) {
            RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "actList.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
            params.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
            params.addBodyParameter("rangeType", rangeType1);//全部活动或0,1，0是已过期，1是未超期
            params.addBodyParameter("showType", showType1);//展示类型
            params.addBodyParameter("lastId", lastId1);//最后一条id
            params.addBodyParameter("lastSortNo", sortNo);
            params.addBodyParameter("lastStartTimestamp", startTime);
            params = HttpsUtils.setXtuilsHttps(params);
            // Flag 1 routes the reply to the list handler; isAdd decides whether the held rows are
            // cleared first.
            x.http().post(params, new callBack(1, isAdd));
        }
    }

    /**
     * One class serves both requests. flag selects the parser in onMySuccess and the extra step in
     * onFinished; isAdd matters only for flag 1, and textView only for flag 2.
     */
    private class callBack extends MainCallBack {
        boolean isAdd;
        int flag = -1;// 1：活动列表    2：活动类型
        TextView textView;

        public callBack(int flag, boolean isAdd) {
            this.flag = flag;
            this.isAdd = isAdd;
        }

        public callBack(int flag, boolean isAdd, TextView shaixuan) {
            this.flag = flag;
            this.isAdd = isAdd;
            this.textView = shaixuan;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    ActListResponseBean actListResponseBean = new Gson().fromJson(result, ActListResponseBean.class);
                    if (actListResponseBean != null && actListResponseBean.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (actListResponseBean != null && actListResponseBean.code == 0) {
                        // A refresh or filter change drops the old rows before the new page is
                        // merged.
                        if (!isAdd) {
                            data.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (actListResponseBean.data != null && actListResponseBean.data.dataList != null) {
                            // These checks read the activity's lastId field, not the lastId that
                            // was sent, to tell a first-page empty result from an exhausted list.
                            if (lastId.equals("") && actListResponseBean != null && actListResponseBean.data.dataList != null && actListResponseBean.data.dataList.size() == 0) {
                                BaseTools.getInstance().showToast(activity, Configs.noDataInterface);
                            } else if (!lastId.equals("") && actListResponseBean != null && actListResponseBean.data.dataList != null && actListResponseBean.data.dataList.size() == 0) {
                                BaseTools.getInstance().showToast(activity, Configs.noMoreDataInterface);
                            }
                        } else {
                            showToast(Configs.noMoreDataInterface);
                        }
                        // An empty page with no rows held shows the no-data panel. lastId and the
                        // pull animations are left untouched in that case.
                        if (data.isEmpty() && (actListResponseBean.data == null || actListResponseBean.data.dataList == null || actListResponseBean.data.dataList.size() == 0)) {
                            liner_noData.setVisibility(View.VISIBLE);
                        } else {
                            // Appends the page, then takes lastId from the id of the last row now
                            // held, so the next load-more continues after it.
                            if (actListResponseBean.data != null && actListResponseBean.data.dataList != null) {
                                data.addAll(actListResponseBean.data.dataList);
                            }
                            if (data != null && data.size() > 0) {
                                lastId = data.get(data.size() - 1).getId() + "";
                            }
                            adapter.notifyDataSetChanged();
                            stopLoadAndRefresh();
                        }
                    } else {
                        // Any other code shows the server's message and leaves the rows as they
                        // were.
                        BaseTools.getInstance().showToast(activity, actListResponseBean.message);
                    }
                } else if (flag == 2) {
                    // Here the code is compared as a string, unlike the numeric code in the list
                    // response.
                    ActListType actListType = new Gson().fromJson(result, ActListType.class);
                    if ("999992".equals(actListType.code)) {
                        Configs.gotoLogin(activity);
                    } else if (actListType != null && "0".equals(actListType.code)) {
                        // An empty type list shows a toast and returns before typeData is touched,
                        // so the previous entries stay.
                        if (lastId.equals("") && actListType.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity, Configs.noDataInterface);
                            return;
                        }
                        if (!lastId.equals("") && actListType.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity, Configs.noMoreDataInterface);
                            return;
                        }
                        //类型
                        typeData.clear();
                        NameCode type = new NameCode();
                        type.code = "";
                        type.name = "全部类型";
                        typeData.add(type);
                        for (int i = 0; i < actListType.data.dataList.size(); i++) {
                            NameCode type1 = new NameCode();
                            type1.setCode(actListType.data.dataList.get(i).keySet().iterator().next());
                            type1.setName(actListType.data.dataList.get(i).get(type1.getCode()));
                            typeData.add(type1);
                        }
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        BaseTools.getInstance().showToast(activity, actListType.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network or server errors only show a toast; the rows and lastId are unchanged.
            BaseTools.getInstance().showToast(ActActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // Runs only for a type request started through refreshList with isShowFlag true. It
            // re-enables the passed TextView, clears the flag and calls switchMenuTemp.
            if (flag == 2 && ActActivity.this.isShowFlag) {
                if (textView != null) {
                    textView.setClickable(true);
                }
                ActActivity.this.isShowFlag = false;
                ActActivity.this.mDropDownMenu.switchMenuTemp();
            }

            // xuts 回调结束后，会走到这里，将两个显示的控件隐藏
            xlistview.stopRefresh();
            xlistview.mFooterView.hide();
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icErrorView:      //点击重新加载
                // Repeats the initData check; when the network is back it shows the content and
                // reloads both the first page and the type list.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    icErrorView.setVisibility(View.VISIBLE);
                    flActActivity.setVisibility(View.GONE);
                    showToast("网络不可用");
                } else {
                    icErrorView.setVisibility(View.GONE);
                    flActActivity.setVisibility(View.VISIBLE);
                    getDataActList(true, "", rangeType, showType, "", "");
                    getActTypes(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 为了转到新闻详情内
     */
    private NewListItemDataClass.NewListInfo getNewsInfo(ActListItem listItem) {
        // Converts an activity row to the news-detail model; numeric fields become strings with +
        // "", and the row id fills both id and informationId.
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.id = listItem.id + "";
        info.informationId = listItem.id + "";
        info.images = listItem.imageUrl;
        info.url = listItem.url;
        info.sourceType = listItem.sourceType + "";
        info.shareUrl = listItem.shareUrl;
        info.synopsis = listItem.synopsis;
        info.title = listItem.title;
        info.detailViewType = listItem.detailViewType + "";
        return info;
    }

    /**
     * Also hides the footer view, which stopLoadMore alone leaves shown.
     */
    private void stopLoadAndRefresh() {
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.mFooterView.hide();
    }

    /**
     * 刷新列表
     *
     * @param isShowFlag 是否显示已选的时间或 “全部活动”或"全部类型"
     */
    public void refreshList(boolean isShowFlag, TextView shaixuan) {
        // Reruns initData, so the network check and the time list rebuild happen again, then
        // reloads the types; the activity list itself is not requested here.
        this.isShowFlag = isShowFlag;
        initData();
        getActTypes(shaixuan);
    }

}
