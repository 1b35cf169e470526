/*
 * Shows a paged list of share entries that can be pulled down to refresh and pulled up to load
 * more, with a button that opens the publish screen. Each page request runs on its own thread and
 * reports back through one main-thread Handler. The Message carries the requested page in arg1, so
 * replies for a page that is no longer current are dropped. The page, maxPage and isUp fields are
 * read and changed on the main thread, by the handler and the list callbacks. Page 1 text is
 * cached and shown first on the next start.
 */
package com.yk.banan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.adapter.ShareListAdapter;
import com.yk.banan.entity.ShareDirEntity;
import com.yk.banan.ui.SharePublishActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShareFragment extends BaseInteractionFragment {

    protected static final String TAG = "ShareFragment";

    private ShareListAdapter adapter;
    private Activity mBindActivity;

    // 分页数
    private int page = 1;
    /**
     * Rows requested per page, sent as the size parameter.
     */
    private int pageSize = 5;
    /**
     * Total page count from the last shown result; load-more stops once page reaches it.
     */
    private int maxPage = 1;
    /**
     * Page 1 text read from the cache at start; a new page 1 reply is written back only when its
     * text differs from this startup value.
     */
    private String cachedJson;

    private XListView mXlvList;
    private ImageButton mIbtnPublish;
    private ProgressBar mPbLoadingBar;

    /**
     * Stays false until the first refresh (openHead or a pull-down). While it is true, a failure or a page-1 result closes
     * the list header.
     */
    private boolean isUp;
    /** 事件处理响应 **/
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Replies can arrive after the view is gone; returning true consumes them without
            // touching the released views.
            if (getView() == null) {
                return true;
            }
            mPbLoadingBar.setVisibility(View.GONE);
            switch (msg.what) {
                case ERROR:
                    // A failed load-more undoes the increment made in onLoadMore: if page 2 fails,
                    // page goes back to 1, so the next pull-up asks for page 2 again. Page 1 is
                    // never decremented, and a failure for an older page leaves page alone.
                    if (msg.arg1 > 1 && msg.arg1 == page) {
                        page--;
                    }
                    if (isUp) {
                        mXlvList.closeHead();
                    }
                    Toast.makeText(mBindActivity, "加载失败!", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    mIbtnPublish.setVisibility(View.VISIBLE);
                    // Stale replies are skipped: a page 2 reply that arrives after a refresh has
                    // reset page to 1 carries arg1 2 and is not shown.
                    if (msg.arg1 == page) {
                        displayNormal((ShareDirEntity) msg.obj);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        initDataViews(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops queued replies and the 2-second delayed refresh and load-more tasks, so none of
        // them run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initDataViews(View rootView) {
        mXlvList = (XListView) rootView.findViewById(R.id.fragment_share_lv_list);
        mIbtnPublish = (ImageButton) rootView.findViewById(R.id.fragment_share_ibtn_publish);
        mPbLoadingBar = (ProgressBar) rootView.findViewById(R.id.fragment_share_pb_loading_bar);

        // Turns on the pull-up gesture that leads to onLoadMore.
        mXlvList.setPullLoadEnable(true);
        mXlvList.setXListViewListener(mXlvPullListener);

        mIbtnPublish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SharePublishActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Set before any request starts, because the worker thread uses it to save the cache.
        mBindActivity = getActivity();
        cachedJson = CacheUtils.getCacheString("interaction_share_section", mBindActivity);
        // With no cached text, page 1 is fetched from the network at once; cached text is shown,
        // then refreshed by openHead.
        if (cachedJson == null || cachedJson.equals("")) {
            sendPhoneList(page, pageSize);
        } else {
            // The cached result goes through the same handler as a network reply, tagged with page
            // 1, so display and error handling stay in one place.
            Message msg = new Message();
            msg.arg1 = page;
            Gson gson = new Gson();
            ShareDirEntity normalEntity = gson.fromJson(cachedJson, ShareDirEntity.class);
            if (normalEntity != null && normalEntity.getStatus().equals("0")) {
                msg.what = SUCCESS;
                msg.obj = normalEntity;
            } else {
                msg.what = ERROR;
            }
            mHandler.sendMessage(msg);
            // The header is opened while isUp is still false, so the next onRefresh fetches the
            // current page without resetting it and sets isUp.
            mXlvList.openHead();
        }
    }

    /**
     * Fetches one page on a new thread and posts exactly one SUCCESS or ERROR message whose arg1
     * is the requested page. The parameters shadow the fields, so the call-time values are used
     * even if the field changes before the reply comes back.
     */
    public void sendPhoneList(final int page, final int pageSize) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.arg1 = page;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("num", page + ""));
                params.add(new BasicNameValuePair("size", pageSize + ""));
                String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_phone_share!list.do", params);
                Log.v(TAG, "JSON FROM Server : \n" + json);
                // Null or empty text, unparsable JSON, or a status other than "0" all end as
                // ERROR.
                if (json != null && !json.equals("")) {
                    Gson gson = new Gson();
                    ShareDirEntity normalEntity = null;
                    try {
                        normalEntity = gson.fromJson(json, ShareDirEntity.class);
                    } catch (JsonParseException e) {
                        Log.e(TAG, "Invalid JSON from server", e);
                    }
                    if (normalEntity != null && normalEntity.getStatus().equals("0")) {
                        // 处理缓存数据
                        if (page == 1) {
                            if (!json.equals(cachedJson)) {
                                CacheUtils.saveCacheString("interaction_share_section", json, mBindActivity);
                            }
                        }

                        msg.what = SUCCESS;
                        msg.obj = normalEntity;
                    } else {
                        msg.what = ERROR;
                    }
                } else {
                    msg.what = ERROR;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sets maxPage from getCount. The first result creates the adapter. A later page 1 result goes
     * to adapter.remove, and the header is closed after a refresh. Any other page goes to
     * adapter.add.
     */
    public void displayNormal(ShareDirEntity normalEntity) {
        maxPage = normalEntity.getCount();
        if (adapter == null) {
            adapter = new ShareListAdapter(mBindActivity, normalEntity.getContent());
            mXlvList.setAdapter(adapter);
            // When the first result already covers every page, for example count 1 with page 1,
            // the pull-up footer is closed.
            if (maxPage <= page) {
                mXlvList.closeBottomView();
            }
        } else {
            if (page == 1) {
                adapter.remove(normalEntity.getContent());
                if (isUp) {
                    mXlvList.closeHead();
                }
            } else {
                adapter.add(normalEntity.getContent());
            }
        }
    }

    /**
     * xListView 下拉刷新，上拉加载处理
     */
    private XListView.IXListViewListener mXlvPullListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Both callbacks wait 2000 ms on the main-thread handler before acting.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first refresh only sets isUp and fetches the current page. Later
                    // refreshes reset page to 1, fetch it, and stop both indicators at once
                    // through onLoad, without waiting for the reply.
                    if (!isUp) {
                        isUp = true;
                        sendPhoneList(page, pageSize);
                    } else {
                        page = 1;
                        sendPhoneList(page, pageSize);
                        onLoad();
                    }
                }
            }, 2000);
        }

        @Override
        public void onLoadMore() {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is incremented before the request, so page 1 of maxPage 3 asks for page
                    // 2. At the last page, a toast is shown and the footer is closed instead.
                    if (page + 1 <= maxPage) {
                        sendPhoneList(++page, pageSize);
                    } else {
                        Toast.makeText(mBindActivity, "加载完成!", Toast.LENGTH_SHORT).show();
                        mXlvList.closeBottomView();
                    }
                    // The load-more indicator stops at once in both branches; the reply arrives
                    // later through the handler.
                    mXlvList.stopLoadMore();
                }
            }, 2000);
        }
    };

    /**
     * 
     * 刷新修改状态
     * 
     */
    private void onLoad() {
        // Stamps the header with the current date text from DateUtil, then stops both indicators.
        mXlvList.setRefreshTime(DateUtil.getCurrentFullDate());
        mXlvList.stopRefresh();
        mXlvList.stopLoadMore();
    }

}
