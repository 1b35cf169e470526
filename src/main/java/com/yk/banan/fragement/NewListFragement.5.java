package com.yk.banan.fragement;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.smtt.sdk.WebView;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.view.MyViewPagerScrollble;
import com.yk.banan.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页-新闻栏目
 */
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {
    public static NewListFragement instance;
    private WebView nomal_link_web;
    private String sessionId = "";
    private String token = "";
    private NewsListAdapter mNewsListAdapter;
    public VideoAdapter mAdapterVideo;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;

    private XListView xlvinformationitem;
    private View viewVideoHead = null;
    private View viewItemVideoLayout = null;
    private LinearLayout ll_activity_itemVideo;
    private HorizontalScrollView hs_activity_itemVideo;
    private View viewheaddivisionVideo;

    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<>();
    /**
     * Index of the selected third-level tab. It starts at 0 to match the tab preselected when the
     * tabs are built.
     */
    private int videoThreeIndex = 0;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
    private ArrayList<VideoBean> mListVideo;
    private List<String> mListDefaultImg;
    private View viewheaddivision;
    private LinearLayout ll_item_viewVideo;
    private LinearLayout ll_item_view;
    private LinearLayout ll_activity_item;
    private HorizontalScrollView hs_activity_item;
    private ArrayList<ImageView> mListThreeImageView;
    private List<View> mListViewVideoLine;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    //通过模板默认的栏目分类
    private String mColumnsVideoThressType;
    private BaseAdapter mBaseAdapter;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private MyViewPagerScrollble myViewPagerScrollble;

    /**
     * 新闻article里的新闻列表
     * 按父栏目code加载三级栏目，并按第一个栏目的模板设置列表
     */
    private void addThreeView(String mColumnsCode) {
        // The image list is rebuilt on each call so its indices match the tabs created in this
        // call.
        mListThreeImageView = new ArrayList<>();
        try {
            //通过模板获取三级栏目
            mListColumnsVideoThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", mColumnsCode).query();
            //三级栏目的viewLine
            mListViewVideoLine = new ArrayList<>();

            viewVideoHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure_video, null);
            viewItemVideoLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout_video, null);
            //栏目顶部的活动
            hs_activity_itemVideo = viewVideoHead.findViewById(R.id.hs_activity_item);
            viewheaddivisionVideo = viewVideoHead.findViewById(R.id.viewheaddivision);
            ll_activity_itemVideo = viewItemVideoLayout.findViewById(R.id.ll_activity_item);
            ll_item_viewVideo = viewVideoHead.findViewById(R.id.ll_item_view);
            ll_item_viewVideo.setVisibility(View.GONE);
            hs_activity_itemVideo.setVisibility(View.VISIBLE);
            viewheaddivisionVideo.setVisibility(View.VISIBLE);
            hs_activity_itemVideo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While a finger is down or moving on the tab strip, the outer pager's paging
                    // is turned off so the horizontal drag scrolls the tabs and does not switch
                    // pages. It is turned back on only at ACTION_UP. Returning false lets the
                    // scroll view still handle the touch itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//开始滑动
                        myViewPagerScrollble.setScanScroll(false);
                    } else if (MotionEvent.ACTION_MOVE == event.getAction()) {//正在滑动
                        myViewPagerScrollble.setScanScroll(false);
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        myViewPagerScrollble.setScanScroll(true);
                    }
                    return false;
                }
            });
            //如果大于0个三级栏目就显示
            /**
                 * 三级栏目
                 */
            if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
                for (int index = 0; index < mListColumnsVideoThress.size(); index++) {
                    View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_video, null);
                    TextView tvactivity = avtivity_item.findViewById(R.id.tvactivity);
                   ImageView  ivThreePiC = avtivity_item.findViewById(R.id.ivThreePiC);
                    mListThreeImageView.add(ivThreePiC);
                    final View viewindexline = avtivity_item.findViewById(R.id.viewindexlinevideo);
                    //设置栏目名称
                    tvactivity.setText(mListColumnsVideoThress.get(index).name);
                    //栏目栏目view添加到list
                    mListViewVideoLine.add(viewindexline);
                    //默认选中第一个TAB
                    if (index == 0) {
                        // The selected tab loads its image with the suffix "3.png" and unselected
                        // tabs use "30.png". The click handler keeps the same rule.
                        getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(index).imageUrl + "3.png");

                        if (avtivity_item != null && viewindexline != null) {
                            avtivity_item.setSelected(true);
                            tvactivity.setTextColor(getResources().getColor(R.color.zhuanti_lable));
                            tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_red_ffe4e4));
                        }
                    } else {
                        getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(index).imageUrl + "30.png");

                        tvactivity.setTextColor(getResources().getColor(R.color.all_c6));
                        tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_gray_f7));
                    }
                    avtivity_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //链接网页显示时先隐藏
                            if (nomal_link_web != null && nomal_link_web.isShown()) {
                                nomal_link_web.setVisibility(View.GONE);
                            }
                            // Playback is paused before the adapter is swapped, so a video from
                            // the previous column does not keep playing.
                            pauseVideo();

                            if (ll_activity_itemVideo != null && ll_activity_itemVideo.getChildCount() > 0) {
                                // This keeps get(i) in range for every child index used below.
                                if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() >= ll_activity_itemVideo.getChildCount()) {
                                    String mThreeColumnsType = "";
                                    for (int i = 0; i < ll_activity_itemVideo.getChildCount(); i++) {
                                        TextView tvactivity = (TextView) ll_activity_itemVideo.getChildAt(i).findViewById(R.id.tvactivity);
                                        // The clicked tab is found by identity among the strip's
                                        // children. Tabs were added in list order, so the child
                                        // index i is also the index into mListColumnsVideoThress
                                        // and mListThreeImageView.
                                        if (ll_activity_itemVideo.getChildAt(i).equals(avtivity_item)) {
                                            if (mListThreeImageView != null&&mListThreeImageView.size()>i) {
                                                getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "3.png");
                                            }
                                            tvactivity.setTextColor(getResources().getColor(R.color.zhuanti_lable));
                                            tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_red_ffe4e4));

                                            /**
                                             * 三级栏目srcollview
                                             * 按点击栏目的模板切换列表
                                             */
                                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NOMAR")) {//普通新闻
                                                mBaseAdapter = getNewsListAdapter();
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                mThreeColumnsType = "NEWS_NOMAR";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {//视频新闻
                                                // On click the video adapter is created only once
                                                // and reused after that. The initial setup below
                                                // always creates a new one.
                                                if (mAdapterVideo == null) {
                                                    mAdapterVideo = getAdapterVideo();
                                                }
                                                mBaseAdapter = mAdapterVideo;
                                                xlvinformationitem.setAdapter(mAdapterVideo);
                                                mListArticleListInfo.clear();
                                                mListVideo.clear();
                                                mListDefaultImg.clear();
                                                mAdapterVideo.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                                                mThreeColumnsType = "NEWS_VIDEO_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {//左右两端的相关设置
                                                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                                mBaseAdapter = mNewsListAdapterTwoItem;
                                                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                                // The two-column template keeps separate left and
                                                // right lists, and both are emptied before its data
                                                // is loaded.
                                                mListArticleListInfoleft.clear();
                                                mListArticleListInforight.clear();
                                                mNewsListAdapterTwoItem.notifyDataSetChanged();

                                                mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                                                mThreeColumnsType = "NEWS_TWO_LINE_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                                                mBaseAdapter = mNewsListAdapter;
                                                xlvinformationitem.setAdapter(mNewsListAdapter);

                                                // The stored template type is NEWS_NOMAR, while the
                                                // request below is sent with NEWS_NORMAL_NOTOP_PLF.
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                mThreeColumnsType = "NEWS_NORMAL_NOTOP_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {//链接栏目
                                                // For a link column, the outer pager's paging and
                                                // the list's pull refresh and load are switched off.
                                                // The page is shown in a web view inside the header,
                                                // and the adapter is cleared so only the header
                                                // remains.
                                                F1_firstf.instance.
                                                        mViewPager.setScanScroll(false);
                                                nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                                                nomal_link_web.setVisibility(View.VISIBLE);
                                                xlvinformationitem.setPullLoadEnable(false);
                                                xlvinformationitem.setPullRefreshEnable(false);
                                                noSlidingListView(xlvinformationitem, nomal_link_web);
                                                nomal_link_web.loadUrl(mListColumnsVideoThress.get(i).getColumnsUrl());
                                                xlvinformationitem.setAdapter(null);
                                            } else {//普通新闻
                                                mBaseAdapter = getNewsListAdapter();
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                mThreeColumnsType = "NEWS_NOMAR";
                                            }
                                            // Only a column with a non-empty templetCode other
                                            // than NOMAL_LINK requests its list here. A column
                                            // with an empty templetCode gets the plain news
                                            // adapter above, but no request is made on click.
                                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && !mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(i).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(i).name, mThreeColumnsType);
                                            }
                                            // This remembers the selected third-level tab.
                                            videoThreeIndex = i;
                                        } else {
                                            if (mListThreeImageView != null&&mListThreeImageView.size()>i) {
                                                getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "30.png");
                                            }
                                            tvactivity.setTextColor(getResources().getColor(R.color.all_c6));
                                            tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_gray_f7));
                                        }
                                    }
                                }
                            }
                        }
                    });
                    ll_activity_itemVideo.addView(avtivity_item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A HorizontalScrollView takes a single direct child, so any existing child is removed
            // before the tab row is added.
            hs_activity_itemVideo.removeAllViews();
            hs_activity_itemVideo.addView(ll_activity_itemVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        xlvinformationitem.setOnKeyListener(backlistener);
        // The header is added before any adapter is set below. Older ListView versions reject
        // addHeaderView after setAdapter.
        xlvinformationitem.addHeaderView(viewVideoHead);
        //如果有三级栏目，按第一个栏目判断栏目类型
        if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
            if (nomal_link_web != null && nomal_link_web.isShown()) {
                nomal_link_web.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NOMAR")) {
                mBaseAdapter = getNewsListAdapter();
                xlvinformationitem.setAdapter(mNewsListAdapter);
                mColumnsVideoThressType = "NEWS_NOMAR";
            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {//视频新闻
                mAdapterVideo = getAdapterVideo();
                mBaseAdapter = mAdapterVideo;
                xlvinformationitem.setAdapter(mAdapterVideo);
                mColumnsVideoThressType = "NEWS_VIDEO_PLF";
            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {//左右两端的相关设置
                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                mBaseAdapter = mNewsListAdapterTwoItem;
                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NOMAL_LINK")) {//链接栏目
                F1_firstf.instance.mViewPager.setScanScroll(false);
                nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                nomal_link_web.setVisibility(View.VISIBLE);
                nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
                noSlidingListView(xlvinformationitem, nomal_link_web);
                xlvinformationitem.setAdapter(null);
            } else {//普通新闻
                mBaseAdapter = getNewsListAdapter();
                xlvinformationitem.setAdapter(mNewsListAdapter);
                mColumnsVideoThressType = "NEWS_NOMAR";
            }
            // The first column's list is requested for every template, including NOMAL_LINK. In
            // that case the type passed is whatever mColumnsVideoThressType already held.
            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(0).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(0).name, mColumnsVideoThressType);
        }
        //初始化滚动条变化监听器
        xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {

            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            //滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mAdapterVideo != null) {
                    // A playing video is stopped once its row scrolls out of the visible range
                    // shifted up by two. For example, with rows 10 to 15 visible it keeps playing
                    // only at positions 8 to 13. Outside that range the adapter is reset to no
                    // playing row (-1) and the shared player is released.
                    if ((mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 2 || mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 2) && mAdapterVideo.getisPlaying()) {
                        mAdapterVideo.setindexPostion(-1);
                        mAdapterVideo.setisPlaying(false);
                        mAdapterVideo.notifyDataSetChanged();
                        MediaHelp.release();
                    }
                }
            }
        });
    }

}
