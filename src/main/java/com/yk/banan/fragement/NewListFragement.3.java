package com.yk.banan.fragement;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.ReadilyShootAdapter;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.net.Net;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.DataTools;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {

    public VideoAdapter mAdapterVideo;
    private List<String> mListDefaultImg;
    /**
     * Kept index-aligned with mListArticleListInfo, as is mListDefaultImg.
     */
    private ArrayList<VideoBean> mListVideo;
    private RelativeLayout mRlTopSearch;
    private String mColumnsVideoThressType;
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
    private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<>();
    private String sessionId = "";
    private NewsListAdapter mNewsListAdapter;
    private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
    private UserClass user;
    private String token = "";
    /**
     * Indexes into mListColumnsAllThress. videoThreeIndex below indexes into
     * mListColumnsVideoThress. Each use checks it against the list size first.
     */
    private int videoMoreThreeIndex = 0;
    private int videoThreeIndex = 0;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
    private BaseTools.GetSessionRequestNetInterFace mInterface;
    private ReadilyShootAdapter mReadilyShootAdapter;
    private BaseAdapter mBaseAdapter;
    private String mColumnsMoreThressType;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
    private XListView xlvinformationitem;
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    private View viewNoMyShootView;
    private String typeForumPlf;
    /**
     * Type sent with every shoot list request. refreshShootList replaces it, so later reloads
     * reuse the last chosen type.
     */
    private String shootType = "1";

    /**
     * Estimates the list's vertical scroll offset from the first visible row only, so it is exact
     * only when every row above has that row's height. Example: first visible position 3, row
     * height 200, top -50 gives 50 + 3 * 200 = 650. Returns 0 while the list has no children.
     */
    public int getScrollY() {
        View c = xlvinformationitem.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = xlvinformationitem.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    private Context context;

    /**
     * Ends both the pull-to-refresh and load-more states and hides the footer and top search bar.
     * Any exception, such as from views not yet created, is printed and ignored.
     */
    private void stopLoadAndRefresh() {
        try {
            xlvinformationitem.stopLoadMore();
            xlvinformationitem.stopRefresh();
            xlvinformationitem.mFooterView.hide();
            mRlTopSearch.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored user with id 1. A null session or token becomes "", and if no user exists
     * the previous values stay.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(context).queryForId(1);
            if (user == null)
                return;
            sessionId = user.getSessionId() == null ? "" : user.getSessionId();
            token = user.getToken() == null ? "" : user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControl(Context cont) {
        // Credentials are read again at call time, so the reissued shoot list request uses
        // whatever the store holds then, not the values seen here.
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
            }
        };
        try {
            user = new UserDao(cont).queryForId(1);
            if (user == null)
                return;
            sessionId = user.getSessionId() == null ? "" : user.getSessionId();
            token = user.getToken() == null ? "" : user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // refresh shoot list
    public void refreshShootList(String typeForumPlf, TextView title) {
        // The empty-state header and the old items are removed before the request, so stale
        // entries are not shown while it runs.
        xlvinformationitem.removeHeaderView(viewNoMyShootView);
        this.typeForumPlf = typeForumPlf;
        mListReadilyShootData.clear();
        mReadilyShootAdapter.notifyDataSetChanged();

        user = new UserDao(getActivity()).queryForId(1);
        try {
            sessionId = user.getSessionId();
            token = user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored so later reloads from visibility changes or mInterface keep the type chosen here.
        shootType = typeForumPlf;
        getShootInfoList(false, Configs.appId, token, "", typeForumPlf, "", columnsInfo, title);
    }

    private boolean isFirstIn = true;

    /**
     * Runs on both show and hide. The content request is only made when the page becomes visible,
     * and the video reset below runs in both cases.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Any pending progress dialog is closed first, whichever branch follows.
        dismissProgressDialog();

        if (isVisibleToUser) {
            // Perform lazy operations here.
            isFirstIn = false;
            // The adapter follows the template of the child column at videoThreeIndex.
            // mColumnsVideoThressType records that choice, and it is also passed as the type so
            // dealNewsListData fills the lists this adapter reads.
            if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
                if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {

                    if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)) {
                        if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                            mBaseAdapter = getNewsListAdapter();
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsVideoThressType = "NEWS_NOMAR";
                        } else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
                            mAdapterVideo = getAdapterVideo();
                            mBaseAdapter = mAdapterVideo;
                            xlvinformationitem.setAdapter(mAdapterVideo);
                            mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                        }else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                            mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                            mBaseAdapter = mNewsListAdapterTwoItem;
                            xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                            mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                        } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                            mBaseAdapter = mNewsListAdapter;
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
                        }
                    }

                    if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex)
                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, mColumnsVideoThressType);
                }
            } else if (getType().equals("FORUM_PLF")) {
                // Forum pages reload the shoot list with the current shootType instead of news.
                getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
            } else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {

                if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                    mBaseAdapter = getNewsListAdapter();
                    xlvinformationitem.setAdapter(mNewsListAdapter);
                    mColumnsMoreThressType = "NEWS_NOMAR";
                } else {
                    // Playback is paused and media released before the video adapter is attached,
                    // so no player keeps running from an earlier view.
                    pauseVideo();
                    MediaHelp.release();
                    mBaseAdapter = mAdapterVideo;
                    xlvinformationitem.setAdapter(mAdapterVideo);
                    mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                }
                if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex)
                    getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, columnsInfo.templetCode);
                else {
                    stopLoadAndRefresh();
                }
            } else {
                // With no column info, empty strings are sent for column id, name and template, so
                // the request parameters are never null.
                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo == null ? "" : columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo == null ? "" : columnsInfo.name, columnsInfo == null ? "" : columnsInfo.templetCode);
            }
        }

        // On every visibility change a video column drops its playing position and releases the
        // media player. Showing or hiding the page therefore always starts with nothing playing.
        if (mAdapterVideo != null && mListArticleListInfo != null && columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
            mAdapterVideo.setindexPostion(-1);
            mAdapterVideo.setisPlaying(false);
            mAdapterVideo.notifyDataSetChanged();
            MediaHelp.release();
        }

        // The superclass is told about the change only after the reload and reset above.
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Maps the column template to a known type. Any template not in this list, or a missing
     * columnsInfo or template, becomes "NEWS_NOMAR", so callers never get null.
     */
    private String getType() {
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)) {
            if (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF"))
                return "NEWS_VIDEO_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))
                return "NEWS_CHILD_NOTOP_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF"))
                return "NEWS_NORMAL_TOP_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_CHILD_PLF"))
                return "NEWS_CHILD_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_TWO_LINE_PLF"))
                return "NEWS_TWO_LINE_PLF";
            else if (columnsInfo.templetCode.equals("FORUM_PLF"))
                return "FORUM_PLF";
            else if (columnsInfo.templetCode.equals("JJ_DUOMEITI"))
                return "JJ_DUOMEITI";
            else if (columnsInfo.templetCode.equals("INDEX_PLF"))
                return "INDEX_PLF";
            else
                return "NEWS_NOMAR";
        } else
            return "NEWS_NOMAR";
    }

    //news list
    private void getNewsList(final String appId, final String sessionId, final String token, final String isCarousel, final String columnId
            , final String businessValue, final String unionValue, int pageIndex, final boolean isLoadMore, final boolean isFirstLoad, final String lastId, final String lastSortNo, final String lastOnlineTime, final String columnName, final String templetCode) {
        // The request carries only the page cursor fields (last id, sort number, online time).
        // Initial loads send them empty.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("v", "4");
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        // The returned params replace the local ones, so the HTTPS setup must come after all body
        // parameters are added.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsList(isLoadMore, templetCode, isCarousel, columnName));
    }

    /**
     * The type argument picks the branch and therefore which lists and adapter are updated. It
     * must match the adapter currently set on the list, or the notified adapter is not the one on
     * screen.
     */
    private void dealNewsListData(List<NewListItemDataClass.NewListInfo> list, List<NewListItemDataClass.NewListInfo> carouselList, boolean isLodeMore, String type, String iscarousel, String columnName) {
        // Filtering always uses this fragment's own columnsInfo, not the column that was
        // requested, so columnsInfo must be non-null by the time a response arrives.
        list = DataTools.filterOnSupportNews(list, columnsInfo.name, columnsInfo.templetCode);
        // A fresh load replaces the lists and a load-more appends. For the two-column layout only
        // the left and right lists are cleared.
        if (!isLodeMore) {
            if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF")) {
                mListArticleListInfoleft.clear();
                mListArticleListInforight.clear();
            } else {
                mListVideo.clear();
                mListDefaultImg.clear();
                mListArticleListInfo.clear();
            }
        }

        // The banner is updated only when the carousel was requested as the string "true" and the
        // template is one that shows a banner. An empty carousel list leaves the current banner as
        // it is.
        if (!TextUtils.isEmpty(type) && (type.equals("JJ_DUOMEITI") || type.equals("NEWS_NORMAL_TOP_PLF") || type.equals("NEWS_CHILD_PLF") || type.equals("INDEX_PLF")) && !TextUtils.isEmpty(iscarousel) && iscarousel.equals("true")) {
            if (carouselList != null && carouselList.size() > 0)
                setBannerData(carouselList);
        }
        if (!TextUtils.isEmpty(type) && type.equals("NEWS_VIDEO_PLF") && list != null && list.size() > 0) {
            // mListArticleListInfo, mListVideo and mListDefaultImg grow together, one entry per
            // article, so an index in one matches the same item in the others.
            mListArticleListInfo.addAll(list);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    mListVideo.add(new VideoBean(list.get(i).contentUrl));
                    mListDefaultImg.add(list.get(i).images);
                }
            }
            mAdapterVideo.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF") && list != null && list.size() > 0) {
            // items alternate between the two columns, starting on the shorter one
            boolean isOdd = mListArticleListInfoleft.size() > mListArticleListInforight.size();
            for (int i = 0; i < list.size(); i++) {
                // Example: left holds 3 and right 2, so isOdd is true. A batch of 3 then goes
                // right, left, right, leaving 4 and 4.
                if (i % 2 == (isOdd ? 1 : 0)) {
                    mListArticleListInfoleft.add(list.get(i));
                } else {
                    mListArticleListInforight.add(list.get(i));
                }
            }

            mNewsListAdapterTwoItem.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_NOTOP_PLF")) {
            if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
                mListArticleListInfo.addAll(list);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                mListArticleListInfo.addAll(list);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mListVideo.add(new VideoBean(list.get(i).contentUrl));
                        mListDefaultImg.add(list.get(i).images);
                    }
                }
                mAdapterVideo.notifyDataSetChanged();
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_PLF")) {
            if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")) {
                mListArticleListInfo.addAll(list);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                mListArticleListInfo.addAll(list);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mListVideo.add(new VideoBean(list.get(i).contentUrl));
                        mListDefaultImg.add(list.get(i).images);
                    }
                }
                mAdapterVideo.notifyDataSetChanged();
            }
        } else if (list != null && list.size() > 0) {
            mListArticleListInfo.addAll(list);
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    // banner list
    private void getNewsBannerList(final String appId, final String sessionId, final String token, final String isCarousel, final String columnId
            , final String businessValue, final String unionValue, int pageIndex, final boolean isLoadMore, final boolean isFirstLoad, final String lastId, final String lastSortNo, final String lastOnlineTime, final GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("v", "4");
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params = HttpsUtils.setXtuilsHttps(params);
        // This goes to the same endpoint as getNewsList, but the callback here only updates the
        // banner.
        x.http().post(params, new CallBackNewsBannerList(isLoadMore, columnsInfo));
    }

    private void dealNewsBanner(List<NewListItemDataClass.NewListInfo> carouselList) {
        if (carouselList != null && carouselList.size() > 0)
            setBannerData(carouselList);
    }

    /**
     * sessionId comes from the field, not a parameter, so getSessionIdAndToken must run first for
     * a fresh value. btnType is passed unchanged to the callback.
     */
    private void getShootInfoList(final boolean isLoadmore, final String appId, final String token, final String shootInfoId, final String type, final String lastId, final GetColumnRequestDataClass.ColumnsInfo columnsInfo, final TextView btnType) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "shootInfo.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("shootInfoId", shootInfoId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("lastId", lastId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShootInfoList(isLoadmore, columnsInfo, type, btnType));
    }

}
