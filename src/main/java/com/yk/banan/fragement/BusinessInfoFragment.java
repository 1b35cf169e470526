/*
 * Shows a pull-to-refresh, filterable list of shops for one app column, loaded from the server
 * with xUtils POST requests. init builds the three drop menus and the list, and requiredata loads
 * the area and category dictionaries together with the first page. Every later reload goes through
 * filter, which turns the selected menu indexes into region and category ids; requireBusniessInfo
 * then posts those ids with the sort order, search text, an optional location and a paging cursor.
 * One CallBack class sends each response by a type code either into a menu or into the shop list,
 * and a second callback reads the column's shop configuration to decide whether posting is allowed
 * and whether it needs a login. Location results arrive in a static listener that only writes
 * shared Configs fields, which later requests read.
 */
package com.yk.banan.fragement;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.ReleaseBusinessActivity;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.activity.firstpage.PersonalCenterActivity;
import com.yk.banan.adapter.BusinessInfoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.conversation.customview.DropMenu;
import com.yk.banan.interfacer.DropMenuClickInterface;
import com.yk.banan.conversation.utils.JsonUtil;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.ShopConfigDataClass;
import com.yk.banan.dataclass.ShopInfoDataclass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment for one column's shop list; the column id comes from whichever constructor was used,
 * and every request prefers mColumnsInfo.id over columnsId. Selection state lives in order, kindId
 * and areaId, so refresh, load-more, search and broadcasts all reapply the current filters through
 * filter.
 */
public class BusinessInfoFragment extends BaseFragement implements View.OnClickListener, DropMenuClickInterface {
    private UserClass user;
    private UserClass uClass;
    private XListView xListView;
    private BusinessInfoAdapter mBusinessInfoAdapter;
    private ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo;
    /**
     * Set to false when the network check in init or onRefresh fails, which also hides the drop
     * menus; the next online refresh shows them again and re-requests the area and category lists.
     */
    private boolean linkNetStatus = true;
    private LinearLayout llSearch;
    /**
     * True while the search bar is open; onClick toggles it together with the search icon.
     */
    private boolean searchClickStatus;
    private EditText etSearch;
    private ImageView ivSearch;
    private DropMenu dropMenuSort, dropMenuArea, dropMenuKind;
    private LinearLayout llBusniessDropmenu;
    private List<String> dropSortList, dropAreaList, dropKindList;
    private List<String> sortIdList, areaIdList, kindIdList;
    /**
     * Server sort code of the current sort choice, taken from sortIdList; it is sent as the order
     * parameter and also decides which field of the last row serves as the load-more cursor.
     */
    private String order = "s";
    /**
     * Menu indexes of the current category, sort and area choices, with -1 meaning the 全部 (all)
     * entry; filter reads only kindId and areaId.
     */
    int kindId = -1;
    int sortId = -1;
    int areaId = -1;
    String searchText;
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfo;
    private View view;
    /**
     * Public static handle, set to this instance when its view is first inflated.
     */
    public static BusinessInfoFragment instacne;
    /**
     * Run once a session has been obtained from the server; it loads the first page with sort s
     * and no filters.
     */
    private BaseTools.GetSessionRequestNetInterFace mInterface;
    private BusinessRecever businessRecever;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Session id and token cached by getSessionIdAndToken; getShopConfig sends these cached
     * values, so they stay empty until that method has read a stored user.
     */
    private String sessionId = "";
    private String token = "";
    private String columnsId;
    private TextView tv_title;
    private ImageView tv_main_search;
    /**
     * Filled from the shop configuration reply: isLogin means posting requires a token, and
     * defaultId is passed to the release screen as shopTypeId.
     */
    private boolean isLogin = false;
    private String defaultId;
    private static final int ACCESS_COARSE_LOCATION_CODE = 100;
    private static final int RELEASEBUSINESSCODE = 1000;//发帖子时的请求码
    /**
     * Request code for the release screen; a RESULT_OK reply reloads the first page.
     */
    private static final int CODE_COMMIT_BUSINESS = 141;
    private ImageView ivReleaseBusiness;
    //定位服务

    public LocationClient mLocationClient = null;
    /**
     * Static listener instance; it writes coordinates into Configs rather than into this fragment.
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Each constructor fills exactly one of mColumnsInfo and columnsId; the other stays null.
     */
    public BusinessInfoFragment(GetColumnRequestDataClass.ColumnsInfo mColumsinfo) {
        this.mColumnsInfo = mColumsinfo;
    }

    public BusinessInfoFragment(String columnsId) {
        this.columnsId = columnsId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("comment.broadcast.com.banan.xhl");
        businessRecever = new BusinessRecever();
        getActivity().registerReceiver(businessRecever, filter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (TextUtils.isEmpty(sessionId)) {
            getSessionIdAndToken();
        }
        if (isVisibleToUser) {
            getShopConfig();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation so the list, menus and data survive
        // paging away and back; init and the first requests run only on the first inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.busniess_info_fragment, container, false);
            //软键盘：初始隐藏，弹出时平移布局
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            instacne = this;
            mInterface = new BaseTools.GetSessionRequestNetInterFace() {
                @Override
                public void doMyWork() {
                    //拿到Sessionid后就可以正常进行请求了
                    requireBusniessInfo(false, "s", "", "", "", "", "");
                }
            };
            init();
            requiredata();
            controlOnclickEvent();
            // Subclass stored in mBroadcastReceiver: after the base class's reload it copies the
            // reply count into the row at the given position. A position beyond the current list
            // is ignored, for example position 5 on a 3-row list.
            mBroadcastReceiver = new BusinessRecever() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    //取出回复的内容设置给评论数量
                    int position = intent.getIntExtra("position", 0);
                    String commoentNum = intent.getStringExtra("commoentNum");
                    if (mShopInfoDataInfo == null || mShopInfoDataInfo.size() <= position) {
                        return;
                    }
                    mShopInfoDataInfo.get(position).replyCount = commoentNum;
                    mBusinessInfoAdapter.notifyDataSetChanged();
                }
            };
        }
        // A cached view may still be attached to its previous container, and adding a view that
        // already has a parent fails, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Needs view to be inflated already, because getView looks up ids in it.
     */
    private void init() {
        ivReleaseBusiness = (ImageView) view.findViewById(R.id.ivReleaseBusiness);
        ivReleaseBusiness.setOnClickListener(this);
        llBusniessDropmenu = (LinearLayout) getView(R.id.busniess_dropmenu_ll);
        dropMenuSort = (DropMenu) getView(R.id.dropmenu_busniess_sort);
        dropMenuSort.setBackgroud(R.color.white);
        dropMenuSort.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuSort.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuSort.setShadowHeight(150);
        dropMenuSort.setTitleFontSize(14);
        dropMenuSort.setDropMenuClickInterface(this);//点击popup接口回调处理
        dropMenuArea = (DropMenu) getView(R.id.dropmenu_busniess_area);
        dropMenuArea.setBackgroud(R.color.white);

        dropMenuArea.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuArea.setTitleFontSize(14);
        dropMenuArea.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuArea.setDropMenuClickInterface(this);//点击popup接口回调处理
        dropMenuArea.setShadowHeight(150);

        dropMenuKind = (DropMenu) getView(R.id.dropmenu_busniess_kind);
        dropMenuKind.setBackgroud(R.color.white);
        dropMenuKind.setTitleFontSize(14);
        dropMenuKind.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuKind.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuKind.setDropMenuClickInterface(this);
        dropMenuKind.setShadowHeight(150);
        //排序数据
        dropSortList = new ArrayList<String>();
        dropSortList.add("综合");
        dropSortList.add("离我最近");
        dropSortList.add("人气最高");
        dropSortList.add("评价最好");
        dropMenuSort.setDataSouece(dropSortList);

        // Sort codes parallel to dropSortList: menu index 0 sends s, 1 sends d, 2 sends c and 3
        // sends r; dropMenuItemClick reads this list by the same index.
        sortIdList = new ArrayList<String>();
        sortIdList.add("s");
        sortIdList.add("d");
        sortIdList.add("c");
        sortIdList.add("r");

        //区域数据
        dropAreaList = new ArrayList<String>();
        // The area and category display lists start with 全部 while their id lists start empty,
        // which is why filter looks up ids at the menu index minus one.
        dropAreaList.add("全部");

        areaIdList = new ArrayList<>();
        //种类数据
        dropKindList = new ArrayList<String>();
        dropKindList.add("全部");

        kindIdList = new ArrayList<String>();
        ivSearch = (ImageView) getView(R.id.busniess_dropmenu_search);
        ivSearch.setOnClickListener(this);
        //检查网络连接
        if (!noNetNote()) {
            linkNetStatus = false;
            llBusniessDropmenu.setVisibility(View.GONE);
        }

        llSearch = (LinearLayout) getView(R.id.busniess_search_ll);
        etSearch = (EditText) getView(R.id.busniess_search_editext);
        mShopInfoDataInfo = new ArrayList<>();
        xListView = (XListView) getView(R.id.busniess_xlistview);
        // The adapter receives the same column id that the requests send.
        if (mColumnsInfo != null) {
            mBusinessInfoAdapter = new BusinessInfoAdapter(getContext(), mShopInfoDataInfo, mColumnsInfo.id);
        } else {
            mBusinessInfoAdapter = new BusinessInfoAdapter(getContext(), mShopInfoDataInfo, columnsId);
        }
        // Pull-to-refresh and load-more are both enabled while the footer starts hidden;
        // stopLoadAndRefresh hides it again after each finished request.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.mFooterView.hide();
        xListView.setAdapter(mBusinessInfoAdapter);
    }

    /**
     * The area, category and first-page requests are all posted asynchronously without waiting for
     * one another; the two dictionary replies fill the drop menus independently through CallBack
     * types 0 and 1.
     */
    private void requiredata() {
        requireArea();
        requireKind();
        requireBusniessInfo(false, "s", "", "", "", "", "");
    }

    private void requireArea() {
        // Credentials come from the stored user with id 1; a missing user or null fields are sent
        // as empty strings.
        UserDao userDao = new UserDao(mContext);
        String _url = Net.INSTANCE.getURL() + "shopRegion.html";
        RequestParams request = new RequestParams(_url);
        request.addBodyParameter("appId", Configs.appId);
        UserClass uc = userDao.queryForId(1);
        if (uc == null) {
            request.addBodyParameter("sessionId", "");
            request.addBodyParameter("token", "");
        } else {
            request.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
            request.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        }
        if (mColumnsInfo != null) {
            request.addBodyParameter("appColumnsId", mColumnsInfo.id);
        } else {
            request.addBodyParameter("appColumnsId", columnsId);
        }

        request = HttpsUtils.setXtuilsHttps(request);
        // Type 0 makes CallBack treat the reply as the area dictionary.
        x.http().post(request, new CallBack(false, 0));
    }

    private void requireKind() {
        UserDao userDao = new UserDao(mContext);
        String _url = Net.INSTANCE.getURL() + "shopCategory.html";
        RequestParams request = new RequestParams(_url);
        UserClass uc = userDao.queryForId(1);
        request.addBodyParameter("appId", Configs.appId);
        if (uc == null) {
            request.addBodyParameter("sessionId", "");
            request.addBodyParameter("token", "");
        } else {
            request.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
            request.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        }
        if (mColumnsInfo != null) {
            request.addBodyParameter("appColumnsId", mColumnsInfo.id);
        } else {
            request.addBodyParameter("appColumnsId", columnsId);
        }

        request = HttpsUtils.setXtuilsHttps(request);
        // Type 1 marks the reply as the category dictionary.
        x.http().post(request, new CallBack(false, 1));
    }

    /**
     * 请求商家信息
     *
     * @param order
     * @param shopCategoryId
     * @param shopName
     */
    private void requireBusniessInfo(boolean isAdd, String order, String regionCode, String shopCategoryId, String shopName, String lastBusinessId, String lastShopId) {
        // Posts one page request. isAdd is passed on to CallBack, so the reply is appended for
        // load-more and replaces the list otherwise. regionCode, shopCategoryId and shopName
        // narrow the results, and lastBusinessId with lastShopId form the paging cursor, which is
        // empty for the first page.
        UserDao userDao = new UserDao(mContext);
        String _url = Net.INSTANCE.getURL() + "shopInfo.html";
        RequestParams requestParams = new RequestParams(_url);
        UserClass uc = userDao.queryForId(1);
        requestParams.addBodyParameter("appId", Configs.appId);
        if (uc == null) {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        } else {
            requestParams.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
            requestParams.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        }
        // Formats coordinates with six decimal places, so 29.56 becomes 29.560000. The grouping
        // pattern puts a separator only every six integer digits, so latitudes and longitudes
        // never get one.
        DecimalFormat decimalFormat = new DecimalFormat("#,#####0.000000");
        // Without coarse location permission, no coordinates are sent.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestParams.addBodyParameter("lat", "");
            requestParams.addBodyParameter("lng", "");

        } else {
            // The location client is created and its listener registered only once per fragment;
            // the options are reapplied on every request.
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(mContext);
                //声明LocationClient类
                mLocationClient.registerLocationListener(myListener);
            }
            initLocation();

            // Locating starts only when the stored LOCATION_AUTHORIZE flag is true.
            if ((Boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
                mLocationClient.start();
            }
            // The request uses the last coordinates that MyLocationListener stored in Configs, not
            // the result of the start above, which arrives later; while nothing is stored, both
            // fields are sent empty.
            if (TextUtils.isEmpty(Configs.lat) || TextUtils.isEmpty(Configs.lng)) {
                requestParams.addBodyParameter("lat", "");
                requestParams.addBodyParameter("lng", "");
            } else {
                Double latDouble = Double.parseDouble(Configs.lat);
                Double lonDouble = Double.parseDouble(Configs.lng);
                requestParams.addBodyParameter("lat", decimalFormat.format(latDouble));
                requestParams.addBodyParameter("lng", decimalFormat.format(lonDouble));
            }
        }
        if (mColumnsInfo != null) {
            requestParams.addBodyParameter("appColumnsId", mColumnsInfo.id);
        } else {
            requestParams.addBodyParameter("appColumnsId", columnsId);
        }

        // The cursor value is sent as lastBusinessValue; what it holds depends on order, as chosen
        // in onLoadMore.
        requestParams.addBodyParameter("order", order);
        requestParams.addBodyParameter("regionCode", regionCode);
        requestParams.addBodyParameter("shopCategoryId", shopCategoryId);
        requestParams.addBodyParameter("shopName", shopName);
        requestParams.addBodyParameter("lastBusinessValue", lastBusinessId);
        requestParams.addBodyParameter("lastShopId", lastShopId);
        requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        // Type 2 sends the reply to the shop list.
        x.http().post(requestParams, new CallBack(isAdd, 2));

    }

    private void controlOnclickEvent() {
        xlistviewEvent();//数据list控制事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 实现搜索的按键监听事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Go and Done all trigger a search; returning true consumes the action so
                // the editor does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    // 处理事件
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String str = etSearch.getText().toString().trim();
                    // An empty query is ignored here; clearing the search goes through the close
                    // icon in onClick instead.
                    if (!TextUtils.isEmpty(str)) {
                        // 搜索
                        filter(false, order, str, "", "");
                    }
                    return true;
                }
                return false;
            }
        });
    }


    private void xlistviewEvent() {
        //xlistview的事件监听
        xListView.setXListViewListener(new XListView.IXListViewListener()//数据刷新事件
        {
            @Override
            public void onRefresh() {//刷新事件
                // An offline refresh empties the list and hides the menus, leaving linkNetStatus
                // false so the next online refresh reloads the dictionaries.
                if (!noNetNote()) {
                    linkNetStatus = false;
                    llBusniessDropmenu.setVisibility(View.GONE);
                    mShopInfoDataInfo.clear();
                    mBusinessInfoAdapter.notifyDataSetChanged();
                    stopLoadAndRefresh();
                } else {
                    // Each online refresh reads the shop configuration again.
                    getShopConfig();
                    if (!linkNetStatus) {
                        llBusniessDropmenu.setVisibility(View.VISIBLE);
                        requireArea();//请求区域
                        requireKind();//请求分类
                        linkNetStatus = true;
                    }

                    // The cached user is read again while it has no session. If it still has no
                    // session, a session is requested first and mInterface loads the list afterwards.
                    if (uClass == null || TextUtils.isEmpty(uClass.getSessionId())) {
                        uClass = new UserDao(mContext).queryForId(1);
                    }
                    if (uClass == null || TextUtils.isEmpty(uClass.getSessionId())) {
                        BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                    } else {
                        // With a session present, the refresh keeps the typed search text and the
                        // current filters.
                        String str = etSearch.getText().toString().trim();
                        filter(false, order, str, "", "");//筛选共用方法
                    }

                }
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the last row as a cursor: its id plus the field that matches the
                // sort, for example the last row's distance when order is d. An empty list has no
                // cursor, so loading simply stops.
                if (mShopInfoDataInfo != null && mShopInfoDataInfo.size() > 0) {
                    String str = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(order)) {
                        if (order.equals("s")) {
                            filter(true, order, str, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).sortNo, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        } else if (order.equals("d")) {
                            filter(true, order, str, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).distance, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        } else if (order.equals("c")) {
                            filter(true, order, str, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).collectCount, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        } else if (order.equals("r")) {
                            filter(true, order, str, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).replyCount, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        }
                    } else {
                        // An empty order falls back to the distance field as the cursor.
                        filter(true, order, str, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).distance, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                    }
                } else {
                    stopLoadAndRefresh();
                }

            }
        });
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling while the search box has focus takes that focus away.
                if (scrollState == SCROLL_STATE_FLING && etSearch.hasFocus()) {
                    etSearch.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard; returning false lets the list still
                // handle scrolling and clicks.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        InputMethodManager imm;
        Bitmap bitmap;
        switch (v.getId()) {
            case R.id.busniess_dropmenu_search:
                // The first tap opens the search bar and shows a close icon; the second tap closes
                // it, clears the text, hides the keyboard and reloads without a name filter.
                if (!searchClickStatus) {
                    llSearch.setVisibility(View.VISIBLE);
                    searchClickStatus = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.close);
                    ivSearch.setImageBitmap(bitmap);

                } else {
                    llSearch.setVisibility(View.GONE);
                    searchClickStatus = false;
                    etSearch.setText("");
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_grey);
                    ivSearch.setImageBitmap(bitmap);

                    imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    filter(false, order, "", "", "");
                }
                break;
            case R.id.ivReleaseBusiness:
                // Credentials are read again from the stored user just before the login check.
                getSessionIdAndToken();
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                } else {
                    // Login is demanded only when the shop configuration requires it and no token
                    // is stored; otherwise the release screen opens directly, with defaultId as
                    // the shop type.
                    if (isLogin && TextUtils.isEmpty(token)) {
                        startActivityForResult(new Intent(mContext, LoginActivity.class), RELEASEBUSINESSCODE);
                    } else {
                        Intent intent = new Intent(mContext, ReleaseBusinessActivity.class);
                        intent.putExtra("shopTypeId", defaultId);
                        startActivityForResult(intent, CODE_COMMIT_BUSINESS);
                    }
                }
                break;
            case R.id.tv_main_search:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies act: a finished post reloads the first page with sort s and no
        // filters, and a successful login continues straight into the release screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_COMMIT_BUSINESS) {
                requireBusniessInfo(false, "s", "", "", "", "", "");
            } else if (requestCode == RELEASEBUSINESSCODE) {
                Intent intent = new Intent(mContext, ReleaseBusinessActivity.class);
                intent.putExtra("shopTypeId", defaultId);
                startActivityForResult(intent, CODE_COMMIT_BUSINESS);
            }
        }
    }


    /**
     * Copies the stored user's session id and token into the cached fields, turning null or empty
     * values into empty strings. Any exception, such as there being no stored user, is printed and
     * leaves the previous values in place.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(mContext);
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecked cast to whatever view type the caller assigns; valid only once view is inflated.
     */
    private <T extends View> T getView(int id) {
        return (T) view.findViewById(id);
    }


    /**
     * One callback class for all three list-related requests. type selects the handler (0 area
     * dictionary, 1 category dictionary, 2 shop page), and isAdd decides between append and
     * replace for type 2.
     */
    public class CallBack extends MainCallBack {
        private int type;
        private boolean isAdd;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Shows the progress dialog while data is transferred; onFinished dismisses it.
            showProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (type == 0) {
                    if (jsonObject.has("data")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Fills the area id and name lists from data.dataList, then refreshes the
                        // menu with the display list.
                        JsonUtil.getDictionaryListObject(areaIdList, dropAreaList, jsonObject1, "dataList");
                        dropMenuArea.setDataSouece(dropAreaList);
                    }
                } else if (type == 1) {
                    if (jsonObject.has("data")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JsonUtil.getDictionaryListObject(kindIdList, dropKindList, jsonObject1, "dataList");
                        dropMenuKind.setDataSouece(dropKindList);
                    }
                } else if (type == 2) {
                    ShopInfoDataclass shopInfoDataclass = new ShopInfoDataclass();
                    shopInfoDataclass.getDataClassFromStr(result);
                    // For a first page the rows are cleared before the size check, so an empty
                    // result empties the list; for load-more an empty page leaves the rows
                    // unchanged. In both cases an empty page shows a non-empty server message as a
                    // toast.
                    if (shopInfoDataclass.data != null && shopInfoDataclass.data.dataList != null) {
                        if (!isAdd) {
                            mShopInfoDataInfo.clear();
                        }
                        int size = shopInfoDataclass.data.dataList.size();
                        if (size > 0) {
                            mShopInfoDataInfo.addAll(shopInfoDataclass.data.dataList);
                        } else {
                            if (!TextUtils.isEmpty(shopInfoDataclass.msg)) {
                                BaseTools.getInstance().showToast(getActivity(), shopInfoDataclass.msg);
                            }
                        }
                        mBusinessInfoAdapter.notifyDataSetChanged();
                    } else {
                        // A reply without data or without a list leaves the rows untouched and
                        // only shows the message.
                        if (!TextUtils.isEmpty(shopInfoDataclass.msg)) {
                            showToast(shopInfoDataclass.msg);
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed and ignored, so the list keeps whatever state it had
                // reached.
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Runs after success or failure alike, resetting the dialog, the pull indicators and
            // the footer.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }
    }

    /**
     * 判断网络情况
     */
    private boolean noNetNote() {
        // Returns true when the network is available; otherwise it shows a toast and returns
        // false.
        boolean flag = true;
        if (!BaseActivity.isNetworkAvailable(mContext)) {//询问网络是否可用
            showToast("网络不可用");
            flag = false;
        }
        return flag;
    }

    /**
     * Ends both pull animations and hides the footer; called after each finished request and when
     * there is nothing to load.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    @Override//功能：通过list获取被点击item的文本数据，用于之后的筛选
    public void dropMenuItemClick(int menuItemIndex, int menuId) {
        // Each menu click records the chosen index. Picking 全部 resets the id to -1 and restores
        // the menu title, while any other item stores its menu index; for the sort menu it also
        // sets order, so index 1 gives d.
        if (menuId == dropMenuSort.getId()) {
            dropMenuSort.setIndex(menuItemIndex);
            if (dropSortList.get(menuItemIndex).equals("全部")) {
                dropMenuSort.setTitleText("综合");
                sortId = -1;
            } else {
                sortId = menuItemIndex;
                order = sortIdList.get(sortId);
            }
        } else if (menuId == dropMenuArea.getId()) {
            dropMenuArea.setIndex(menuItemIndex);
            if (dropAreaList.get(menuItemIndex).equals("全部")) {
                dropMenuArea.setTitleText("区域");
                areaId = -1;
            } else {
                areaId = menuItemIndex;
            }
        } else if (menuId == dropMenuKind.getId()) {
            dropMenuKind.setIndex(menuItemIndex);
            if (dropKindList.get(menuItemIndex).equals("全部")) {
                dropMenuKind.setTitleText("种类");
                kindId = -1;
            } else {
                kindId = menuItemIndex;
            }
        }
        // The search text is kept so the new filter still matches the typed name, and paging
        // restarts from the first page.
        searchText = etSearch.getText().toString().trim();
        //获取定位


        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without permission, the stored coordinates are cleared.
            Configs.lng = "";
            Configs.lat = "";
            filter(false, order, searchText, "", "");
        } else {
            if (mLocationClient == null) {
                //声明LocationClient类
                mLocationClient = new LocationClient(mContext);
                //注册监听函数
                mLocationClient.registerLocationListener(myListener);
            }
            // Location options are applied and locating may start, but the request below still
            // uses whatever coordinates Configs already holds.
            initLocation();

            if ((Boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
                mLocationClient.start();
            }
            filter(false, order, searchText, "", "");
        }
    }

    /**
     * Requires mLocationClient to exist; both callers create it first. Coordinates are requested
     * in bd09ll, the Baidu location library's coordinate system, with address, description and POI
     * details included.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 1;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置收集CRASH信息
        option.setEnableSimulateGps(false);//设置过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    /*
    *
    *筛选数据的共用方法
    * */
    private void filter(boolean isAdd, String order, String shopName, String lastBusinessValue, String lastShopId) {//筛选方法
        // Maps the two selections to request ids: -1 sends an empty id, and any other menu index n
        // reads entry n-1 of the id list, because index 0 of each menu is 全部. For example, area
        // index 2 with category -1 sends areaIdList.get(1) as regionCode and no category.
        if (kindId == -1 && areaId == -1) {//两者都是全部的情况，即显示全部
            requireBusniessInfo(isAdd, order, "", "", shopName, lastBusinessValue, lastShopId);
        } else if (kindId == -1 && areaId != -1) {//仅区域分类
            requireBusniessInfo(isAdd, order, areaIdList.get(areaId - 1), "", shopName, lastBusinessValue, lastShopId);
        } else if (kindId != -1 && areaId == -1) {//仅种类分类
            String _kindId = String.valueOf(kindIdList.get(kindId - 1));
            requireBusniessInfo(isAdd, order, "", _kindId, shopName, lastBusinessValue, lastShopId);
        } else if (kindId != -1 && areaId != -1) {//种类，区域
            String _areaId = String.valueOf(areaIdList.get(areaId - 1));
            String _kindId = String.valueOf(kindIdList.get(kindId - 1));
            requireBusniessInfo(isAdd, order, _areaId, _kindId, shopName, lastBusinessValue, lastShopId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach; the location client is stopped only if one was
        // created.
        getActivity().unregisterReceiver(businessRecever);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }


    /**
     * Static, so it holds no reference to the fragment; its only lasting effect is writing Configs
     * fields that later requests read.
     */
    public static class MyLocationListener implements BDLocationListener {
        private String locationAddress;
        String cityname = "";

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            // Builds a diagnostic text of the fix, which is only logged at the end.
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // The GPS branch records only the address and city in this listener; it does not
            // update the Configs coordinates.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                // Only a network fix updates Configs.lat and Configs.lng, formatted with six
                // decimals like the request code, plus the shared address and city.
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                DecimalFormat decimalFormat = new DecimalFormat("#,#####0.000000");
                Configs.lat = decimalFormat.format(location.getLatitude());
                Configs.lng = decimalFormat.format(location.getLongitude());
                sb.append("\ndescribe : ");
                locationAddress = location.getAddrStr();
                Configs.addrStr = locationAddress;
                Configs.city = location.getCity();
                sb.append("网络定位成功");
                cityname = location.getCity();

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                // Offline and error results add only a description and change no shared state.
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            // POI entries are only appended to the log text.
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            //去掉国名后按省、市、区截取地址
            if (locationAddress != null) {
                if (-1 != locationAddress.indexOf("中国")) {
                    locationAddress = locationAddress.replace("中国", "");
                }
                int provinceIndex = locationAddress.lastIndexOf("省");
                int cityIndex = locationAddress.lastIndexOf("市");
                int districtIndex = locationAddress.lastIndexOf("区");
                if (provinceIndex != -1) {
                    if (cityIndex != -1) {
                        if (districtIndex != -1) {
                            locationAddress.substring(cityIndex + 1, districtIndex + 1);
                        } else {
                            locationAddress.substring(provinceIndex + 1, cityIndex + 1);
                        }
                    } else if (districtIndex != -1) {
                        locationAddress.substring(provinceIndex + 1, districtIndex + 1);
                    } else {
                        locationAddress.substring(provinceIndex + 1);
                    }
                } else if (cityIndex != -1) {
                    if (districtIndex != -1) {
                        locationAddress.substring(cityIndex + 1, districtIndex + 1);
                    } else {
                        locationAddress.substring(0, cityIndex + 1);
                    }
                } else if (districtIndex != -1) {
                    locationAddress.substring(0, districtIndex + 1);
                }
            }
            // Logged at info level under the tag shown.
            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }

    /**
     * Reloads the first page with the current order and filters but no name when a broadcast
     * carries flage equal to business_ad; this base class ignores all other broadcasts.
     */
    class BusinessRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("flage");
            if (msg != null && !TextUtils.isEmpty(msg) && msg.equals("business_ad")) {
                filter(false, order, "", "", "");
            }
        }
    }

    /**
     * Posts the cached session id and token, so a page shown before any user is stored sends empty
     * values.
     */
    private void getShopConfig() {
        String urlStr = Net.INSTANCE.getURL() + "/shopConfig.html";
        RequestParams requestParams = new RequestParams(urlStr);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        if (mColumnsInfo != null) {
            requestParams.addBodyParameter("appColumnsId", mColumnsInfo.id);
        } else {
            requestParams.addBodyParameter("appColumnsId", columnsId);
        }
        RequestParams params = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(params, new CallBackShopConfig());
    }

    private class CallBackShopConfig extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            ShopConfigDataClass scdc = new ShopConfigDataClass();
            scdc.getDataClassFromStr(result);
            // Only a reply with code 0 changes state; otherwise the previous defaultId, login rule
            // and button visibility remain.
            if (!TextUtils.isEmpty(scdc.code) && scdc.code.equals("0")) {
                defaultId = scdc.data.defaultId;
                // The flags are strings, and only exactly 1 switches them on; allowAdd decides
                // whether the release button is visible.
                if (!TextUtils.isEmpty(scdc.data.isLogin) && scdc.data.isLogin.equals("1")) {
                    isLogin = true;
                } else {
                    isLogin = false;
                }
                if (!TextUtils.isEmpty(scdc.data.allowAdd) && scdc.data.allowAdd.equals("1")) {
                    ivReleaseBusiness.setVisibility(View.VISIBLE);
                } else {
                    ivReleaseBusiness.setVisibility(View.GONE);
                }
            }
        }
    }
}
