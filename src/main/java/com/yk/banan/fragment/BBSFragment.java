/*
 * Shows the list of forum sections for one of two page types, chosen by an int argument that also
 * picks the cache key and the mark sent to the server. Shortly after the view is built, any cached
 * JSON for that type is drawn at once and page 1 is requested. Every server reply comes back to
 * mHandler, which parses it, refreshes the cache for page 1 and hands the entity to displayList.
 * Pulling down reloads page 1 and pulling up asks for the next page up to maxPage; both share the
 * page field, which a failed later page steps back. Tapping a row opens that section's topic list.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.BBSSectionDirEntity;
import com.yk.banan.entity.BBSSectionEntity;
import com.yk.banan.ui.BbsTopicListActivity;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.util.List;

public class BBSFragment extends BaseInteractionFragment {
    /**
     * Stored in the arguments under ARGUMENT_PAGE_TYPE; the value is also sent as the request's
     * mark, so 0 and 1 are what the server receives.
     */
    public final static int PAGE_BBS = 0;
    public final static int PAGE_POLITICS = 1;
    public static final String ARGUMENT_PAGE_TYPE = "PAGE_TYPE";
    protected static final String TAG = "BBSFragment";

    private int mPageType;
    /**
     * Last page requested, starting at 1; the refresh listeners move it and displayList compares
     * it with maxPage.
     */
    private int page = 1;
    /**
     * Page count taken from the last parsed reply; pull-up stops asking once page reaches it.
     */
    private int maxPage = 1;
    private int pageSize = 10;
    private LinearLayout mLlLoadingBar;
    private RelativeLayout mRlNoDataBar;
    private PullToRefreshListView mPlvList;
    private BBSSectionAdapter mAdapter;
    /**
     * JSON read from the cache when data was first loaded; a page-1 reply is written back only
     * when it differs from this.
     */
    private String oldjson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bbs, container,
                false);
        initViews(rootView);

        // Loading is deferred 200 ms through mHandler so that onDestroyView can cancel it if the
        // view goes away first.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                initData();

            }
        }, 200);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the deferred initData and any pending reply or refresh runnables, so none of them
        // touch views released by this teardown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initViews(View rootView) {
        mRlNoDataBar = (RelativeLayout) rootView
                .findViewById(R.id.fragment_bbs_list_fragment_rl_no_data_tips_bar);
        mLlLoadingBar = (LinearLayout) rootView
                .findViewById(R.id.fragment_bbs_list_fragment_ll_loading_bar);

        mPlvList = (PullToRefreshListView) rootView
                .findViewById(R.id.fragment_bbs_plv_section_list);
        // BOTH enables pull-down refresh and pull-up paging; displayList narrows this to
        // pull-from-start when the pages already loaded cover everything.
        mPlvList.setMode(PullToRefreshBase.Mode.BOTH);

        mPlvList.setOnRefreshListener(mPlvRefleshListener);
        mPlvList.setOnItemClickListener(mListItemClickListener);

    }

    private void initData() {
        // A missing argument defaults to PAGE_BBS, which also selects the
        // "interaction_bbs_section" cache key below.
        mPageType = getArguments().getInt(ARGUMENT_PAGE_TYPE, PAGE_BBS);

        mLlLoadingBar.setVisibility(View.VISIBLE);
        // 如果本地有缓存，先显示缓存数据，接着再从服务器取新的数据

        oldjson = CacheUtils
                .getCacheString(
                        (mPageType == PAGE_BBS) ? "interaction_bbs_section" : "interaction_politics_section",
                        getActivity());

        // Cached data is shown before the request so the list is filled while page 1 loads; the
        // server reply then replaces it.
        if (!StringUtils.isEmpty(oldjson)) {
            BBSSectionDirEntity result = new Gson().fromJson(oldjson,
                    BBSSectionDirEntity.class);
            displayList(result);
        }
        sendRequest(page, pageSize);
    }

    /**
     * Receives the reply that HttpUtil.doPost delivers in msg.obj; every path returns false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A reply arriving after the view is gone is ignored, since the widgets below belong
            // to the destroyed view.
            if (getView() == null)
                return false;

            if (mPlvList.isRefreshing()) {
                mPlvList.onRefreshComplete();
            }
            mLlLoadingBar.setVisibility(View.GONE);
            mRlNoDataBar.setVisibility(View.GONE);
            // Status "0" means data and "1" means no content; any other status, unparsable JSON or
            // an empty reply counts as a failure.
            String json = String.valueOf(msg.obj);
            LogHelper.getInstance().v(TAG, "request result : " + json);
            if (!StringUtils.isEmpty(json)) {
                BBSSectionDirEntity result = null;
                try {
                    result = new Gson().fromJson(json, BBSSectionDirEntity.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                if (null != result && result.getStatus().equals("0")) {
                    // Only page 1 is cached, and only when it differs from what was read from the
                    // cache, so pages appended by pull-up never overwrite it.
                    if (!oldjson.equals(json) && page == 1) {
                        CacheUtils.saveCacheString(
                                (mPageType == PAGE_BBS) ? "interaction_bbs_section" : "interaction_politics_section", json,
                                getActivity());
                    }
                    displayList(result);

                }
                else if (null != result && result.getStatus().equals("1")) {
                    // Status "1" only shows a toast; the rows and the page counter stay as they
                    // were.
                    UiUtils.makeToastInCenter(getActivity(), "暂无内容",
                            true);
                } else {
                    // A failed later page steps the counter back, so that page is requested again.
                    if (page > 1)
                        page--;
                    UiUtils.makeToastInCenter(getActivity(),
                            "加载失败，网络错误！", true);
                }
            } else {
                if (page > 1)
                    page--;
                UiUtils.makeToastInCenter(getActivity(), "加载失败，网络错误！",
                        true);
            }
            return false;
        }
    });
    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (mAdapter != null) {
                Intent jumpIntent = new Intent(getActivity(),
                        BbsTopicListActivity.class);
                // The adapter index is position minus one, so list position 1 maps to section 0.
                jumpIntent.putExtra("EXTRA_SECTION_ID", ((BBSSectionEntity) mAdapter.getItem(position-1))
                        .getId());
                jumpIntent.putExtra("EXTRA_SECTION_NAME", ((BBSSectionEntity) mAdapter.getItem(position-1))
                        .getTitle());

                // Translates this fragment's type into the topic activity's own constants rather
                // than passing the int through.
                jumpIntent.putExtra("EXTRA_PAGE_TYPE", mPageType == PAGE_BBS ? BbsTopicListActivity.PAGE_BBS
                        : BbsTopicListActivity.PAGE_POLITICS);
                startActivity(jumpIntent);
            }

        }
    };
    private PullToRefreshBase.OnRefreshListener2<ListView> mPlvRefleshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            // The reset to page 1 happens when this runnable runs, 1 s after the pull, and the
            // reply then replaces the rows through displayList.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    sendRequest(page, pageSize);
                }
            }, 1000);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉查看更多");
            refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                    "放开以加载");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: with maxPage 3 and page 2, page becomes 3 before the request is
                    // sent; at page 3 the check 4 <= 3 fails, a toast shows and the indicator is
                    // closed here because no reply will arrive to close it.
                    if (page + 1 <= maxPage) {
                        sendRequest(++page, pageSize);
                    } else {
                        Toast.makeText(getActivity(), "没有更多内容了!", Toast.LENGTH_SHORT)
                                .show();
                        mPlvList.onRefreshComplete();
                    }
                }
            }, 1000);
        }
    };

    /**
     * The parameters shadow the fields; callers advance the field page first, so both agree. The
     * outcome reaches mHandler through HttpUtil.doPost.
     */
    private void sendRequest(int page, int pageSize) {
        LogHelper.getInstance().d(TAG, "sendRequest");
        // mark is the page type itself, so PAGE_BBS sends "0" and PAGE_POLITICS sends "1".
        String mark = String.valueOf(mPageType);
        String num = String.valueOf(page);
        String size = String.valueOf(pageSize);

        String URL = "http://203.0.113.10:40080/banan/client_bbs_column!list.do";
        HttpUtil.doPost(URL, mHandler, "mark", mark, "num", num, "size", size);

    }

    /**
     * The reply's count becomes maxPage; the first reply creates the adapter over the reply's own
     * list, and later replies either replace the rows for page 1 or append them for later pages.
     */
    private void displayList(BBSSectionDirEntity result) {
        LogHelper.getInstance().d(TAG, "displayList");
        maxPage = result.getCount();
        if (mAdapter == null) {
            mAdapter = new BBSSectionAdapter(getActivity(),
                    result.getContent());
            mPlvList.setAdapter(mAdapter);
            // When the first reply already covers all pages, for example count 1 at page 1,
            // pull-up is turned off and only pull-down stays.
            if (maxPage <= page) {
                mPlvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            // Re-enables pull-up when a reply reports more pages than loaded; this branch never
            // narrows the mode.
            if (maxPage > page) {
                mPlvList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (page == 1) {
                // A page-1 reply, such as the server one that follows cached data, replaces the
                // rows instead of adding to them.
                mAdapter.remove(result.getContent());

            } else {
                mAdapter.add(result.getContent());
            }
        }
    }

    /**
     * Keeps the list it is given, so add and remove change that same list before notifying the
     * ListView.
     */
    protected class BBSSectionAdapter extends BaseAdapter {
        private List<BBSSectionEntity> mData;
        private LayoutInflater mInflater;

        /**
         * These view fields are reassigned on every getView call and only serve as locals.
         */
        private ImageView ivTitleImg;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTopicCount;

        public BBSSectionAdapter(Context context, List<BBSSectionEntity> data) {
            this.mData = data;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return mData.size();
        }

        @Override
        public Object getItem(int position) {

            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.item_lv_bbs_list_section, parent, false);
            }

            ivTitleImg = (ImageView) convertView
                    .findViewById(R.id.item_lv_bbs_list_section_iv_title_img);
            tvTitle = (TextView) convertView
                    .findViewById(R.id.item_lv_bbs_list_section_tv_title);
            tvContent = (TextView) convertView
                    .findViewById(R.id.item_lv_bbs_list_section_tv_content);
            tvTopicCount = (TextView) convertView
                    .findViewById(R.id.item_lv_bbs_list_section_tv_topic_count);

            BBSSectionEntity tmp = mData.get(position);
            tvTitle.setText(tmp.getTitle());
            tvContent.setText(tmp.getContent());
            tvTopicCount.setText(" " + String.valueOf(tmp.getCount()));
            // The image path is relative and joined to the server base; a recycled row with no
            // image has its pending load cancelled and its drawable cleared, so it does not show
            // the previous section's picture.
            if (!tmp.getTitleImg().equals("")) {
                ImageLoader.getInstance().displayImage(
                        "http://203.0.113.10:40080/banan/"
                                + tmp.getTitleImg(), ivTitleImg);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(ivTitleImg);
                ivTitleImg.setImageDrawable(null);
            }

            return convertView;
        }

        public void add(List<BBSSectionEntity> temp) {
            for (BBSSectionEntity count : temp) {
                mData.add(count);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears the list, then add appends temp and notifies once.
         */
        public void remove(List<BBSSectionEntity> temp) {
            mData.clear();
            add(temp);
        }
    }
}
