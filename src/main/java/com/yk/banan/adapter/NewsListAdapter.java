/*
 * Binds news list items to the rows of an AdapterView, choosing one of eleven layouts per item
 * from its listViewType, sourceType and type fields together with the column name and template
 * code given to the constructor. getItemViewType decides the layout, getView inflates or reuses
 * the matching holder and fills it, and clicks on most rows go to JumpEvent, which opens either a
 * live-video route or a web view. Row check boxes, shown only while the stored "isdeleteitem" flag
 * is "1", build a shared favourite selection that getIdsList reads and setIdsList clears. Topic
 * rows fetch their detail when no cached copy exists, cache it by item id and rebind through
 * notifyDataSetChanged.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.interfaceimpl.PlayerUiStateChangeInterfaceImpl;
import com.xiaojinzi.component.impl.Router;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.SatinDetailActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SatinDataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.controller.activity.MomentsDetailActivity;
import com.yk.banan.find.dataclass.FindListPicDataClass;
import com.yk.banan.find.dataclass.MomentsDetailDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.view.ShapeImageViewHaveV;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.GalleryInformationView;
import com.yk.banan.view.MyGridView;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯列表适配器
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read preferences and the settings table, load images and start
     * activities. The video row's fullscreen-exit callback casts it to Activity, so an adapter
     * that shows video rows must be built with an Activity as its context, or that cast throws
     * when fullscreen is left.
     */
    private Context mContext;
    /**
     * Caller's column name, compared as plain text. "MyCollection" makes getItemViewType use
     * sourceType for collected items whose source is not "1", and hides labels on big and
     * two-picture rows. "MyCollection", "NewsSearchActivity" and "源生专题" all turn a listViewType of
     * "4" into the single big picture layout instead of the big picture list.
     */
    private String columnitem;
    /**
     * Passed unchanged to the web view parameters in JumpEvent; nothing else in the adapter reads
     * it.
     */
    private String columnsId;
    /**
     * When equal to "NEWS_NORMAL_NOTOP_PLF", every item that has a listViewType becomes a
     * TYPE_ITEM4 row, the multi-picture badge on big rows no longer needs contextType "1", and
     * labels are made invisible on the big, big-list and two-picture layouts.
     */
    private String templetCode;//栏目模版code
    public static final int BACKSUCCEED = 291;
    /**
     * Measured once in the constructor and reused by every row's width and image-size arithmetic,
     * so all layouts are sized from this one value rather than from the parent's measured width.
     */
    private int screenWidth;
    /**
     * The caller's list itself, kept by reference rather than copied. getView reads it by
     * position, click handlers write isCheckState and viewCount back into its items, removeFind
     * removes from it, and JumpEvent publishes it to NewListFragement. It must not be null, since
     * getCount reads its size directly.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Topic details keyed by the list item's id. A hit lets a topic row bind at once; a miss
     * starts a request whose success fills the entry and triggers a rebind. setFindRefresh empties
     * the whole map and removeFind drops one key.
     */
    private Map<String, MomentsParamsDataLisInfo> mHmMomentsParamsDataLisInfo;
    /**
     * favoriteId of each item whose check box was ticked, in tick order. Unticking removes the
     * first equal id, so an id ticked twice without an untick in between appears twice. getIdsList
     * hands this very list to the caller.
     */
    private ArrayList<String> mFavoriteIdList; //收藏Id列表
    /**
     * Position recorded on each tick and never removed on untick, so it can hold duplicates and
     * positions that are no longer ticked. setIdsList walks it to clear isCheckState on those
     * items, which is why ticks are remembered here by position.
     */
    private ArrayList<Integer> mFavoriteIdRecordList; //收藏Id对应列表的位置
    /**
     * View type codes returned by getItemViewType. Each must stay distinct and below the 15
     * reported by getViewTypeCount; TYPE_ITEM14 is the largest, and the raw code 25 maps onto
     * TYPE_ITEM6.
     */
    private final int TYPE_ITEM0 = 0; //无图
    private final int TYPE_ITEM1 = 1; //单图
    private final int TYPE_ITEM2 = 2; //大图
    private final int TYPE_ITEM3 = 3;//3:三图
    private final int TYPE_ITEM4 = 4;//4:大图列表
    private final int TYPE_ITEM5 = 5; //我的收藏-原创美文
    private final int TYPE_ITEM6 = 6; //话题列表
    private final int TYPE_ITEM7 = 7; //2图
    private final int TYPE_ITEM8 = 8; //视频列表
    private final int TYPE_ITEM14 = 14; //推荐列表
    private final int TYPE_ITEM9 = 9; //专题列表


    public GalleryInformationView.OnGalleryInformationItemClickListener getmOnGalleryInformationItemClickListener() {
        return mOnGalleryInformationItemClickListener;
    }

    /**
     * The listener only reaches the recommendation carousel when a TYPE_ITEM14 row binds while
     * isRefreshTuiJian is set, so it has to be in place before that flag is raised; a later change
     * reaches the carousel only on the next refresh.
     */
    public void setmOnGalleryInformationItemClickListener(GalleryInformationView.OnGalleryInformationItemClickListener mOnGalleryInformationItemClickListener) {
        this.mOnGalleryInformationItemClickListener = mOnGalleryInformationItemClickListener;
    }

    private GalleryInformationView.OnGalleryInformationItemClickListener mOnGalleryInformationItemClickListener;

    /**
     * Items for the recommendation carousel. Read only by a TYPE_ITEM14 bind while
     * isRefreshTuiJian is true, and passed as is to addInformation.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mTuiJianListInfo;

    public ArrayList<NewListItemDataClass.NewListInfo> getmTuiJianListInfo() {
        return mTuiJianListInfo;
    }

    public void setmTuiJianListInfo(ArrayList<NewListItemDataClass.NewListInfo> mTuiJianListInfo) {
        this.mTuiJianListInfo = mTuiJianListInfo;
    }

    /**
     * 标记是否刷新推荐
     */
    private boolean isRefreshTuiJian = false;

    public boolean isRefreshTuiJian() {
        return isRefreshTuiJian;
    }

    /**
     * One-shot switch. The next TYPE_ITEM14 bind loads mTuiJianListInfo into the carousel, starts
     * it flipping, wires the click listener and sets the flag back to false, so rebinds in between
     * leave the carousel as it was. To refresh it, set this to true and then make the row rebind,
     * for example with notifyDataSetChanged.
     */
    public void setRefreshTuiJian(boolean isRefreshTuiJian) {
        this.isRefreshTuiJian = isRefreshTuiJian;
    }


    /**
     * 标记是否只显示一张图片
     */
    private boolean onePicFlag = true;

    /**
     * 限制视频重复请求次数
     */
    private int repeatRequestLimitCount = 3;


    /**
     * Takes the list by reference plus the three strings that steer layout choice. The favourite
     * lists and the topic cache start empty, so a new adapter has no selection and no cached topic
     * details.
     */
    public NewsListAdapter(Context context, ArrayList<NewListItemDataClass.NewListInfo> articleList,
                           String columnitem, String columnsId, String templetCode) {
        this.mContext = context;
        this.mListArticleListInfo = articleList;
        this.columnitem = columnitem;
        this.columnsId = columnsId;
        screenWidth = ScreenUtils.getScreenWidth(context);
        this.templetCode = templetCode;
        mFavoriteIdList = new ArrayList<>();
        mFavoriteIdRecordList = new ArrayList<>();
        mHmMomentsParamsDataLisInfo = new HashMap<>();
    }

    /**
     * 清空已缓存的话题详情
     */
    public void setFindRefresh() {
        // After this, every topic row fetches its detail again on its next bind, because
        // TYPE_ITEM6 binds only from this map and sends a request on a miss.
        mHmMomentsParamsDataLisInfo.clear();
    }

    @Override
    public int getCount() {
        // Size of the caller's list. Adding or removing items there needs notifyDataSetChanged
        // before the list view sees the new count, or positions can run past the end.
        return mListArticleListInfo.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mListArticleListInfo.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed and
        // cannot be used to track an item across data changes.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType can return, since the list view keeps one
        // recycle pool per type. 15 covers the highest code, TYPE_ITEM14; adding a type coded 15
        // or more needs this raised.
        return 15;
    }

    /**
     * Picks the layout in two stages: a raw code from the item's fields, then a whitelist that
     * turns anything unknown into TYPE_ITEM0. Items are read without bounds checks, so position
     * must lie inside the list.
     */
    @Override
    public int getItemViewType(int position) {
        int positionflag = 0;
        // Collected items from other sources take their layout from sourceType alone: "5" gives
        // the original prose layout, and any other non-empty value except "1" gives three
        // pictures. Example: columnitem "MyCollection" with sourceType "3" gives TYPE_ITEM3
        // whatever listViewType says.
        if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection") &&
                !TextUtils.isEmpty(mListArticleListInfo.get(position).sourceType) &&
                !mListArticleListInfo.get(position).sourceType.equals("1")) {
            if (mListArticleListInfo.get(position).sourceType.equals("5")) {
                positionflag = TYPE_ITEM5;
            } else {
                positionflag = TYPE_ITEM3;
            }
        } else {
            // A null item or an empty listViewType falls back to the no-picture layout.
            if (mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).listViewType)) {
                // The template code wins over the item's own listViewType: every such item becomes
                // the big picture list row, and the special-topic promotion below does not apply.
                if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                    positionflag = TYPE_ITEM4;
                } else {
                    // In these three columns a listViewType of "4" shows as a single big picture
                    // rather than the big picture list.
                    if (!TextUtils.isEmpty(columnitem) && (columnitem.equals("MyCollection")
                            || columnitem.equals("NewsSearchActivity") || columnitem.equals("源生专题"))
                            && "4".equals(mListArticleListInfo.get(position).listViewType)) {
                        positionflag = TYPE_ITEM2;
                    } else {
                        // Otherwise the listViewType text is the raw code. Text that is not a
                        // whole number, such as "big", is printed and treated as no-picture.
                        // Example: "7" parses to 7 and survives the whitelist as TYPE_ITEM7.
                        try {
                            positionflag = Integer.parseInt(mListArticleListInfo.get(position).listViewType);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            positionflag = TYPE_ITEM0;
                        }
                    }
                    //专题使用大图模板样式
                    if (positionflag == TYPE_ITEM2
                            && "2".equals(mListArticleListInfo.get(position).type)) {
                        positionflag = TYPE_ITEM9;
                    }
                }
            } else {
                positionflag = TYPE_ITEM0;
            }
        }
        // Only the codes listed here pass through. 25 is rewritten to the topic list code 6, and
        // every other number, including 6 itself, 10 to 13 and anything from 15 up, becomes
        // TYPE_ITEM0. Example: listViewType "25" gives TYPE_ITEM6, while "6" gives TYPE_ITEM0.
        if (positionflag == TYPE_ITEM0) {
            return TYPE_ITEM0;
        } else if (positionflag == TYPE_ITEM1) {
            return TYPE_ITEM1;
        } else if (positionflag == TYPE_ITEM2) {
            return TYPE_ITEM2;
        } else if (positionflag == TYPE_ITEM3) {
            return TYPE_ITEM3;
        } else if (positionflag == TYPE_ITEM4) {
            return TYPE_ITEM4;
        } else if (positionflag == TYPE_ITEM7) {
            return TYPE_ITEM7;
        } else if (positionflag == TYPE_ITEM8) {
            return TYPE_ITEM8;
        } else if (positionflag == TYPE_ITEM9) {
            return TYPE_ITEM9;
        } else if (positionflag == TYPE_ITEM14) {
            return TYPE_ITEM14;
        } else if (positionflag == TYPE_ITEM5) {
            return TYPE_ITEM5;
        } else if (positionflag == 25) {
            //话题列表
            return TYPE_ITEM6;
        }
        return TYPE_ITEM0;
    }


    /**
     * Builds a row in three steps: inflate a new view and tag it with a fresh holder, or take the
     * tagged holder from convertView, then fill it by type. Each bind rewrites the visibility,
     * text, check state and listeners it uses, because a recycled view still carries whatever the
     * previous item of the same type left there.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The list view only passes back a convertView that was produced for this same type, which
        // is what makes the tag casts in the reuse branch match.
        int type = getItemViewType(position);
        // Only the holder for this row's type gets assigned; the others stay null and the bind
        // switch never touches them.
        ViewHolderNo noViewHolder = null;
        ViewHolderOne oneViewHolder = null;
        ViewHolderBig bigViewHolder = null;
        ViewHolderthree threeViewHolder = null;
        ViewHolderSatin satinViewHolder = null;
        ViewHolderBigList BigList3ViewHolder = null;
        ViewHolderMoreList MoreList3ViewHolder = null;
        ViewHolderTwoPic twoPicViewHolder = null;
        ViewHolderZhuanTiList zhuantiViewHolder = null;
        ViewHolderVideoList videoViewHolder = null;
        ViewHolderTuiJianList noPictureViewHolder = null;
        View newsItemView = convertView;
        if (convertView == null) {
            // New row: inflate the type's layout without a parent, store a fresh holder as the
            // tag, then hand the view and holder to BaseActivity.initComponents, after which the
            // bind step reads the holder's fields directly.
            switch (type) {
                case TYPE_ITEM0:
                    // 无图
                    noViewHolder = new ViewHolderNo();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    newsItemView.setTag(noViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, noViewHolder);
                    break;
                case TYPE_ITEM1:
                    // 一张图
                    oneViewHolder = new ViewHolderOne();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_onepicture, null);
                    newsItemView.setTag(oneViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, oneViewHolder);
                    break;
                case TYPE_ITEM2:
                    // 大图
                    bigViewHolder = new ViewHolderBig();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicture, null);
                    newsItemView.setTag(bigViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, bigViewHolder);
                    break;
                case TYPE_ITEM3:
                    // 三图
                    threeViewHolder = new ViewHolderthree();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_threepicture, null);
                    newsItemView.setTag(threeViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, threeViewHolder);
                    break;
                case TYPE_ITEM4:
                    //大图列表
                    BigList3ViewHolder = new ViewHolderBigList();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicturelist, null);
                    newsItemView.setTag(BigList3ViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, BigList3ViewHolder);

                    break;
                case TYPE_ITEM5:
                    //原创美文
                    satinViewHolder = new ViewHolderSatin();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_satin, null);
                    newsItemView.setTag(satinViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, satinViewHolder);
                    break;
                case TYPE_ITEM6:
                    //话题列表图
                    MoreList3ViewHolder = new ViewHolderMoreList();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_morelistpic_findlist, null);
                    newsItemView.setTag(MoreList3ViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, MoreList3ViewHolder);
                    break;
                case TYPE_ITEM7:
                    // 两图
                    twoPicViewHolder = new ViewHolderTwoPic();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_twopic_banan, null);
                    newsItemView.setTag(twoPicViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, twoPicViewHolder);
                    break;
                case TYPE_ITEM8:
                    // 视频列表图
                    videoViewHolder = new ViewHolderVideoList();
                    // The video layout is inflated with attachToRoot false and no parent, which
                    // yields the same detached view as the one-argument form the other types use.
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.rc_item_news_video, null, false);
                    newsItemView.setTag(videoViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, videoViewHolder);
                    break;
                case TYPE_ITEM9:
                    //专题列表图片
                    zhuantiViewHolder = new ViewHolderZhuanTiList();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanti_or_activity_list, null);
                    newsItemView.setTag(zhuantiViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, zhuantiViewHolder);
                    break;

                case TYPE_ITEM14:
                    //推荐内容列表图
                    noPictureViewHolder = new ViewHolderTuiJianList();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_tuijian, null);
                    newsItemView.setTag(noPictureViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, noPictureViewHolder);
                    break;
                // getItemViewType only returns the eleven constants handled above, so this branch
                // just mirrors TYPE_ITEM0.
                default:
                    noViewHolder = new ViewHolderNo();
                    newsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    newsItemView.setTag(noViewHolder);
                    BaseActivity.initComponents(mContext, newsItemView, noViewHolder);
                    break;
            }
        } else {
            // Recycled row: the tag is the holder created in the inflate branch for this same
            // type, so each cast matches its case.
            switch (type) {
                case TYPE_ITEM0:
                    // 无图
                    noViewHolder = (ViewHolderNo) newsItemView.getTag();
                    break;
                case TYPE_ITEM1:
                    // 一张图
                    oneViewHolder = (ViewHolderOne) newsItemView.getTag();
                    break;
                case TYPE_ITEM2:
                    // 大图
                    bigViewHolder = (ViewHolderBig) newsItemView.getTag();
                    break;
                case TYPE_ITEM3:
                    // 三图
                    threeViewHolder = (ViewHolderthree) newsItemView.getTag();
                    break;
                case TYPE_ITEM4:
                    // 大图列表
                    BigList3ViewHolder = (ViewHolderBigList) newsItemView.getTag();
                    break;
                case TYPE_ITEM5:
                    // 原创美文
                    satinViewHolder = (ViewHolderSatin) newsItemView.getTag();
                    break;
                case TYPE_ITEM6:
                    // 话题列表图
                    MoreList3ViewHolder = (ViewHolderMoreList) newsItemView.getTag();
                    break;
                case TYPE_ITEM7:
                    // 两图
                    twoPicViewHolder = (ViewHolderTwoPic) newsItemView.getTag();
                    break;
                case TYPE_ITEM8:
                    //视频列表图
                    videoViewHolder = (ViewHolderVideoList) newsItemView.getTag();
                    break;
                case TYPE_ITEM9:
                    //专题列表图
                    zhuantiViewHolder = (ViewHolderZhuanTiList) newsItemView.getTag();
                    break;
                case TYPE_ITEM14:
                    // 推荐列表图
                    noPictureViewHolder = (ViewHolderTuiJianList) newsItemView.getTag();
                    break;
                default:
                    noViewHolder = (ViewHolderNo) newsItemView.getTag();
                    break;
            }
        }

        // Bind step: each case reads the item again by position and resets the fields it shows, so
        // texts, visibilities and tick state come from this item rather than from the reused view.
        switch (type) {
            case TYPE_ITEM0:
                // An empty or missing viewCount shows "0" rather than blank; any other value is
                // shown as received.
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    noViewHolder.tvnoviewCount
                            .setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    noViewHolder.tvnoviewCount.setText("0");
                }
                // The source line is hidden, not left blank, when infoSource is empty, so it takes
                // no space in the row.
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    noViewHolder.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    noViewHolder.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    noViewHolder.tvinfosource.setVisibility(View.GONE);
                }


                noViewHolder.tvnopicturetitle
                        .setText(mListArticleListInfo.get(position).title);

                noViewHolder.tvnopicturereplyCount
                        .setText(mListArticleListInfo.get(position).replyCount);
                noViewHolder.tvnopictureonlineDate
                        .setText(mListArticleListInfo.get(position).onlineDate);
                // The cast requires this container's layout params to be RelativeLayout params in
                // item_nopicture. The width is forced to the screen width measured in the
                // constructor.
                RelativeLayout.LayoutParams nolp = (RelativeLayout.LayoutParams) noViewHolder.llonepictureview
                        .getLayoutParams();
                nolp.width = screenWidth;
                noViewHolder.llonepictureview.setLayoutParams(nolp);
                // 判断收藏中是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    noViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    noViewHolder.cbisdelete.setChecked(false);
                    noViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                // Type "4" items get the live block in place of the comment row and date. Texts
                // follow liveType ("1" picture-and-text, "2" video) and liveStatus: "0", "1" and
                // "2" set text and style, "-1" turns the ordinary layout back on, and any other
                // liveType or an empty liveStatus keeps the live block with the neutral style.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type)
                        && mListArticleListInfo.get(position).type.equals("4")) {
                    noViewHolder.llCommentViews.setVisibility(View.GONE);
                    noViewHolder.tvnopictureonlineDate.setVisibility(View.GONE);
                    noViewHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                    noViewHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    // Icons, colour and background are cleared first, so a recycled row that
                    // showed another live status does not keep its icons when the new status
                    // matches no branch.
                    resetdirectSeedingStatus(noViewHolder.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                noViewHolder.tvDirectSeedingStatus.setText("直播未开始");
                                setdirectSeedingStatus(noViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                noViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                noViewHolder.tvDirectSeedingStatus.setText("正在直播");//正在直播
                                setdirectSeedingStatus(noViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                noViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                noViewHolder.tvDirectSeedingStatus.setText("直播结束");//直播结束
                                setdirectSeedingStatus(noViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                noViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                noViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                noViewHolder.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                                noViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                noViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                noViewHolder.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(noViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                noViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                noViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatusVideo(noViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                noViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                noViewHolder.tvDirectSeedingStatus.setText("回看  ");//直播结束
                                setdirectSeedingStatusVideo(noViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                noViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                noViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                noViewHolder.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                                noViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                noViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Non-live items must switch the comment row and date back on explicitly,
                    // because a recycled row may still show the live layout from an earlier live
                    // item.
                    noViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                    noViewHolder.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                    noViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                    noViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                }

                //取第一个非空标签
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                    // Example: infoLabel ",hot,local" splits into "", "hot" and "local", so "hot"
                    // is shown. If every piece is empty, such as ",,", split returns no pieces,
                    // json stays null and the label stays visible with no text.
                    String[] temp = mListArticleListInfo.get(position).infoLabel.split(",");
                    String json = null;
                    for (String s : temp) {
                        if (!"".equals(s)) {
                            json = s;
                            break;
                        }
                    }
                    noViewHolder.tvinfoLabel.setText(json);
                    noViewHolder.tvinfoLabel.setVisibility(View.VISIBLE);
                } else {
                    noViewHolder.tvinfoLabel.setVisibility(View.GONE);
                }
                // Set on every bind so the handler captures this bind's position, not the one from
                // the recycled view's earlier item.
                newsItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });

                // The tick comes from the item, not from the reused view, so ticks follow items as
                // rows scroll and recycle.
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    noViewHolder.cbisdelete.setChecked(true);
                } else {
                    noViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxno = noViewHolder.cbisdelete;
                // A click listener rather than a change listener, so the setChecked calls during
                // binding add or remove nothing. Ticking appends the favoriteId and position and
                // marks the item "1"; unticking removes the first equal id and clears the mark but
                // leaves the position in mFavoriteIdRecordList.
                noViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxno.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });

                break;
            case TYPE_ITEM1:
                // The thumbnail is a quarter of the screen wide at 4:3, using integer division.
                // Example: width 1080 gives 270 by 202, since 270 * 3 = 810 and 810 / 4 = 202.
                LinearLayout.LayoutParams lp_one = (LinearLayout.LayoutParams) oneViewHolder.ivonpictureimages
                        .getLayoutParams();
                lp_one.width = screenWidth / 4;
                lp_one.height = screenWidth / 4 * 3 / 4;
                oneViewHolder.ivonpictureimages.setLayoutParams(lp_one);
                RelativeLayout.LayoutParams rl_one = (RelativeLayout.LayoutParams) oneViewHolder.llonepictureview
                        .getLayoutParams();
                rl_one.width = screenWidth;
                oneViewHolder.llonepictureview.setLayoutParams(rl_one);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    oneViewHolder.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    oneViewHolder.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.tvinfosource.setVisibility(View.GONE);
                }

                // 取第一个图片
                if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    // With no image url the fixed drawable uri is loaded, with the 4:3 default as
                    // placeholder.
                    GlideUtils.loadImage(mContext,
                            "drawable://2131231320",
                            oneViewHolder.ivonpictureimages, R.drawable.icon_default4x3);
                } else {
                    try {
                        // Settings row 1 is read from the database on every bind; only
                        // getIsNoPic() == 0 loads the item image, and any other value loads
                        // nothing for this row. If the lookup throws or returns null, the
                        // exception is printed and the rest of the row is still bound.
                        SettingDao settingDao = new SettingDao(mContext);
                        SettingClass settingClass = settingDao.queryForId(1);
                        if (settingClass.getIsNoPic() == 0) {
                            GlideUtils.loadImage(mContext,
                                    mListArticleListInfo.get(position).images,
                                    oneViewHolder.ivonpictureimages, R.drawable.icon_default4x3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same live-status table as the no-picture row; here tvonpictureonlineDate is the
                // date that the live block replaces.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type)
                        && mListArticleListInfo.get(position).type.equals("4")) {
                    oneViewHolder.llCommentViews.setVisibility(View.GONE);
                    oneViewHolder.tvonpictureonlineDate.setVisibility(View.GONE);
                    oneViewHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                    oneViewHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(oneViewHolder.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                oneViewHolder.tvDirectSeedingStatus.setText("直播未开始");
                                setdirectSeedingStatus(oneViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                // For picture-and-text items not yet started, this colour replaces
                                // the one setdirectSeedingStatus has just applied, so this layout
                                // alone shows a different shade for that status.
                                oneViewHolder.tvDirectSeedingStatus.setTextColor(Color.parseColor("#32cdf4"));
                                oneViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                oneViewHolder.tvDirectSeedingStatus.setText("正在直播");//正在直播
                                setdirectSeedingStatus(oneViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                oneViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                oneViewHolder.tvDirectSeedingStatus.setText("直播结束");//直播结束
                                setdirectSeedingStatus(oneViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                oneViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                oneViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                oneViewHolder.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                                oneViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                oneViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }

                        } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                oneViewHolder.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(oneViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                oneViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                oneViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatusVideo(oneViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                oneViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                oneViewHolder.tvDirectSeedingStatus.setText("回看  ");//直播结束
                                setdirectSeedingStatusVideo(oneViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                oneViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                oneViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                oneViewHolder.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                                oneViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                oneViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    oneViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                    oneViewHolder.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                    oneViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                    oneViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                //取第一个非空标签
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                    // Same first-non-empty-label rule as the no-picture row; this layout shows the
                    // label in collection screens as well.
                    String[] temp = mListArticleListInfo.get(position).infoLabel.split(",");
                    String json = null;
                    for (String s : temp) {
                        if (!"".equals(s)) {
                            json = s;
                            break;
                        }
                    }
                    oneViewHolder.tvinfoLabel.setText(json);
                    oneViewHolder.tvinfoLabel.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.tvinfoLabel.setVisibility(View.GONE);
                }

                if (!TextUtils
                        .isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    oneViewHolder.tvoneviewCount
                            .setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    oneViewHolder.tvoneviewCount.setText("0");
                }
                oneViewHolder.tvonpicturetitle
                        .setText(mListArticleListInfo.get(position).title);

                oneViewHolder.tvonpicturereplyCount
                        .setText(mListArticleListInfo.get(position).replyCount);
                oneViewHolder.tvonpictureonlineDate
                        .setText(mListArticleListInfo.get(position).onlineDate);

                // 判断收藏中是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    oneViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.cbisdelete.setChecked(false);
                    oneViewHolder.cbisdelete.setVisibility(View.GONE);
                }

                newsItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    oneViewHolder.cbisdelete.setChecked(true);
                } else {
                    oneViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBox = oneViewHolder.cbisdelete;
                // Same tick bookkeeping as the no-picture row, bound to this layout's check box
                // and this bind's position.
                oneViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBox.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });

                break;
            case TYPE_ITEM2:
                // Big picture row: full-width container, an optional multi-picture badge and play
                // icon, only the first image, and the same label, live, count and check box
                // handling as the other article rows.
                RelativeLayout.LayoutParams lp_big = (RelativeLayout.LayoutParams) bigViewHolder.llonepictureview
                        .getLayoutParams();
                lp_big.width = screenWidth;
                bigViewHolder.llonepictureview.setLayoutParams(lp_big);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    bigViewHolder.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    bigViewHolder.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    bigViewHolder.tvinfosource.setVisibility(View.GONE);
                }
                //多图标识，新频道模板只有多图才有多图标识;
                if (("1".equals(mListArticleListInfo.get(position).contextType) || "NEWS_NORMAL_NOTOP_PLF".equals(templetCode))
                        && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                    // Reached when contextType is "1" or the template code matches, and
                    // multipleImgCount is anything but "0". Example: a count of "5" shows "5图".
                    bigViewHolder.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");
                    bigViewHolder.multpicture.setVisibility(View.VISIBLE);
                    bigViewHolder.img_num.setVisibility(View.VISIBLE);
                } else {
                    bigViewHolder.multpicture.setVisibility(View.GONE);
                    bigViewHolder.img_num.setVisibility(View.GONE);
                }

                //判断是否显示播放按钮
                if ("5".equals(mListArticleListInfo.get(position).contextType)) {
                    //视频，显示播放按钮
                    bigViewHolder.news_more_play.setVisibility(View.VISIBLE);
                } else if ("2".equals(mListArticleListInfo.get(position).contextType)) {
                    //新闻但是有视频
                    if (mListArticleListInfo.get(position).title.contains("视频")) {
                        // News items with contextType "2" get the play icon only when their title
                        // contains "视频"; contextType "5" always gets it, and every other item gets
                        // INVISIBLE, which keeps the icon's space in the layout.
                        bigViewHolder.news_more_play.setVisibility(View.VISIBLE);
                    } else {
                        bigViewHolder.news_more_play.setVisibility(View.INVISIBLE);
                    }
                } else {
                    bigViewHolder.news_more_play.setVisibility(View.INVISIBLE);
                }
                //判断是否是新频道模板，如果是隐藏标签；
                if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                    bigViewHolder.tvinfoLabel.setVisibility(View.INVISIBLE);
                }
                // 大图
                if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    // With no images the fixed drawable uri is loaded. With a comma-separated list
                    // only the first url is used, so "a.jpg,b.jpg" loads "a.jpg"; a single url is
                    // loaded as is.
                    GlideUtils.loadImage(mContext,
                            "drawable://2131231320",
                            bigViewHolder.ivbigpicture, R.drawable.icon_default4x3);
                } else {
                    try {
                        SettingDao settingDao = new SettingDao(mContext);
                        SettingClass settingClass = settingDao.queryForId(1);
                        if (settingClass.getIsNoPic() == 0) {
                            if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
                                String[] allimages = mListArticleListInfo.get(position).images.split(",");
                                if (allimages.length > 0) {
                                    //多张图片时只显示第一张
                                    GlideUtils.loadImage(mContext, allimages[0], bigViewHolder.ivbigpicture, R.drawable.icon_default4x3);
                                }
                            } else {
                                GlideUtils.loadImage(mContext, mListArticleListInfo.get(position).images, bigViewHolder.ivbigpicture, R.drawable.icon_default4x3);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //取第一个非空标签
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                    String[] temp = mListArticleListInfo.get(position).infoLabel.split(",");
                    String json = null;
                    for (String s : temp) {
                        if (!"".equals(s)) {
                            json = s;
                            break;
                        }
                    }
                    // Collection screens hide the label on this layout even when the item has one,
                    // while other columns show the first non-empty label.
                    if(!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection")){
                        bigViewHolder.tvinfoLabel.setVisibility(View.GONE);
                    }else {
                        bigViewHolder.tvinfoLabel.setText(json);
                        bigViewHolder.tvinfoLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    bigViewHolder.tvinfoLabel.setVisibility(View.GONE);
                }
                // Same live-status table as the other article rows; tvbigtime is the date the live
                // block replaces here.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type)
                        && mListArticleListInfo.get(position).type.equals("4")) {

                    bigViewHolder.llCommentViews.setVisibility(View.GONE);
                    bigViewHolder.tvbigtime.setVisibility(View.GONE);
                    bigViewHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                    bigViewHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(bigViewHolder.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                bigViewHolder.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(bigViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                bigViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                bigViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatus(bigViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                bigViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                bigViewHolder.tvDirectSeedingStatus.setText("直播结束  ");//直播结束
                                setdirectSeedingStatus(bigViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                bigViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                bigViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                bigViewHolder.tvbigtime.setVisibility(View.VISIBLE);
                                bigViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                bigViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }

                        } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                bigViewHolder.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(bigViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                bigViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                bigViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatusVideo(bigViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                bigViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                bigViewHolder.tvDirectSeedingStatus.setText("回看  ");//直播结束
                                setdirectSeedingStatusVideo(bigViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                bigViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                bigViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                bigViewHolder.tvbigtime.setVisibility(View.VISIBLE);
                                bigViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                bigViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    bigViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                    bigViewHolder.tvbigtime.setVisibility(View.VISIBLE);
                    bigViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                    bigViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    bigViewHolder.tvbigviewCount
                            .setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    bigViewHolder.tvbigviewCount.setText("0");
                }
                bigViewHolder.tvbigtitle.setText(mListArticleListInfo.get(position).title);
                bigViewHolder.tvbigcomment
                        .setText(mListArticleListInfo.get(position).replyCount);
                bigViewHolder.tvbigtime
                        .setText(mListArticleListInfo.get(position).onlineDate);


                // 判断收藏中是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    bigViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    bigViewHolder.cbisdelete.setChecked(false);
                    bigViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                newsItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    bigViewHolder.cbisdelete.setChecked(true);
                } else {
                    bigViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxbig = bigViewHolder.cbisdelete;
                bigViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxbig.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });

                break;
            case TYPE_ITEM3:
                // Each of the three thumbnails is a third of the screen wide at 4:3. Example:
                // width 1080 gives 360 by 270, since 360 * 3 = 1080 and 1080 / 4 = 270.
                LinearLayout.LayoutParams lp_threetemp = (LinearLayout.LayoutParams) threeViewHolder.tvthreepictureone
                        .getLayoutParams();
                lp_threetemp.height = screenWidth / 3 * 3 / 4;
                lp_threetemp.width = screenWidth / 3;
                threeViewHolder.tvthreepictureone.setLayoutParams(lp_threetemp);
                LinearLayout.LayoutParams lp_threetemptwo = (LinearLayout.LayoutParams) threeViewHolder.tvthreepicturetwo
                        .getLayoutParams();
                lp_threetemptwo.height = screenWidth / 3 * 3 / 4;
                lp_threetemptwo.width = screenWidth / 3;
                threeViewHolder.tvthreepicturetwo.setLayoutParams(lp_threetemptwo);
                LinearLayout.LayoutParams lp_threetempthree = (LinearLayout.LayoutParams) threeViewHolder.tvthreepicturethree
                        .getLayoutParams();
                lp_threetempthree.height = screenWidth / 3 * 3 / 4;
                lp_threetempthree.width = screenWidth / 3;
                threeViewHolder.tvthreepicturethree
                        .setLayoutParams(lp_threetempthree);
                RelativeLayout.LayoutParams lp_three = (RelativeLayout.LayoutParams) threeViewHolder.llonepictureview
                        .getLayoutParams();
                lp_three.width = screenWidth;
                threeViewHolder.llonepictureview.setLayoutParams(lp_three);
                threeViewHolder.tvthreepicturetitle
                        .setText(mListArticleListInfo.get(position).title);

                threeViewHolder.tvthreepicturereplyCount
                        .setText(mListArticleListInfo.get(position).replyCount);
                threeViewHolder.tvthreepictureonlineDate
                        .setText(mListArticleListInfo.get(position).onlineDate);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    threeViewHolder.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    threeViewHolder.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    threeViewHolder.tvinfosource.setVisibility(View.GONE);
                }
                // 判断收藏中是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    threeViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    threeViewHolder.cbisdelete.setChecked(false);
                    threeViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                // Same live-status table as the other article rows, with tvthreepictureonlineDate
                // as the date it hides.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type)
                        && mListArticleListInfo.get(position).type.equals("4")) {
                    threeViewHolder.llCommentViews.setVisibility(View.GONE);
                    threeViewHolder.tvthreepictureonlineDate.setVisibility(View.GONE);
                    threeViewHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                    threeViewHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(threeViewHolder.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                threeViewHolder.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(threeViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                threeViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                threeViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatus(threeViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                threeViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                threeViewHolder.tvDirectSeedingStatus.setText("直播结束  ");//直播结束
                                setdirectSeedingStatus(threeViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                threeViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                threeViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                threeViewHolder.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                                threeViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                threeViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }

                        } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                threeViewHolder.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(threeViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                threeViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                threeViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatusVideo(threeViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                threeViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                threeViewHolder.tvDirectSeedingStatus.setText("回看  ");//直播结束
                                setdirectSeedingStatusVideo(threeViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                threeViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                threeViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                threeViewHolder.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                                threeViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                threeViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    threeViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                    threeViewHolder.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                    threeViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                    threeViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    threeViewHolder.tvthreeviewCount
                            .setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    threeViewHolder.tvthreeviewCount.setText("0");
                }

                //取第一个非空标签
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                    // Same first-non-empty-label rule; unlike the big and two-picture rows,
                    // collection screens still show it here.
                    String[] temp = mListArticleListInfo.get(position).infoLabel.split(",");
                    String json = null;
                    for (String s : temp) {
                        if (!"".equals(s)) {
                            json = s;
                            break;
                        }
                    }
                    threeViewHolder.tvinfoLabel.setText(json);
                    threeViewHolder.tvinfoLabel.setVisibility(View.VISIBLE);
                } else {
                    threeViewHolder.tvinfoLabel.setVisibility(View.GONE);
                }
                // Slots fill in order from the comma-separated urls, and any slot without a url
                // gets the fixed drawable. Example: "a,b" loads a and b into the first two slots
                // and the drawable into the third; urls past the third are ignored.
                String[] three = null;
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    three = mListArticleListInfo.get(position).images.split(",");
                }
                try {
                    // Loading depends on settings row 1 as in the other layouts; any exception
                    // from the lookup or the loads is printed and the thumbnails are left as they
                    // are.
                    SettingDao settingDao = new SettingDao(mContext);
                    SettingClass settingClass = settingDao.queryForId(1);
                    if (settingClass.getIsNoPic() == 0) {
                        if (three != null && three.length > 2) {
                            GlideUtils.loadImage(mContext, three[0],
                                    threeViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, three[1],
                                    threeViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, three[2],
                                    threeViewHolder.tvthreepicturethree,
                                    R.drawable.icon_default4x3);
                        } else if (three != null && three.length > 1) {
                            GlideUtils.loadImage(mContext, three[0],
                                    threeViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, three[1],
                                    threeViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", threeViewHolder.tvthreepicturethree, R.drawable.icon_default4x3);
                        } else if (three != null && three.length > 0) {
                            GlideUtils.loadImage(mContext, three[0], threeViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", threeViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", threeViewHolder.tvthreepicturethree, R.drawable.icon_default4x3);
                        } else {
                            GlideUtils.loadImage(mContext, "drawable://2131231320", threeViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", threeViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", threeViewHolder.tvthreepicturethree, R.drawable.icon_default4x3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                newsItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    threeViewHolder.cbisdelete.setChecked(true);
                } else {
                    threeViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxthree = threeViewHolder.cbisdelete;
                // Same tick bookkeeping as the other layouts; on untick the mark is cleared before
                // the id is removed, which gives the same end state.
                threeViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxthree.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mListArticleListInfo.get(position).setIsCheckState("");
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        }
                    }
                });

                break;
            case TYPE_ITEM4:
                // Big picture list row, the layout every item gets under the NEWS_NORMAL_NOTOP_PLF
                // template. It uses the 7:3 default image and has a second comment block on the
                // right that the live layout also hides.
                RelativeLayout.LayoutParams lp_big4 = (RelativeLayout.LayoutParams) BigList3ViewHolder.llonepictureview
                        .getLayoutParams();
                lp_big4.width = screenWidth;
                BigList3ViewHolder.llonepictureview.setLayoutParams(lp_big4);

                // 判断收藏中是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    BigList3ViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    BigList3ViewHolder.cbisdelete.setChecked(false);
                    BigList3ViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                // Unlike the big picture row, the badge here needs contextType "1" whatever the
                // template, plus a multipleImgCount other than "0".
                if ("1".equals(mListArticleListInfo.get(position).contextType) && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                    BigList3ViewHolder.multpicture.setVisibility(View.VISIBLE);
                    BigList3ViewHolder.img_num.setVisibility(View.VISIBLE);
                    BigList3ViewHolder.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");
                } else {
                    BigList3ViewHolder.multpicture.setVisibility(View.GONE);
                    BigList3ViewHolder.img_num.setVisibility(View.GONE);
                }
                //判断是否显示播放按钮
                if ("5".equals(mListArticleListInfo.get(position).contextType)) {
                    //视频，显示播放按钮
                    BigList3ViewHolder.news_more_play.setVisibility(View.VISIBLE);
                } else {
                    // Non-video items remove the play icon with GONE, so it takes no space,
                    // whereas the big picture row uses INVISIBLE.
                    BigList3ViewHolder.news_more_play.setVisibility(View.GONE);
                }
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type)
                        && mListArticleListInfo.get(position).type.equals("4")) {
                    // Live items hide both comment blocks here; otherwise the table of liveType
                    // and liveStatus texts is the same as on the other rows.
                    BigList3ViewHolder.llCommentViews.setVisibility(View.GONE);
                    BigList3ViewHolder.llCommentViewsRight.setVisibility(View.GONE);
                    BigList3ViewHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                    BigList3ViewHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(BigList3ViewHolder.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                BigList3ViewHolder.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(BigList3ViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                BigList3ViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                BigList3ViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatus(BigList3ViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                BigList3ViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                BigList3ViewHolder.tvDirectSeedingStatus.setText("直播结束  ");//直播结束
                                setdirectSeedingStatus(BigList3ViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                BigList3ViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                BigList3ViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                BigList3ViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                BigList3ViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }

                        } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                BigList3ViewHolder.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(BigList3ViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                BigList3ViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                BigList3ViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatusVideo(BigList3ViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                BigList3ViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                BigList3ViewHolder.tvDirectSeedingStatus.setText("回看  ");//直播结束
                                setdirectSeedingStatusVideo(BigList3ViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                BigList3ViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                BigList3ViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                BigList3ViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                BigList3ViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    BigList3ViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                    BigList3ViewHolder.llCommentViewsRight.setVisibility(View.VISIBLE);
                    BigList3ViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                    BigList3ViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                //判断是否是新频道模板，如果是隐藏标签；
                if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                    BigList3ViewHolder.tvinfoLabel.setVisibility(View.INVISIBLE);
                }
                // No url loads the 7:3 fixed drawable uri. Unlike the big picture row, a non-zero
                // isNoPic setting here also loads that drawable, so the image view still gets a
                // picture from this item's bind.
                if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    GlideUtils.loadImage(mContext,
                            "drawable://2131231322",
                            BigList3ViewHolder.ivbigpicture, R.drawable.icon_default7x3);
                } else {
                    try {
                        SettingDao settingDao = new SettingDao(mContext);
                        SettingClass settingClass = settingDao.queryForId(1);
                        if (settingClass.getIsNoPic() == 0) {
                            if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
                                String[] allimages = mListArticleListInfo.get(position).images.split(",");
                                if (allimages.length > 0) {
                                    //多张图片时只显示第一张
                                    GlideUtils.loadImage(mContext, allimages[0],
                                            BigList3ViewHolder.ivbigpicture, R.drawable.icon_default7x3);
                                }
                            } else {
                                GlideUtils.loadImage(mContext,
                                        mListArticleListInfo.get(position).images,
                                        BigList3ViewHolder.ivbigpicture, R.drawable.icon_default7x3);
                            }
                        } else {
                            GlideUtils.loadImage(mContext,
                                    "drawable://2131231322",
                                    BigList3ViewHolder.ivbigpicture, R.drawable.icon_default7x3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //去掉标签中的逗号
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                    // Here every comma is removed instead of picking the first label: "hot,local"
                    // shows as "hotlocal". Under the template the label is kept invisible, because
                    // this line sets visibility again after the earlier hiding.
                    BigList3ViewHolder.tvinfoLabel.setText(mListArticleListInfo.get(position).infoLabel.replace(",",""));
                    BigList3ViewHolder.tvinfoLabel.setVisibility("NEWS_NORMAL_NOTOP_PLF".equals(templetCode) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    BigList3ViewHolder.tvinfoLabel.setVisibility(View.GONE);
                }
                if (!TextUtils
                        .isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    BigList3ViewHolder.tvbigviewCount
                            .setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    BigList3ViewHolder.tvbigviewCount.setText("0");
                }
                BigList3ViewHolder.tvbigtitle
                        .setText(mListArticleListInfo.get(position).title);

                BigList3ViewHolder.tvbigcomment
                        .setText(mListArticleListInfo.get(position).replyCount);
                BigList3ViewHolder.tvbigtime
                        .setText(mListArticleListInfo.get(position).onlineDate);
                newsItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    BigList3ViewHolder.cbisdelete.setChecked(true);
                } else {
                    BigList3ViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxbiglist = BigList3ViewHolder.cbisdelete;
                BigList3ViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxbiglist.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                break;
            // Original prose row from a collection: the synopsis is the body, the like and dislike
            // bar and the thick divider are hidden, and a click opens SatinDetailActivity instead
            // of going through JumpEvent.
            case TYPE_ITEM5://原创美文
                satinViewHolder.item_satin_content.setText(mListArticleListInfo.get(position).synopsis);
                satinViewHolder.llZanAndCaiView.setVisibility(View.GONE);
                satinViewHolder.tvDivLineCrude.setVisibility(View.GONE);
                satinViewHolder.tvDivLineThin.setVisibility(View.VISIBLE);

                // The check box follows the same isdeleteitem and isCheckState rules and the same
                // tick bookkeeping as the article rows.
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    satinViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    satinViewHolder.cbisdelete.setChecked(false);
                    satinViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    satinViewHolder.cbisdelete.setChecked(true);
                } else {
                    satinViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxSatin = satinViewHolder.cbisdelete;
                satinViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxSatin.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                newsItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 携带数据到详情。
                        SatinDataClass.SatinInfo satinInfo = new SatinDataClass.SatinInfo();
                        // Copies the list item's fields into a SatinInfo; the list's priseCount
                        // feeds praiseCount, and synopsis fills both content and synopsis.
                        satinInfo.id = mListArticleListInfo.get(position).id;
                        satinInfo.content = mListArticleListInfo.get(position).synopsis;
                        satinInfo.replyCount = mListArticleListInfo.get(position).replyCount;
                        satinInfo.praiseCount = mListArticleListInfo.get(position).priseCount;
                        satinInfo.onlineTime = mListArticleListInfo.get(position).onlineTime;
                        satinInfo.isPraised = mListArticleListInfo.get(position).isPraised;
                        satinInfo.url = mListArticleListInfo.get(position).url;
                        satinInfo.shareUrl = mListArticleListInfo.get(position).shareUrl;
                        satinInfo.detailViewType = mListArticleListInfo.get(position).detailViewType;
                        satinInfo.sourceType = mListArticleListInfo.get(position).sourceType;
                        satinInfo.title = mListArticleListInfo.get(position).title;
                        satinInfo.synopsis = mListArticleListInfo.get(position).synopsis;
                        satinInfo.commentType = mListArticleListInfo.get(position).commentType;
                        // The detail screen gets a "MyCollectionActivity" string extra and the
                        // serialized SatinInfo under the "SatinInfo" key.
                        Intent wy_intent = new Intent(mContext,
                                SatinDetailActivity.class);
                        wy_intent.putExtra("MyCollectionActivity",
                                "MyCollectionActivity");
                        Bundle enbundle = new Bundle();
                        enbundle.putSerializable("SatinInfo",
                                satinInfo);
                        wy_intent.putExtras(enbundle);
                        mContext.startActivity(wy_intent);
                    }
                });

                break;
            case TYPE_ITEM6:
                //话题列表
                MomentsParamsDataLisInfo momentsParamsDataLisInfo = null;
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position &&
                        !TextUtils.isEmpty(mListArticleListInfo.get(position).id) &&
                        mHmMomentsParamsDataLisInfo.get(mListArticleListInfo.get(position).id)
                                != null) {
                    momentsParamsDataLisInfo = mHmMomentsParamsDataLisInfo.get(mListArticleListInfo.get(position).id);
                }
                // A failed request caches nothing, so each later bind of this item sends the
                // request again.
                if (momentsParamsDataLisInfo == null) {
                    getMomentsDetail(mListArticleListInfo.get(position).informationId,
                            MoreList3ViewHolder, mListArticleListInfo.get(position));

                } else {
                    setMomentsDetail(position, MoreList3ViewHolder, momentsParamsDataLisInfo);
                }
                break;
            case TYPE_ITEM7:
                // 两图
                LinearLayout.LayoutParams lp_twotemp = (LinearLayout.LayoutParams) twoPicViewHolder.tvthreepictureone
                        .getLayoutParams();
                // Each of the two pictures is half the screen wide; its height is half of the
                // screen width less 40 converted by dip2px. Example: width 1080 and a converted
                // 120 give 540 wide by 480 high.
                lp_twotemp.height = (screenWidth - BaseTools.getInstance().dip2px(mContext, 40)) / 2;
                lp_twotemp.width = screenWidth / 2;
                twoPicViewHolder.tvthreepictureone.setLayoutParams(lp_twotemp);
                LinearLayout.LayoutParams lp_twotemptwo = (LinearLayout.LayoutParams) twoPicViewHolder.tvthreepicturetwo
                        .getLayoutParams();
                lp_twotemptwo.height = (screenWidth - BaseTools.getInstance().dip2px(mContext, 40)) / 2;
                lp_twotemptwo.width = screenWidth / 2;
                twoPicViewHolder.tvthreepicturetwo.setLayoutParams(lp_twotemptwo);
                RelativeLayout.LayoutParams lp_two = (RelativeLayout.LayoutParams) twoPicViewHolder.llonepictureview
                        .getLayoutParams();
                lp_two.width = screenWidth;
                twoPicViewHolder.llonepictureview.setLayoutParams(lp_two);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    twoPicViewHolder.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    twoPicViewHolder.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    twoPicViewHolder.tvinfosource.setVisibility(View.GONE);
                }
                //判断是否是新频道模板，如果是隐藏标签；
                if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                    twoPicViewHolder.tvinfoLabel.setVisibility(View.INVISIBLE);
                }

                // Same live-status table as the other article rows, with tvbigtime as the date it
                // hides.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type)
                        && mListArticleListInfo.get(position).type.equals("4")) {
                    twoPicViewHolder.llCommentViews.setVisibility(View.GONE);
                    twoPicViewHolder.tvbigtime.setVisibility(View.GONE);
                    twoPicViewHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                    twoPicViewHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(twoPicViewHolder.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                twoPicViewHolder.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(twoPicViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                twoPicViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                twoPicViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatus(twoPicViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                twoPicViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                twoPicViewHolder.tvDirectSeedingStatus.setText("直播结束  ");//直播结束
                                setdirectSeedingStatus(twoPicViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                twoPicViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                twoPicViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                twoPicViewHolder.tvbigtime.setVisibility(View.VISIBLE);
                                twoPicViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                twoPicViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }

                        } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {   //1：图文直播 2：视频直播
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                twoPicViewHolder.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(twoPicViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                twoPicViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                twoPicViewHolder.tvDirectSeedingStatus.setText("正在直播  ");//正在直播
                                setdirectSeedingStatusVideo(twoPicViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                twoPicViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                twoPicViewHolder.tvDirectSeedingStatus.setText("回看  ");//直播结束
                                setdirectSeedingStatusVideo(twoPicViewHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                twoPicViewHolder.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {//审核未通过
                                twoPicViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                                twoPicViewHolder.tvbigtime.setVisibility(View.VISIBLE);
                                twoPicViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                                twoPicViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    twoPicViewHolder.llCommentViews.setVisibility(View.VISIBLE);
                    twoPicViewHolder.tvbigtime.setVisibility(View.VISIBLE);
                    twoPicViewHolder.llDirectSeedingView.setVisibility(View.GONE);
                    twoPicViewHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                }

                String[] twopic = null;
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    twopic = mListArticleListInfo.get(position).images.split(",");
                }
                try {
                    SettingDao settingDao = new SettingDao(mContext);
                    SettingClass settingClass = settingDao.queryForId(1);
                    // This layout checks the settings row for null, and when pictures are switched
                    // off or the row is missing it loads the fixed drawable into both slots.
                    if (settingClass != null && settingClass.getIsNoPic() == 0) {
                        // Two or more urls fill both slots from the first two; one url fills the
                        // first slot and puts the drawable in the second; none puts the drawable
                        // in both.
                        if (twopic != null && twopic.length > 1) {
                            GlideUtils.loadImage(mContext, twopic[0],
                                    twoPicViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, twopic[1],
                                    twoPicViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                        } else if (twopic != null && twopic.length > 0) {
                            GlideUtils.loadImage(mContext, twopic[0], twoPicViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", twoPicViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                        } else {
                            GlideUtils.loadImage(mContext, "drawable://2131231320", twoPicViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                            GlideUtils.loadImage(mContext, "drawable://2131231320", twoPicViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                        }
                    } else {
                        GlideUtils.loadImage(mContext, "drawable://2131231320", twoPicViewHolder.tvthreepictureone, R.drawable.icon_default4x3);
                        GlideUtils.loadImage(mContext, "drawable://2131231320", twoPicViewHolder.tvthreepicturetwo, R.drawable.icon_default4x3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //取第一个非空标签
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                    String[] temp = mListArticleListInfo.get(position).infoLabel.split(",");
                    String json = null;
                    for (String s : temp) {
                        if (!"".equals(s)) {
                            json = s;
                            break;
                        }
                    }
                    // As on the big picture row, collection screens hide the label even when the
                    // item has one.
                    if(!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection")){
                        twoPicViewHolder.tvinfoLabel.setVisibility(View.GONE);
                    }else {
                        twoPicViewHolder.tvinfoLabel.setText(json);
                        twoPicViewHolder.tvinfoLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    twoPicViewHolder.tvinfoLabel.setVisibility(View.GONE);
                }
                if (!TextUtils
                        .isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    twoPicViewHolder.tvbigviewCount
                            .setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    twoPicViewHolder.tvbigviewCount.setText("0");
                }
                twoPicViewHolder.tvbigtitle
                        .setText(mListArticleListInfo.get(position).title);

                twoPicViewHolder.tvbigcomment
                        .setText(mListArticleListInfo.get(position).replyCount);
                twoPicViewHolder.tvbigtime
                        .setText(mListArticleListInfo.get(position).onlineDate);


                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "")
                        .toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals(
                        "1")) {
                    twoPicViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    twoPicViewHolder.cbisdelete.setChecked(false);
                    twoPicViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                newsItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)
                        && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    twoPicViewHolder.cbisdelete.setChecked(true);
                } else {
                    twoPicViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxtwopic = twoPicViewHolder.cbisdelete;
                twoPicViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxtwopic.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                break;
            case TYPE_ITEM8: //视频新闻列表
                // Video row: binds cover, title, view count and date, then configures the recycled
                // XHLVideoView for this item's contentUrl. videoViewHolder is assigned more than
                // once in getView and so cannot be captured by the callbacks and lambdas below;
                // the locals copied from it are effectively final and can be.
                NewListItemDataClass.NewListInfo articleListInfo = mListArticleListInfo.get(position);
                //填充数据
                String avatar = "";
                // The cover is the first url of a comma-separated images value, the value itself
                // when there is no comma, and an empty string when images is null. Example:
                // "c1.jpg,c2.jpg" gives "c1.jpg".
                if (articleListInfo.images != null && articleListInfo.images.contains(",")) {
                    //多张图片时取第一张，以逗号分割
                    avatar = articleListInfo.images.split(",")[0];
                } else if (articleListInfo.images != null){
                    avatar = articleListInfo.images;
                }
                GlideUtils.loadImage(mContext, avatar, videoViewHolder.videoCoverImg);
                videoViewHolder.tvNewsTitle.setText(articleListInfo.title);
                // The count is concatenated as received, so "12" shows as "12浏览".
                videoViewHolder.viewCountTv.setText(articleListInfo.viewCount + "浏览");
                videoViewHolder.tvbigtime.setText(articleListInfo.onlineDate);
                XHLVideoView mListVideo = videoViewHolder.video;
                ImageView playImg = videoViewHolder.playImg;
                ImageView videoCoverImg = videoViewHolder.videoCoverImg;
                TextView tvNewsTitle = videoViewHolder.tvNewsTitle;
                // 判断收藏中是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString())
                        && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                    videoViewHolder.cbisdelete.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.cbisdelete.setChecked(false);
                    videoViewHolder.cbisdelete.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) &&
                        mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    videoViewHolder.cbisdelete.setChecked(true);
                } else {
                    videoViewHolder.cbisdelete.setChecked(false);
                }
                final CheckBox mBoxVideo = videoViewHolder.cbisdelete;
                videoViewHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBoxVideo.isChecked()) {
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            mListArticleListInfo.get(position).setIsCheckState("");
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        }
                    }
                });

                if (!TextUtils.isEmpty(articleListInfo.contentUrl)) {
                    //释放原来的视频播放
                    mListVideo.release();

                    // A new builder is made on every bind with this item's url and title. The
                    // error callback keeps a reference to it, so a retry rebuilds the failing
                    // player with exactly this configuration.
                    XHLVideoOptionBuilder gsyVideoOptionBuilder = new XHLVideoOptionBuilder();
                    gsyVideoOptionBuilder.setIsTouchWiget(true)
                            .setRotateViewAuto(false)
                            .setLockLand(false)
                            .setShowFullAnimation(false)
                            .setNeedLockFull(false)
                            .setSeekRatio(1)//快进快退的倍数
                            .setBottomProgressBarDrawable(null) //滚动条
                            .setUrl(articleListInfo.contentUrl)
                            .setCacheWithPlay(false)
                            .setVideoTitle(articleListInfo.title)
                            .setVideoAllCallBack(new GSYSampleCallBack() {

                                @Override
                                public void onAutoComplete(String url, Object... objects) {
                                    super.onAutoComplete(url, objects);
                                    // When playback ends, the cover, title and play button come
                                    // back, undoing what the play click hid.
                                    playImg.setVisibility(View.VISIBLE);
                                    videoCoverImg.setVisibility(View.VISIBLE);
                                    tvNewsTitle.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onPlayError(String url, Object... objects) {
                                    super.onPlayError(url, objects);
                                    // Retries a failed url on the player found among the callback
                                    // arguments: the builder is applied to it again and playback
                                    // restarts a second later. repeatRequestLimitCount is one
                                    // adapter field shared by all video rows; each retry takes one
                                    // off when it starts, and onPrepared puts it back to 3.
                                    // Example: from 3, three failures in a row each schedule a
                                    // retry and the fourth only logs.
                                    if (objects != null) {
                                        for (Object o : objects) {
                                            if (o instanceof StandardGSYVideoPlayer) {
                                                if (repeatRequestLimitCount > 0) {
                                                    gsyVideoOptionBuilder.setUrl(url).build((StandardGSYVideoPlayer) o);
                                                    //此处一秒后在主线程执行
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ((StandardGSYVideoPlayer) o).startPlayLogic();
                                                            repeatRequestLimitCount--;
                                                        }
                                                    }, 1000);
                                                } else {
                                                    Log.i("zp", "已经请求了三次了");
                                                }

                                                break;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // A successful prepare restores the full retry budget for
                                    // every video row, since the counter is shared.
                                    repeatRequestLimitCount = 3;
                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    super.onQuitFullscreen(url, objects);
                                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出全屏时修改屏幕为垂直方向
                                    // After portrait is forced, the play button is hidden while
                                    // getCurrentState() returns 2 or 3 and shown for any other
                                    // state.
                                    if (mListVideo.getCurrentState() == 2 || mListVideo.getCurrentState() == 3) {
                                        playImg.setVisibility(View.GONE);
                                    } else {
                                        playImg.setVisibility(View.VISIBLE);
                                    }
                                }

                            });
                    // When the player UI returns to normal, the cover, title and play button are
                    // shown again, the same restore as onAutoComplete.
                    gsyVideoOptionBuilder.setUiChangeStateInterface(new PlayerUiStateChangeInterfaceImpl() {

                                @Override
                                public void changeUiToNormal() {
                                    playImg.setVisibility(View.VISIBLE);
                                    videoCoverImg.setVisibility(View.VISIBLE);
                                    tvNewsTitle.setVisibility(View.VISIBLE);
                                }

                            });
                    // The builder is attached only after both callbacks are set on it, so the
                    // player receives the complete configuration.
                    mListVideo.setBuilder(gsyVideoOptionBuilder);
                } else {
                    // An empty contentUrl releases the recycled player and attaches no new
                    // builder; the play button shows the toast instead.
                    mListVideo.release();
                }

                // Starts playback when a url exists and hides the cover, title and button.
                // onAutoComplete and changeUiToNormal restore them.
                videoViewHolder.playImg.setOnClickListener((view) -> {
                    if (TextUtils.isEmpty(articleListInfo.contentUrl)) {
                        Toast.makeText(mContext, "视频地址有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mListVideo.startPlayLogic();
                    videoCoverImg.setVisibility(View.GONE);
                    tvNewsTitle.setVisibility(View.GONE);
                    playImg.setVisibility(View.GONE);
                });
                // The rest of the row still opens the item through JumpEvent; only the play button
                // starts inline playback.
                newsItemView.setOnClickListener((view) -> {
                    JumpEvent(position);
                });
                break;
            case TYPE_ITEM14:
                //推荐条目
                if (isRefreshTuiJian) {
                    // Binds the carousel only once per raised flag; on other binds the recycled
                    // carousel is left untouched, and no click listener is set on this row at all.
                    noPictureViewHolder.linear_hot_more.setVisibility(View.VISIBLE);
                    noPictureViewHolder.fragment_information_view.addInformation(mTuiJianListInfo);
                    noPictureViewHolder.fragment_information_view.startFlipping();
                    noPictureViewHolder.fragment_information_view.setonGalleryInformationItemClick(mOnGalleryInformationItemClickListener);
                    isRefreshTuiJian = false;
                }
                break;
            case TYPE_ITEM9:
                //专题列表
                zhuantiViewHolder.tv_title.setText(mListArticleListInfo.get(position).title);
                zhuantiViewHolder.tv_view_count.setVisibility(View.VISIBLE);
                zhuantiViewHolder.tv_view_count.setText("浏览量: " + mListArticleListInfo.get(position).getViewCount());
                zhuantiViewHolder.tv_time_count.setText(mListArticleListInfo.get(position).getOnlineDate());
                zhuantiViewHolder.tv_zhuanti_lable.setVisibility(View.VISIBLE);
                //标签图标
                GlideUtils.loadImage(mContext, "", zhuantiViewHolder.iv_lable, R.drawable.icon_zhuanti_label);
                // avatar is the local declared in the video case; all switch cases share one
                // scope, so it is visible here, and every path below assigns it before use.
                if (mListArticleListInfo.get(position).images != null && mListArticleListInfo.get(position).images.contains(",")) {
                    //多张图片时取第一张，以逗号分割
                    avatar = mListArticleListInfo.get(position).images.split(",")[0];
                } else if (mListArticleListInfo.get(position).images != null) {
                    avatar = mListArticleListInfo.get(position).images;
                } else {
                    avatar = "";
                }

                if (avatar.startsWith("http:")) {
                    avatar = avatar.replace("http:", "https:");
                }
                GlideUtils.loadImage(mContext, avatar, zhuantiViewHolder.coverImg);
                newsItemView.setOnClickListener((view) -> {
                    JumpEvent(position);
                });
                // The same check-box rules the other layouts write inline, gathered in one helper.
                setCollectStatus(zhuantiViewHolder.cbisdelete, position);
                break;
            default:
                break;
        }
        return newsItemView;
    }

    /**
     * Shared check-box binding: shown only when "isdeleteitem" is "1" and unticked when hidden,
     * ticked from the item's isCheckState, and a click updates mFavoriteIdList,
     * mFavoriteIdRecordList and isCheckState exactly like the inline handlers.
     */
    private void setCollectStatus(CheckBox mBoxZhuanti, int position) {
        // 判断收藏中是否显示复选框
        if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString())
                && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
            mBoxZhuanti.setVisibility(View.VISIBLE);
        } else {
            mBoxZhuanti.setChecked(false);
            mBoxZhuanti.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) &&
                mListArticleListInfo.get(position).isCheckState.equals("1")) {
            mBoxZhuanti.setChecked(true);
        } else {
            mBoxZhuanti.setChecked(false);
        }
        // The lambda captures this bind's position, and as a click listener it does not fire for
        // the setChecked calls above.
        mBoxZhuanti.setOnClickListener((view) -> {
            if (mBoxZhuanti.isChecked()) {
                mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                mFavoriteIdRecordList.add(position);
                mListArticleListInfo.get(position).setIsCheckState("1");
            } else {
                mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                mListArticleListInfo.get(position).setIsCheckState("");
            }
        });

    }

    public ArrayList<String> getIdsList() {
        // Returns the live list, not a copy, so later ticks and setIdsList change what the caller
        // holds.
        return mFavoriteIdList;
    }

    /**
     * Clears the selected ids and resets isCheckState on every recorded position still inside the
     * list. mFavoriteIdRecordList itself is kept, and nothing is notified, so rows show unticked
     * boxes only after they rebind.
     */
    public void setIdsList() {
        mFavoriteIdList.clear();
        if (mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > 0) {
            for (int i = 0; i < mFavoriteIdRecordList.size(); i++) {
                if (mFavoriteIdRecordList != null
                        && mFavoriteIdRecordList.size() > i
                        && mFavoriteIdRecordList.get(i) != null) {
                    // Positions past the current end, for example after removeFind shrank the
                    // list, are skipped instead of throwing.
                    if (mListArticleListInfo != null
                            && mListArticleListInfo.size() > mFavoriteIdRecordList
                            .get(i)) {
                        mListArticleListInfo.get(mFavoriteIdRecordList.get(i))
                                .setIsCheckState("");
                    }
                }
            }
        }
    }

    /**
     * 跳转文章详情
     */
    private void JumpEvent(final int position) {
        if ("23".equals(mListArticleListInfo.get(position).detailViewType)) {
            // requestCodeRandom asks the router for a random request code and forward starts the
            // navigation; the return after it means such items keep their view count and shared
            // state unchanged.
            Router.with(mContext)
                    .host("livevideo")
                    .path("livevideoLiveActivity")
                    .putString("id", mListArticleListInfo.get(position).id)
                    .requestCodeRandom()
                    .forward();
            return;
        }
        // The count is raised by one in the item itself, so the row shows it on its next bind.
        // Example: "12" becomes "13"; text that is not an integer, such as "1.2k", throws inside
        // the try and the count stays as it was.
        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
            try {
                mListArticleListInfo.get(position).setViewCount(
                        ""
                                + (Integer.parseInt(mListArticleListInfo.get(
                                position).viewCount) + 1));
            } catch (Exception e) {

            }
        }
        // Stores a changed-reply flag and this position in preferences and exposes the adapter's
        // list through NewListFragement's static field, all before navigation starts.
        SPreferencesmyy.setData(mContext, "ischangereplycount", true);
        SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
        NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
        SPreferencesmyy.setData(mContext, "ischangereplycount", true);
        SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
        NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;


        // 跳转webview
        WebViewIntentParam intent = new WebViewIntentParam();
        // Top and bottom bars stay visible, and the column id travels with the request.
        intent.setHideTop(false);
        intent.setHideBottom(false);
        intent.setColumnsId(columnsId);
        //设置是否隐藏上面更多分享页面
        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).type)) {
            if (mListArticleListInfo.get(position).type.equals("4") || mListArticleListInfo.get(position).type.equals("2")) {
                intent.setHideTopMore(false);
            }
        }
        // The list item itself is passed along with the parameters.
        IntentManager.intentToX5WebView(mContext, intent, mListArticleListInfo.get(position));
    }

    //重置直播显示状态
    private void resetdirectSeedingStatus(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_direct_seeding_bg);
        textView.setTextColor(Color.parseColor("#b3b3b3"));
        textView.setCompoundDrawables(null, null, null, null);
    }

    //设置直播显示状态
    private void setdirectSeedingStatus(TextView textView, String status) {
        if (status != null) {
            if ("0".equals(status)) {  //预告
                Drawable drawableR;
                Drawable drawableLeft;
                // getDrawable with a theme argument exists from Lollipop on; older releases use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableR = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer, null);
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer, null);
                } else {
                    drawableR = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer);
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer);
                }
                // setCompoundDrawables draws nothing for a drawable without bounds, so each is
                // bounded to its minimum size first.
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, drawableR, null);
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(status)) {//正在直播
                Drawable drawableR;
                Drawable drawableLeft;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableR = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now, null);
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now, null);
                } else {
                    drawableR = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now);
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now);
                }
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, drawableR, null);
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#d70908"));

            } else if ("2".equals(status)) {//直播结束
                Drawable drawableR;
                Drawable drawableLeft;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback, null);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback, null);
                } else {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback);
                }
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, drawableR, null);
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Same structure as setdirectSeedingStatus with the video icon set; each status gets the same
     * text colour as in the picture-and-text version.
     */
    private void setdirectSeedingStatusVideo(TextView textView, String status) {
        if (status != null) {
            if ("0".equals(status)) {  //预告
                Drawable drawableR;
                Drawable drawableLeft;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer, null);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer, null);
                } else {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer);
                }
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, drawableR, null);
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(status)) {//正在直播
                //视频正在直播
                Drawable drawableR;
                Drawable drawableLeft;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now, null);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now, null);
                } else {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now);
                }
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, drawableR, null);
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#d70908"));

            } else if ("2".equals(status)) {//直播结束
                Drawable drawableR;
                Drawable drawableLeft;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback, null);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback, null);
                } else {
                    drawableR =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback);
                    drawableLeft =
                            mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback);
                }
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, drawableR, null);
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * 通过id获取话题详情
     *
     * @param informationId
     * @param MoreList3ViewHolder
     * @param newListInfo
     */
    private void getMomentsDetail(String informationId,
                                  ViewHolderMoreList MoreList3ViewHolder, NewListItemDataClass.NewListInfo newListInfo) {
        // Posts an asynchronous moments/getMomentsDetail.html request carrying the app id, the
        // session id and token from BaseTools, and the item's informationId. The response is
        // parsed into a MomentsDetailDataClass and handled by a MomentsDetailCallBack bound to
        // this holder and item.
        UserMessageDataClass umdc = BaseTools.getInstance().getSessionIdAndToken(
                mContext);
        RequestBuilder.RequestObject ro = new RequestBuilder.RequestObject();
        ro.method = "moments/getMomentsDetail.html";
        ro.map.put("appId", Configs.appId);
        ro.map.put("sessionId", umdc.sessionId);
        ro.map.put("token", umdc.token);
        ro.map.put("id", informationId);
        MomentsDetailDataClass dc = new MomentsDetailDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(ro,
                new MomentsDetailCallBack(MoreList3ViewHolder, newListInfo), dc);
    }

    /**
     * 获取话题详情的回调
     */
    private class MomentsDetailCallBack implements
            GetDataFromServerCallBackInterface {
        /**
         * Holder and item captured when the request is sent; the item's id becomes the cache key,
         * and the holder gets the background image as soon as the response arrives.
         */
        private ViewHolderMoreList viewHolderMoreList;
        private NewListItemDataClass.NewListInfo mNewListInfo;

        public MomentsDetailCallBack(
                ViewHolderMoreList viewHolderMoreList, NewListItemDataClass.NewListInfo mNewListInfo) {
            this.viewHolderMoreList = viewHolderMoreList;
            this.mNewListInfo = mNewListInfo;
        }

        /**
         * Acts only when data is present and code is "0": loads videoImg into the horizontal image
         * when videoImgDirection is 1 and into the vertical one otherwise, shows the video area,
         * caches the data under the item id and notifies, so the next bind of this item goes
         * through setMomentsDetail.
         */
        @Override
        public void success(String response, DataClass dc) {
            MomentsDetailDataClass mommentsDetail = (MomentsDetailDataClass) dc;
            if (mommentsDetail != null && mommentsDetail.data != null
                    && mommentsDetail.code.equals("0")) {
                //背景图
                if (mommentsDetail.data.videoImg != null && !TextUtils.isEmpty(mommentsDetail.data.videoImg)) {
                    if (mommentsDetail.data.videoImgDirection == 1) {
                        GlideUtils.loadImage(mContext, mommentsDetail.data.videoImg,
                                viewHolderMoreList.ivBgPicHorizontal, R.drawable.news_defalut_4x3);
                        viewHolderMoreList.ivBgPicVertical.setVisibility(View.GONE);
                        viewHolderMoreList.ivBgPicHorizontal.setVisibility(View.VISIBLE);
                    } else {
                        GlideUtils.loadImage(mContext, mommentsDetail.data.videoImg,
                                viewHolderMoreList.ivBgPicVertical, R.drawable.news_defalut_4x3);
                        viewHolderMoreList.ivBgPicVertical.setVisibility(View.VISIBLE);
                        viewHolderMoreList.ivBgPicHorizontal.setVisibility(View.GONE);
                    }
                    viewHolderMoreList.rlVideo.setVisibility(View.VISIBLE);
                }
                // The cache key is the item's id, while the request was sent with its
                // informationId.
                mHmMomentsParamsDataLisInfo.put(mNewListInfo.id, mommentsDetail.data);
                notifyDataSetChanged();
            }
        }

        /**
         * A failure only shows the error text as a toast; nothing is cached, so the row asks again
         * on its next bind.
         */
        @Override
        public void error(String error) {
            BaseTools.getInstance().showToast(mContext,
                    error);
        }

        @Override
        public void finish(int mark) {

        }
    }

    /**
     * Fills a topic row from its cached detail: avatar, content, nickname, up to three pictures
     * with their descriptions, and a video background when one exists. Clicking a picture, empty
     * grid space or the row container all open the topic's detail.
     */
    private void setMomentsDetail(final int positionIndex, ViewHolderMoreList MoreList3ViewHolder, MomentsParamsDataLisInfo momentsParamsDataLisInfo) {
        if (momentsParamsDataLisInfo != null) {
            ArrayList<FindListPicDataClass> picList = new ArrayList<FindListPicDataClass>();
            // In this list the comment icon and reply area are always hidden, and the time text is
            // set but then hidden as well.
            MoreList3ViewHolder.ivTopicComment.setVisibility(View.GONE);
            MoreList3ViewHolder.llHuifu.setVisibility(View.GONE);
            MoreList3ViewHolder.gvFindmoreimage.setVelocityScale(8f);
            MoreList3ViewHolder.tvFindTag.setVisibility(View.VISIBLE);
            // Avatar and nickname fall back to empty text when missing, while empty content hides
            // its view altogether.
            if (!TextUtils.isEmpty(momentsParamsDataLisInfo.userAvatar)) {
                MoreList3ViewHolder.iv_headPic.setHeadPic(momentsParamsDataLisInfo.userAvatar);
            } else {
                MoreList3ViewHolder.iv_headPic.setHeadPic("");
            }
            if (!TextUtils.isEmpty(momentsParamsDataLisInfo.content)) {
                MoreList3ViewHolder.tvTopicContent.setVisibility(View.VISIBLE);
                MoreList3ViewHolder.tvTopicContent.setText(momentsParamsDataLisInfo.content);
            } else {
                MoreList3ViewHolder.tvTopicContent.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(momentsParamsDataLisInfo.timestamp)) {
                MoreList3ViewHolder.tvTopicTime.setText(momentsParamsDataLisInfo.timestamp);
            } else {
                MoreList3ViewHolder.tvTopicTime.setText("");
            }
            MoreList3ViewHolder.tvTopicTime.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(momentsParamsDataLisInfo.userNickname)) {
                MoreList3ViewHolder.tvuserName
                        .setText(momentsParamsDataLisInfo.userNickname);
            } else {
                MoreList3ViewHolder.tvuserName.setText("");
            }

            // Pictures come from a comma-separated imgs value and descriptions from descs split on
            // a fixed separator, paired by index; a picture without a description gets "".
            // Example: imgs "a,b,c,d" with two description parts gives three pictures, the last
            // with an empty description.
            String[] strImages = null;
            if (!TextUtils
                    .isEmpty(momentsParamsDataLisInfo.imgs)) {
                strImages = momentsParamsDataLisInfo.imgs.split(",");
            }
            String[] descs = null;
            if (!TextUtils
                    .isEmpty(momentsParamsDataLisInfo.descs)) {
                descs = momentsParamsDataLisInfo.descs
                        .split("\u0444\u0438");
            }
            //最多取三张图片
            if (strImages != null && strImages.length > 0) {
                // The loop bound is the smaller of the url count and 3.
                for (int index = 0; index < (strImages.length > 3 ? 3
                        : strImages.length); index++) {
                    final FindListPicDataClass flpdc = new FindListPicDataClass();
                    flpdc.picUrl = strImages[index];
                    if (descs != null && descs.length > index) {
                        flpdc.descs = descs[index];
                    } else {
                        flpdc.descs = "";
                    }
                    picList.add(flpdc);
                }
            }

            // A new grid adapter is made on every bind from the picture list; handleCallBack loads
            // each picture into the ViewHolderGridView made for it.
            CommonAdapter fmiad = new CommonAdapter(mContext,
                    picList, R.layout.item_find_more_image,
                    ViewHolderGridView.class, handleCallBack);
            MoreList3ViewHolder.gvFindmoreimage.setAdapter(fmiad);
            MoreList3ViewHolder.gvFindmoreimage.setVisibility(View.VISIBLE);
            MoreList3ViewHolder.gvFindmoreimage
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // The tapped picture's own position is ignored; the row index decides
                            // which topic opens.
                            goToMomentsDetail(positionIndex);
                        }

                    });

            MoreList3ViewHolder.gvFindmoreimage
                    .setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

                        @Override
                        public boolean onTouchInvalidPosition(
                                int motionEvent) {
                            goToMomentsDetail(positionIndex);
                            return false;
                        }
                    });
            // The row container opens the same detail as the grid, so taps anywhere on the row
            // lead to the topic.
            MoreList3ViewHolder.llMorelist
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goToMomentsDetail(positionIndex);
                        }
                    });
            // Media choice: a videoImg shows the video area and hides both picture views, with
            // direction 1 loading into the horizontal image and any other value into the vertical
            // one. Without it, two or three pictures use the grid, exactly one uses the single
            // image view, and none hides all three.
            if (!TextUtils.isEmpty(momentsParamsDataLisInfo.videoImg)) {
                if (momentsParamsDataLisInfo.videoImgDirection == 1) {
                    GlideUtils.loadImage(mContext, momentsParamsDataLisInfo.videoImg,
                            MoreList3ViewHolder.ivBgPicHorizontal, R.drawable.news_defalut_4x3);
                    MoreList3ViewHolder.ivBgPicVertical.setVisibility(View.GONE);
                    MoreList3ViewHolder.ivBgPicHorizontal.setVisibility(View.VISIBLE);
                } else {
                    GlideUtils.loadImage(mContext, momentsParamsDataLisInfo.videoImg,
                            MoreList3ViewHolder.ivBgPicVertical, R.drawable.news_defalut_4x3);
                    MoreList3ViewHolder.ivBgPicVertical.setVisibility(View.VISIBLE);
                    MoreList3ViewHolder.ivBgPicHorizontal.setVisibility(View.GONE);
                }
                MoreList3ViewHolder.rlVideo.setVisibility(View.VISIBLE);
                MoreList3ViewHolder.gvFindmoreimage.setVisibility(View.GONE);
                MoreList3ViewHolder.ivFindListOnePic.setVisibility(View.GONE);
            } else if (picList.size() > 0) {
                MoreList3ViewHolder.rlVideo.setVisibility(View.GONE);
                if (picList.size() > 1) {
                    MoreList3ViewHolder.gvFindmoreimage.setVisibility(View.VISIBLE);
                    MoreList3ViewHolder.ivFindListOnePic.setVisibility(View.GONE);
                } else {
                    MoreList3ViewHolder.gvFindmoreimage.setVisibility(View.GONE);
                    MoreList3ViewHolder.ivFindListOnePic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(mContext, picList.get(0).picUrl, MoreList3ViewHolder.ivFindListOnePic, R.drawable.news_defalut_4x3);
                }
            } else {
                MoreList3ViewHolder.rlVideo.setVisibility(View.GONE);
                MoreList3ViewHolder.gvFindmoreimage.setVisibility(View.GONE);
                MoreList3ViewHolder.ivFindListOnePic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除动态
     *
     * @param position
     */
    public void removeFind(int position) {
        // The id is read before removal so the topic cache entry for the same item can be dropped
        // too; position must be in range or remove throws.
        String id = mListArticleListInfo.get(position).id;
        mListArticleListInfo.remove(position);
        mHmMomentsParamsDataLisInfo.remove(id);
        // The rebind shifts every following row up one place, and their cached topic details still
        // match because the cache is keyed by id.
        notifyDataSetChanged();
    }

    private void goToMomentsDetail(int position) {
        // Opens the topic detail with the item's informationId and its list position as extras.
        Intent intent = new Intent(mContext, MomentsDetailActivity.class);
        intent.putExtra("informationIdformewslist",
                mListArticleListInfo.get(position).informationId);
        intent.putExtra("informationIdformewslistindex",
                position);
        mContext.startActivity(intent);
    }

    /**
     * 图集View
     */
    public static class ViewHolderGridView {
        /**
         * Holder type handed to CommonAdapter; handleCallBack casts the holder it receives to this
         * class and reads only this image.
         */
        ImageView ivFindImage;
    }

    /**
     * Loads each grid picture with bigpicturenopicture as placeholder; an entry with a null item
     * or an empty url skips the load.
     */
    private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int index, View convertView, ViewGroup parent,
                           Object holder, Object data) {
            ViewHolderGridView viewHolder = (ViewHolderGridView) holder;
            FindListPicDataClass flpdc = (FindListPicDataClass) data;
            if (flpdc != null && !TextUtils.isEmpty(flpdc.picUrl)) {
                GlideUtils.loadImage(mContext, flpdc.picUrl,
                        viewHolder.ivFindImage, R.drawable.bigpicturenopicture);
            }
        }
    };

    /**
     * 视频、图集横排列表视图View
     */
    public static class ViewHolderMoreList {
        /**
         * getView hands each new topic holder to BaseActivity.initComponents and then reads these
         * fields directly; setMomentsDetail and the detail callback write to them.
         */
        public ShapeImageViewHaveV iv_headPic;  //头像
        public TextView tvuserName;  //用户姓名
        public TextView tvTopicTime; //话题时间
        public TextView tvTopicContent; //话题内容
        public MyGridView gvFindmoreimage; //图集
        public ImageView ivFindListOnePic; //单张图片
        public RelativeLayout rlVideo;//视频
        public ImageView ivPlay;
        public ImageView ivBgPicVertical;//视频竖屏背景图
        public ImageView ivBgPicHorizontal;//视频横屏背景图
        public TextView tvFindTag; //话题标签
        public ImageView ivTopicComment; //评论列表
        public LinearLayout llHuifu;//评论列表回复
        public LinearLayout llMorelist;
        public TextView tvReview; //评论数
    }


    /**
     * 大图横列表视图View
     */
    public static class ViewHolderBigList {
        /**
         * Differs from ViewHolderBig by llCommentViewsRight, the second comment block that the
         * live layout hides along with llCommentViews.
         */
        LinearLayout bigpicture;
        LinearLayout llonepictureview;
        ImageView ivbigpicture;
        TextView tvbigtitle;
        //给多图显示添加的标识
        ImageView multpicture;
        TextView img_num;
        ImageView news_more_play;
        TextView tvbigtime;
        TextView tvbigviewCount;
        TextView tvbigcomment;
        TextView tvinfosource;
        LinearLayout llCommentViews, llCommentViewsRight;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        TextView tvinfoLabel;//标签
        View viewPictureLine;
        View viewPictureLineMyCollection;
        public CheckBox cbisdelete;
    }

    /**
     * 大图（背景图）列表 视图View
     */
    public static class ViewHolderBig {
        /**
         * Holder for TYPE_ITEM2; tvbigtime is the date that the live layout hides and restores.
         */
        LinearLayout bigpicture;
        LinearLayout llonepictureview;
        ImageView ivbigpicture;
        TextView tvbigtitle;
        //给多图显示添加的标识
        ImageView multpicture;
        TextView img_num;
        ImageView news_more_play;
        TextView tvbigtime;
        TextView tvbigviewCount;
        TextView tvbigcomment;
        TextView tvinfosource;
        LinearLayout llCommentViews;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        TextView tvinfoLabel;//标签
        View viewPictureLine;
        View viewPictureLineMyCollection;
        public CheckBox cbisdelete;
    }

    //两图
    public static class ViewHolderTwoPic {
        /**
         * Two-picture holder; its image fields reuse the tvthreepicture names from the
         * three-picture holder, and getView sizes both to half the screen width.
         */
        LinearLayout bigpicture;
        LinearLayout llonepictureview;
        ImageView tvthreepictureone;
        ImageView tvthreepicturetwo;
        TextView tvbigtitle;
        TextView tvbigtime;
        TextView tvbigviewCount;
        TextView tvbigcomment;
        TextView tvinfosource;
        LinearLayout llCommentViews;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        TextView tvinfoLabel;//标签
        public CheckBox cbisdelete;
    }

    /**
     * 三图列表视图View
     */
    public static class ViewHolderthree {
        /**
         * Three-picture holder for TYPE_ITEM3, also used for collected items whose source type is
         * neither "1" nor "5".
         */
        LinearLayout threepicture;
        LinearLayout llonepictureview;
        ImageView tvthreepictureone;
        ImageView tvthreepicturetwo;
        ImageView tvthreepicturethree;
        TextView tvthreepicturetitle;
        TextView tvthreepicturereplyCount;
        TextView tvthreepictureonlineDate;
        TextView tvthreeviewCount;
        TextView tvinfosource;
        LinearLayout llCommentViews;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        TextView tvinfoLabel;//标签
        public CheckBox cbisdelete;
    }

    /**
     * 有图列表视图View
     */
    public static class ViewHolderOne {
        /**
         * Holder for TYPE_ITEM1; ivonpictureimages is the quarter-width thumbnail.
         */
        LinearLayout onepicture;
        LinearLayout llonepictureview;
        ImageView ivonpictureimages;
        TextView tvonpicturetitle;
        TextView tvonpicturereplyCount;
        TextView tvonpictureonlineDate;
        TextView tvoneviewCount;
        TextView tvinfosource;
        LinearLayout llCommentViews;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        TextView tvinfoLabel;//标签
        public CheckBox cbisdelete;
    }

    /**
     * 无图列表视图View
     */
    public static class ViewHolderNo {
        /**
         * Holder for TYPE_ITEM0, which also covers every code that getItemViewType does not
         * recognise.
         */
        LinearLayout nopicture;
        LinearLayout llonepictureview;
        TextView tvnopicturetitle;
        TextView tvnopicturereplyCount;
        TextView tvnopictureonlineDate;
        TextView tvnoviewCount;
        TextView tvinfosource;
        LinearLayout llCommentViews;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        TextView tvinfoLabel; //标签
        public CheckBox cbisdelete;
    }

    /**
     * 原创美文列表视图View
     */
    public static class ViewHolderSatin {
        /**
         * Holder for collected original prose; getView touches only the content, the like bar,
         * both dividers and the check box.
         */
        public CheckBox cbisdelete;
        ImageView item_satin_zan;  // 赞
        ImageView item_satin_cai; // 踩
        ImageView item_satin_comment;//评论
        TextView item_satin_zan_count; // 赞数量
        TextView item_satin_cai_count; // 踩数量
        TextView item_satin_comment_count; // 评论数量
        TextView item_satin_content; // 收藏内容
        LinearLayout llCommentViews;
        LinearLayout llDirectSeedingView;//直播中布局
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;
        LinearLayout llZanAndCaiView;
        TextView tvDivLineCrude;  //粗分隔线
        TextView tvDivLineThin;   //细分割线
    }

    /**
     * 视频列表视图View
     */
    public static class ViewHolderVideoList {

        /**
         * Holder for TYPE_ITEM8; playImg starts inline playback, during which videoCoverImg and
         * tvNewsTitle are hidden.
         */
        public ImageView videoCoverImg;  //视频封面
        public TextView tvNewsTitle;  //新闻标题
        public TextView viewCountTv; //浏览数量
        public XHLVideoView video;
        public ImageView viewCountImg; //浏览数量图标
        public TextView tvbigtime;
        public ImageView playImg;
        public CheckBox cbisdelete;
        Group clickToHideViewsGroup;

    }

    /**
     * 专题列表视图View
     */
    public static class ViewHolderZhuanTiList {
        /**
         * Holder for TYPE_ITEM9; its check box is bound through setCollectStatus.
         */
        public TextView tv_title;
        public TextView tv_view_count;
        public TextView tv_time_count;
        public ConstraintLayout clZhuantiItem;
        public ImageView iv_lable;
        public TextView tv_zhuanti_lable;
        public ImageView coverImg;
        public CheckBox cbisdelete;
    }

    public static class ViewHolderTuiJianList {
        /**
         * Holder for TYPE_ITEM14; the carousel is refreshed only while isRefreshTuiJian is set.
         */
        public GalleryInformationView fragment_information_view;//推荐
        public LinearLayout linear_hot_more;
    }

}
