/*
 * Binds a list of video rows: each row shows a cover image, a title, counts, a label and a date
 * taken from a parallel article list, and plays its video in place when the cover or the play
 * button is tapped. Only one row plays at a time; indexPostion names that row, and getView shows
 * the player in that row and closes the player in every other row, so each play, stop, close or
 * finish path resets indexPostion and calls notifyDataSetChanged. Off Wi-Fi, a note dialog must be
 * confirmed before playback starts. The static player reference and URL let setVideoPlay and
 * setVideoPause act on the last started player from outside the rows. The adapter also posts
 * detail, praise, collect and report requests, and routes their responses through CallBack by flag
 * or through callbackNewsDetail.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.FullVideoActivity;
import com.yk.banan.activity.ShareDialog;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.CollectedDataClass;
import com.yk.banan.dataclass.DoPraiseDataClass;
import com.yk.banan.dataclass.InfomationDetailDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.ShareItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.AppUtil;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.util.VideoSuperPlayer;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The adapter is also the click listener for the report dialog's reason rows, its close and submit
 * buttons, and the note dialog's stop button; onClick tells these apart by view id.
 */
public class VideoAdapter extends BaseAdapter implements View.OnClickListener {

    private final int indexClick = 0;
    /**
     * A value of -1 means no row plays. MyOnclick sets it to the tapped row. closeVideo, the stop
     * button, a missing network and both navigation clicks reset it to -1.
     */
    private int indexPostion = -1;//点击的哪个视频 用于在convertview复用时判断
    /**
     * Set to true on a play tap and cleared wherever indexPostion returns to -1. Only the public
     * getter and setter read it from outside.
     */
    private boolean isPlaying;
    /**
     * Holds "0" or "1", set by collect responses. The collect request sends this field as its
     * type, not the typecollect argument of getData.
     */
    private String typecollect = "0";
    /**
     * Filled from the stored user by getSessionIdAndToken, with an empty string when the stored
     * value is empty. It is sent with every request.
     */
    private String sessionId;
    private String token;
    private UserClass user;
    /**
     * Indexed by the same position as mList. It may be null or shorter than mList, so getView
     * checks its size before each read. Several requests read only its first element.
     */
    private final ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private final Activity mContext;
    /**
     * Cover image URL for each position. It may be null or shorter than mList, and entries may be
     * empty.
     */
    private final List<String> mListDefaultImg;
LayoutInflater inflater;
    /**
     * The videos shown, one per row. Its size is the row count, and each entry's URL is what gets
     * played.
     */
    private final ArrayList<VideoBean> mList;
    /**
     * Set by the MyOnclick constructor on every bind and again by each click. The note dialog's
     * start button plays into this player.
     */
    private VideoSuperPlayer mSuperVideoPlayerPlay;
    private ImageView mPlayBtnViewPlay;
    /**
     * The player of the most recently created MyVideoPlayCallback, cleared by closeVideo. It is
     * static so the static setVideoPlay and setVideoPause can reach it without an adapter
     * instance.
     */
    private static VideoSuperPlayer mVideoViewLayouttemp;
    private LinearLayout ll_title;
    /**
     * Selected by a successful praise response, but only when it is non-null.
     */
    private ImageView ivpopzan;
    /**
     * Its selected state follows each collect response, but only when it is non-null.
     */
    private ImageView ivcollectpop;

    // 举报弹窗
    private final View mReportView;
    /**
     * Built once in the constructor from the report layout. It is shown from onClick and dismissed
     * after a successful report or by its close row.
     */
    private final DialogView mDialogReport;
    /**
     * Report reason codes in the order they were picked. onClick keeps at most three. A successful
     * report response clears the list.
     */
    private final ArrayList<String> mListrReportCode;
    private final LinearLayout llhomeview;
    private final RelativeLayout rladvertisement;
    private final RelativeLayout rlobsolete;
    private final RelativeLayout rlrepeat;
    private final RelativeLayout rlTypos;
    private final RelativeLayout rlObscene;
    private final RelativeLayout rlTitleexaggeration;
    private final RelativeLayout rlErropointview;
    private final RelativeLayout rlopposedfact;
    private final RelativeLayout rlContentformaterror;
    private final RelativeLayout rlArticlesuspectedplagiarism;
    private final RelativeLayout rlArticlequalitydifference;
    private final RelativeLayout rlclosedialog;
    private final Button btreportsubmit;
    private final int screenWidth;
    // 不用wifi播放时弹窗显示
    private final View mViewVideoNote;
    private final TextView tvstartplayvideo;
    private final TextView tvstopplayvideo;
    /**
     * Shown instead of starting playback when the device is not on Wi-Fi. Its start button plays
     * the pending row, and its stop button cancels it.
     */
    private final DialogView mDialogVideoNoteView;
    /**
     * Set to the playing video's URL when switching to full screen. setVideoPlay reloads it when
     * asked to restart from position 0.
     */
    private static String gavinsVideoUrl = "";
/**
 * One response handler for three request kinds. The flag picks the branch: 1 praise, 2 collect, 3
 * report. Cancel and error show the same failure toast whatever the flag is.
 */
private class CallBack extends MainCallBack {
    /**
     * Fixed at construction. Values other than 1, 2 or 3 make onMySuccess do nothing.
     */
    private final int flag;
    public CallBack(int i) {
        flag = i;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

        Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onError(Throwable e, boolean isCallbackError) {

        Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG)
                .show();

    }

    @Override
    public void onMySuccess(String result) {
        if (flag == 1) {//点赞
            DoPraiseDataClass dpdc = new DoPraiseDataClass();
            dpdc.getDataClassFromStr(result);
            // TextUtils.isEmpty also covers null, so the equals check runs only on a present code.
            // A code of "0" counts as success.
            if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
                if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
                    // When the response carries points, a points dialog replaces the plain success
                    // toast.
                    UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", dpdc.data.point);
                } else {
                    BaseTools.getInstance().showToast(mContext, "点赞成功");
                }
                if (ivpopzan != null) {
                    ivpopzan.setSelected(true);
                }
            } else {
                if (!TextUtils.isEmpty(dpdc.msg)) {
                    Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "获取数据异常", Toast.LENGTH_LONG).show();
                }
            }
        } else if (flag == 2) {//收藏或取消收藏
            CollectedDataClass cdc = new CollectedDataClass();
            cdc.getDataClassFromStr(result);
            // A code other than "0" is treated like a cancelled collect: the type becomes "1" and
            // the icon is cleared. The server message, when present, follows the cancel toast.
            if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                if (cdc.data) {
                    // typecollect flips between "0" and "1" on each successful response whose data
                    // is true. Any other outcome sets it to "1" and clears the collect icon, where one is
                    // shown.
                    if (!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
                        if (ivcollectpop != null) {
                            ivcollectpop.setSelected(false);
                        }
                        typecollect = "1";
                        Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                    } else {
                        if (ivcollectpop != null) {
                            ivcollectpop.setSelected(true);
                        }
                        typecollect = "0";
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (ivcollectpop != null) {
                        ivcollectpop.setSelected(false);
                    }
                    Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                    typecollect = "1";
                }
            } else {
                typecollect = "1";
                Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                if (ivcollectpop != null) {
                    ivcollectpop.setSelected(false);
                }
                if (!TextUtils.isEmpty(cdc.msg)) {
                    Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG).show();
                }
            }
        } else if (flag == 3) {//举报
            CollectedDataClass cdc = new CollectedDataClass();
            cdc.getDataClassFromStr(result);
            // On success, both the code list and the row highlights are reset so the next report
            // starts empty. This is done before the dialog closes.
            if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
                mListrReportCode.clear();
                setReportSelectFalse();
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
            } else {
                if (!TextUtils.isEmpty(cdc.msg)) {
                    Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "举报失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}

    /**
     * Caches one row's views, found once when the row layout is inflated and stored as the view's
     * tag so recycled views skip findViewById.
     */
    class GameVideoViewHolder {
        public GameVideoViewHolder() {
        }
        private VideoSuperPlayer mVideoViewLayout;
        private ImageView mPlayBtnView, icon;
        private LinearLayout llshareorreport,ll_title,llvideobottom;
        private TextView tvinfoLabel,tvcomnetcount,tvviewCount,tvvideotitle,tvvideotitleList,tvcreattime;
    }
    private final GameVideoViewHolder holderAll= null;

    /**
     * Only records the row. The row is shown as playing at the next getView, which runs after
     * notifyDataSetChanged.
     */
    public void setindexPostion(int index) {
        this.indexPostion = index;
    }
    public int getindexPostion() {
        return indexPostion;
    }
    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
    public boolean getisPlaying() {
        return isPlaying;
    }

    /**
     * Keeps the given lists by reference, so later changes by the caller show after
     * notifyDataSetChanged. It reads credentials, then inflates and wires the report dialog and
     * the network note dialog once for the adapter's lifetime.
     */
    public VideoAdapter(Activity context, ArrayList<VideoBean> object, List<String> mListDefaultImg, ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, LinearLayout llhomeview2) {
        mContext = context;
        this.mListDefaultImg = mListDefaultImg;
        inflater = LayoutInflater.from(context);
        mList = object;
        this.mListArticleListInfo = mListArticleListInfo;
        llhomeview = llhomeview2;
        //获取sessionId和token
        getSessionIdAndToken();

        //举报弹窗
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        // The report view is inflated without a parent and handed to the dialog. Every reason row
        // below uses this adapter as its listener.
        mDialogReport = new DialogView(mContext, mReportView);
        mListrReportCode = new ArrayList<String>();
        rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);
        rladvertisement.setOnClickListener(this);
        rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
        rlobsolete.setOnClickListener(this);
        rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
        rlrepeat.setOnClickListener(this);
        rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
        rlTypos.setOnClickListener(this);
        rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
        rlObscene.setOnClickListener(this);
        rlTitleexaggeration = (RelativeLayout) mReportView.findViewById(R.id.rlTitleexaggeration);
        rlTitleexaggeration.setOnClickListener(this);
        rlErropointview = (RelativeLayout) mReportView.findViewById(R.id.rlErropointview);
        rlErropointview.setOnClickListener(this);
        rlopposedfact = (RelativeLayout) mReportView.findViewById(R.id.rlopposedfact);
        rlopposedfact.setOnClickListener(this);
        rlContentformaterror = (RelativeLayout) mReportView.findViewById(R.id.rlContentformaterror);
        rlContentformaterror.setOnClickListener(this);
        rlArticlesuspectedplagiarism = (RelativeLayout) mReportView.findViewById(R.id.rlArticlesuspectedplagiarism);
        rlArticlesuspectedplagiarism.setOnClickListener(this);
        rlArticlequalitydifference = (RelativeLayout) mReportView.findViewById(R.id.rlArticlequalitydifference);
        rlArticlequalitydifference.setOnClickListener(this);
        rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
        rlclosedialog.setOnClickListener(this);
        btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
        btreportsubmit.setOnClickListener(this);

        screenWidth = ScreenUtils.getScreenWidth(mContext);
        mViewVideoNote = LayoutInflater.from(mContext).inflate(R.layout.item_video_netnote, null);
        tvstartplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstopplayvideo);
        // Reached only after MyOnclick has set indexPostion and mSuperVideoPlayerPlay and then
        // shown the note off Wi-Fi. It releases any current media and plays that row's URL from
        // offset 0.
        tvstartplayvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogVideoNoteView.dismiss();
                MediaHelp.release();
                mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
                // indexPostion must still be a valid row here. A value of -1 would make mList.get
                // throw.
                mSuperVideoPlayerPlay.loadAndPlay(MediaHelp.getInstance(), mList.get(indexPostion).getUrl(), 0, false);
                // The callback wires close, finish and full-screen events back to the row views
                // and makes this player the static one.
                mSuperVideoPlayerPlay.setVideoPlayCallback(new MyVideoPlayCallback(ll_title,mPlayBtnViewPlay, mSuperVideoPlayerPlay, mList.get(indexPostion)));
                notifyDataSetChanged();
            }
        });
        // Cancelling is handled in the adapter's onClick by the tvstopplayvideo id.
        tvstopplayvideo.setOnClickListener(this);
        mDialogVideoNoteView = new DialogView(mContext, mViewVideoNote);
    }
    /**
     * Loads the user with id 1 and copies its session id and token, using empty strings for empty
     * values. Any exception is printed and the fields keep their previous values. It runs again
     * before collect and detail requests, so a login after construction is picked up.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(mContext).queryForId(1);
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

    @Override
    public VideoBean getItem(int position) {
        return mList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    public void showOrHidder(boolean isNoPictureMode) {
    }

    /**
     * Reuses the recycled view through its holder, binds text from the article list with
     * fallbacks, and attaches fresh listeners that capture this position. Its last step decides
     * whether this row shows the player or the cover.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GameVideoViewHolder holder = null;
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = inflater.inflate(R.layout.list_video_item, parent, false);
            holder.mVideoViewLayout = (VideoSuperPlayer) convertView.findViewById(R.id.video);
            holder.mPlayBtnView = (ImageView) convertView.findViewById(R.id.play_btn);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);

            holder.tvinfoLabel = (TextView) convertView.findViewById(R.id.tvinfoLabel);
            holder.tvcomnetcount = (TextView) convertView.findViewById(R.id.tvcomnetcount);
            holder.tvviewCount = (TextView) convertView.findViewById(R.id.tvviewCount);
            holder.tvvideotitle = (TextView) convertView.findViewById(R.id.tvvideotitle);
            holder.tvvideotitleList = (TextView) convertView.findViewById(R.id.tvvideotitleList);

            holder.tvcreattime = (TextView) convertView.findViewById(R.id.tvcreattime);
            holder.llshareorreport = (LinearLayout) convertView.findViewById(R.id.llshareorreport);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.llvideobottom = (LinearLayout) convertView.findViewById(R.id.llvideobottom);
            convertView.setTag(holder);
        } else {
            holder = (GameVideoViewHolder) convertView.getTag();
        }

        try {
            // Reads the settings row with id 1 on every bind. A no-picture value of 0 shows the
            // player view and any other value hides it. A failed read leaves visibility as it was.
            int isNoPic = new SettingDao(mContext).queryForId(1).getIsNoPic();
            if (isNoPic == 0) {
                holder.mVideoViewLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mVideoViewLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each field is guarded for a null list, a too-short list and an empty value. A missing
        // reply count shows "0".
        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).replyCount)) {
            holder.tvcomnetcount.setText(mListArticleListInfo.get(position).replyCount);
        } else {
            holder.tvcomnetcount.setText("0");
        }

        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
            holder.tvinfoLabel.setVisibility(View.VISIBLE);
            // Commas are stripped from the label; for example, "hot,new" is shown as "hotnew".
            holder.tvinfoLabel.setText(mListArticleListInfo.get(position).infoLabel.replace(",", ""));
        } else {
            holder.tvinfoLabel.setVisibility(View.GONE);
        }

        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
            holder.tvviewCount.setText(mListArticleListInfo.get(position).viewCount);
        } else {
            holder.tvviewCount.setText("0");
        }
        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).onlineDate)) {
            holder.tvcreattime.setText(mListArticleListInfo.get(position).onlineDate);
        } else {
            // A missing date shows a fixed placeholder text.
            holder.tvcreattime.setText("无");
        }
        //点击底部跳转到详情页面
        holder.llvideobottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListArticleListInfo == null || mListArticleListInfo.size() <= position) return;
                indexPostion = -1;
                isPlaying = false;
                notifyDataSetChanged();
                setVideoPause();
                //跳转到页面
                SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
                WebViewIntentParam param = new WebViewIntentParam();
                param.isHideTop = false;
                param.isHideBottom = false;
                param.setHideTopMore(false);
                param.titleTop = mListArticleListInfo.get(position).getTitle();

                IntentManager.intentToX5WebView(mContext, param, mListArticleListInfo.get(position));
                // Media is released only after the web view intent is sent.
                MediaHelp.release();
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    try {
                        // Raises the local view count by one; for example, "12" becomes "13". A
                        // non-numeric count throws, the exception is ignored, and the count stays
                        // unchanged.
                        mListArticleListInfo.get(position).setViewCount("" + (Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1));
                    } catch (Exception e) {
                    }
                }
            }
        });
        //点击界面最上面也跳转
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListArticleListInfo == null || mListArticleListInfo.size() <= position) return;
                indexPostion = -1;
                isPlaying = false;
                notifyDataSetChanged();
                setVideoPause();
                //跳转到页面
                SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
                WebViewIntentParam param = new WebViewIntentParam();
                param.isHideTop = false;
                param.isHideBottom = false;
                param.setHideTopMore(false);
                param.titleTop = mListArticleListInfo.get(position).getTitle();

                IntentManager.intentToX5WebView(mContext, param, mListArticleListInfo.get(position));
                MediaHelp.release();
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    try {
                        mListArticleListInfo.get(position).setViewCount("" + (Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1));
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Fetches this row's detail first. The share dialog opens only in the response handler,
        // with this position passed along.
        holder.llshareorreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListArticleListInfo == null || mListArticleListInfo.size() <= position) return;
                final NewListItemDataClass.NewListInfo mNewListInfo = mListArticleListInfo.get(position);
                getBusinessDetail(mNewListInfo.id, position);
            }
        });
        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).title)) {
            holder.tvvideotitle.setText(mListArticleListInfo.get(position).title);
            holder.tvvideotitleList.setText(mListArticleListInfo.get(position).title);
        } else {
            holder.tvvideotitle.setText( "");
            holder.tvvideotitleList.setText( "");
        }
        // 加载图片
        if (mListDefaultImg != null && mListDefaultImg.size() > position && !TextUtils.isEmpty(mListDefaultImg.get(position))) {
            try {
                if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                    ImageLoader.getInstance().displayImage(mListDefaultImg.get(position), holder.icon);

                } else {
                    //加载空图
                    ImageLoader.getInstance().displayImage("drawable://2131231318", holder.icon);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            //加载空图
            ImageLoader.getInstance().displayImage("drawable://2131231318", holder.icon);
        }

        // A new listener is made on every bind. Its constructor also writes this row's player,
        // play button and title into the adapter's shared fields.
        holder.icon.setOnClickListener(new MyOnclick(holder.ll_title,holder.mPlayBtnView, holder.mVideoViewLayout, position, holder));
        holder.mPlayBtnView.setOnClickListener(new MyOnclick(holder.ll_title,holder.mPlayBtnView, holder.mVideoViewLayout, position, holder));
        // Only the playing row shows its player. Every other row shows the cover and closes its
        // player, so a recycled view that was playing another row stops when it is rebound.
        if (indexPostion == position) {
            holder.mVideoViewLayout.setVisibility(View.VISIBLE);
            holder.mPlayBtnView.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.mVideoViewLayout.setVisibility(View.GONE);
            holder.mPlayBtnView.setVisibility(View.VISIBLE);
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.mVideoViewLayout.close();
        }
        return convertView;
    }

    /**
     * Starts playback for one row. It holds that row's position and player, so the click plays the
     * row the view was bound to when clicked.
     */
    class MyOnclick implements View.OnClickListener {
        int position;
        VideoSuperPlayer mSuperVideoPlayer;

        /**
         * Besides its own fields, it records the row's views in the adapter, where the note
         * dialog's start button reads them.
         */
        public MyOnclick(LinearLayout titleLayout,ImageView playBtnView, VideoSuperPlayer superVideoPlayer, int position, GameVideoViewHolder holder) {
            this.position = position;
            this.mSuperVideoPlayer = superVideoPlayer;
            mSuperVideoPlayerPlay = superVideoPlayer;
            mPlayBtnViewPlay = playBtnView;
            ll_title = titleLayout;
        }

        @Override
        public void onClick(View view) {
            // Any current playback is released before the new row starts, which keeps only one
            // video active.
            MediaHelp.release();
            isPlaying = true;
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            // The row is recorded before the network check. With no network, isPlaying and
            // indexPostion are reset because nothing starts.
            indexPostion = position;
            if(!BaseActivity.isNetworkAvailable(mContext)){
                isPlaying = false;
                indexPostion = -1;
                notifyDataSetChanged();
                Toast.makeText(mContext,"当前网络不可用,请稍后重试",Toast.LENGTH_LONG).show();
                return;
            }
            // Off Wi-Fi, the note dialog takes over and its start button finishes the play. On
            // Wi-Fi, the video loads from offset 0 and the refresh makes getView show this row's
            // player.
            if (!AppUtil.isWifiConnected(mContext)) {
                mDialogVideoNoteView.show();
            } else {
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), mList.get(position).getUrl(), 0, false);
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(ll_title,mPlayBtnViewPlay, mSuperVideoPlayer, mList.get(position)));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Connects one player's events back to its row. Creating it makes that player the static one
     * used by setVideoPlay and setVideoPause.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoBean info;
        VideoSuperPlayer mSuperVideoPlayer;
        LinearLayout llTitle;

        public MyVideoPlayCallback(LinearLayout titleLayout,ImageView playBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoBean videoInfo) {
            mPlayBtnView = playBtnView;
            info = videoInfo;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.llTitle = titleLayout;
            mVideoViewLayouttemp = mSuperVideoPlayer;
        }
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * Acts only in portrait. It hands the video and the current playback position to the
         * full-screen activity with request code 1, stores the URL for a later reload, and pauses
         * the media here.
         */
        @Override
        public void onSwitchPageType() {
            if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(new Intent(mContext, FullVideoActivity.class));
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                gavinsVideoUrl = info.getUrl();
                mContext.startActivityForResult(intent, 1);
                MediaHelp.pause();
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Resets the playing row, closes and releases the player, and drops the static reference.
         * It then restores the row's cover controls. The final refresh makes the rebound rows
         * agree with the cleared state.
         */
        private void closeVideo() {
            isPlaying=false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mVideoViewLayouttemp = null;
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        }
    }
    /**
     * Type 1 posts a praise and type 2 posts a collect; any other type sends nothing. The content
     * argument is not used. Both requests read sourceType from the first article, so that list
     * must be non-empty.
     */
    private void getData(String content,int type,String userId,String title,String informationId,String columnsId,String typecollect) {
        if(type==1){//点赞
            RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "/doPraise.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("v", "1");
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token",token);
            params.addBodyParameter("userId",userId);
            params.addBodyParameter("title",title);
            // For praise, the type comes from the argument. The collect branch below sends the
            // field instead.
            params.addBodyParameter("type",typecollect);
            params.addBodyParameter("sourceId",informationId);
            params.addBodyParameter("sourceType",mListArticleListInfo.get(0).sourceType);

            // The params pass through HttpsUtils before posting. The CallBack flag matches the
            // type so the response takes the right branch.
            params = HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBack(1));

        }else if(type==2){//收藏
            RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "collect.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token",token);
            params.addBodyParameter("type",this.typecollect);
            params.addBodyParameter("columnsId",columnsId);
            params.addBodyParameter("title",title);
            params.addBodyParameter("sourceId",informationId);
            params.addBodyParameter("sourceType",mListArticleListInfo.get(0).sourceType);

            params = HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBack(2));
        }
    }
    /**
     * Posts a report for the first article with an empty content. reportCodes is the
     * comma-terminated string built in onClick, for example "3,7,".
     */
    private void getReportNews(String reportCode) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "/commentReport.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("content","");
        params.addBodyParameter("type","1");
        params.addBodyParameter("sourceId",mListArticleListInfo.get(0).id);
        params.addBodyParameter("sourceType",mListArticleListInfo.get(0).sourceType);
        params.addBodyParameter("reportCodes",reportCode);

        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(3));
    }

    /**
     * Refreshes credentials, then posts a detail request for the given source id. The position
     * travels with the callback so the share dialog can read that row's article.
     */
    private void getBusinessDetail(String sourceId, int positionBack) {
        getSessionIdAndToken();
        RequestParams params = null;
        try {
            params = new RequestParams(Net.INSTANCE.getURL() + "/getBusinessDetail.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token",token);
            params.addBodyParameter("sourceId",sourceId);
            params.addBodyParameter("sourceType",mListArticleListInfo.get(0).sourceType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callbackNewsDetail(positionBack));
    }
    /**
     * On a response code of "0", builds a share bean from the detail and the row's article. It
     * marks it as praised or collected from the detail and opens a share dialog offering praise,
     * collect and report. Other codes show nothing.
     */
    class callbackNewsDetail extends MainCallBack {
        int positionBack;

        public callbackNewsDetail(int positionBack) {
            this.positionBack = positionBack;
        }

        @Override
        public void onMySuccess(String result) {
            InfomationDetailDataClass iddc = new InfomationDetailDataClass();
            iddc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(iddc.code) && iddc.code.equals("0")) {
                //开启分享页面
                String[] shareNames = {"赞","收藏", "举报"};
                ShareDialogBean bean = new ShareDialogBean();
                BaseTools.getInstance().getShareValue(shareNames, iddc, mListArticleListInfo.get(positionBack),bean);
                bean.setPraised(iddc.data.isPraised);
                bean.setIsCollected(iddc.data.isCollected);
                BaseTools.getInstance().openShareDialog(mContext, null, shareNames, bean, listener,positionBack,null,null,null);
            }
        }
    }
    ShareDialog.MyDialogListener listener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(final ShareItemDataClass shareItem, Boolean isNoShowAgain, int posi) {
            String shareName = shareItem.getShareName();
            if ("收藏".equals(shareName)) {//收藏
                if(isNoShowAgain){//取消收藏
                }else{//收藏

                }
            }
        }
    };
    /**
     * Dispatches by view id for the praise, collect and report entries and for the report dialog's
     * rows and buttons. The note dialog's stop button is handled here too.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.llpopclickzan) {//点赞
            // Praise targets the first article by its title and informationId. An empty user id
            // and type "0" are passed.
            getData("",1,"",mListArticleListInfo.get(0).title,mListArticleListInfo.get(0).informationId,"","0");//判断点赞类型是信息点赞
        }else if(viewId == R.id.llcollect){//收藏
            // Credentials are reloaded first. An empty token means a guest, and guests are refused
            // with a toast before any request is sent.
            getSessionIdAndToken();
            if(TextUtils.isEmpty(token)){
                Toast.makeText(mContext,"游客不能收藏",Toast.LENGTH_LONG).show();
                return;
            }
            getData("",2,"",mListArticleListInfo.get(0).title,mListArticleListInfo.get(0).id,"","0");//判断收藏类型是信息收藏
        }else if (viewId == R.id.llrepoetnewsdetail) {//举报
            mDialogReport.show();
        }else if (viewId == R.id.rlArticlequalitydifference) {//文章质量差
            // Each reason row toggles its own code. When three codes are already picked, a tap on
            // an unselected row is ignored, while a selected row can still be unpicked. For
            // example, with "1", "3" and "4" picked, tapping this row does nothing, but tapping
            // the repeat row removes "3".
            if(mListrReportCode.size()==3){
                if(rlArticlequalitydifference.isSelected()==false){
                    return;
                }
            }
            if(rlArticlequalitydifference.isSelected()){
                rlArticlequalitydifference.setSelected(false);
                mListrReportCode.remove("11");
            }else{
                rlArticlequalitydifference.setSelected(true);
                mListrReportCode.add("11");
            }
        }else if (viewId == R.id.rlArticlesuspectedplagiarism) {//疑似抄袭

            // Same toggle and three-code limit, using code "10".
            if(mListrReportCode.size()==3){
                if(rlArticlesuspectedplagiarism.isSelected()==false){
                    return;
                }
            }
            if(rlArticlesuspectedplagiarism.isSelected()){
                rlArticlesuspectedplagiarism.setSelected(false);
                mListrReportCode.remove("10");
            }else{
                rlArticlesuspectedplagiarism.setSelected(true);
                mListrReportCode.add("10");
            }
        }else if (viewId == R.id.rlContentformaterror) {//内容格式错误
            // Same toggle and three-code limit, using code "9".
            if(mListrReportCode.size()==3){
                if(rlContentformaterror.isSelected()==false){
                    return;
                }
            }
            if(rlContentformaterror.isSelected()){
                rlContentformaterror.setSelected(false);
                mListrReportCode.remove("9");
            }else{
                rlContentformaterror.setSelected(true);
                mListrReportCode.add("9");
            }
        }else if (viewId == R.id.rlErropointview) {//错误观点
            if(mListrReportCode.size()==3){
                if(rlErropointview.isSelected()==false){
                    return;
                }
            }
            if(rlErropointview.isSelected()){
                rlErropointview.setSelected(false);
                mListrReportCode.remove("7");
            }else{
                rlErropointview.setSelected(true);
                mListrReportCode.add("7");
            }
        }else if (viewId == R.id.rlObscene) {//色情
            if(mListrReportCode.size()==3){
                if(rlObscene.isSelected()==false){
                    return;
                }
            }
            if(rlObscene.isSelected()){
                rlObscene.setSelected(false);
                mListrReportCode.remove("5");
            }else{
                rlObscene.setSelected(true);
                mListrReportCode.add("5");
            }
        }else if (viewId == R.id.rlTitleexaggeration) {//标题夸张
            if(mListrReportCode.size()==3){
                if(rlTitleexaggeration.isSelected()==false){
                    return;
                }
            }
            if(rlTitleexaggeration.isSelected()){
                rlTitleexaggeration.setSelected(false);
                mListrReportCode.remove("6");
            }else{
                rlTitleexaggeration.setSelected(true);
                mListrReportCode.add("6");
            }
        }else if (viewId == R.id.rlTypos) {//错别字
            if(mListrReportCode.size()==3){
                if(rlTypos.isSelected()==false){
                    return;
                }
            }
            if(rlTypos.isSelected()){
                rlTypos.setSelected(false);
                mListrReportCode.remove("4");
            }else{
                rlTypos.setSelected(true);
                mListrReportCode.add("4");
            }
        }else if (viewId == R.id.rlrepeat) {//重复
            if(mListrReportCode.size()==3){
                if(rlrepeat.isSelected()==false){
                    return;
                }
            }
            if(rlrepeat.isSelected()){
                rlrepeat.setSelected(false);
                mListrReportCode.remove("3");
            }else{
                rlrepeat.setSelected(true);
                mListrReportCode.add("3");
            }
        }else if (viewId == R.id.rlopposedfact) {//与事实不符
            if(mListrReportCode.size()==3){
                if(rlopposedfact.isSelected()==false){
                    return;
                }
            }
            if(rlopposedfact.isSelected()){
                rlopposedfact.setSelected(false);
                mListrReportCode.remove("8");
            }else{
                rlopposedfact.setSelected(true);
                mListrReportCode.add("8");
            }
        }else if (viewId == R.id.rlobsolete) {//过时
            if(mListrReportCode.size()==3){
                if(rlobsolete.isSelected()==false){
                    return;
                }
            }
            if(rlobsolete.isSelected()){
                rlobsolete.setSelected(false);
                mListrReportCode.remove("2");
            }else{
                rlobsolete.setSelected(true);
                mListrReportCode.add("2");
            }
        }else if (viewId == R.id.rladvertisement) {//广告
            if(mListrReportCode.size()==3){
                if(rladvertisement.isSelected()==false){
                    return;
                }
            }
            if(rladvertisement.isSelected()){
                rladvertisement.setSelected(false);
                mListrReportCode.remove("1");
            }else{
                rladvertisement.setSelected(true);
                mListrReportCode.add("1");
            }
        }else if(viewId == R.id.rlclosedialog){//关闭举报框
            if(mDialogReport!=null&&mDialogReport.isShowing()){
                mDialogReport.dismiss();
            }
        }else if (viewId == R.id.btreportsubmit) {//举报
            // An empty selection is refused. Otherwise each code is joined in picking order with a
            // trailing comma; for example, picks "5" then "1" give "5,1,".
            if(mListrReportCode.size()==0){
                Toast.makeText(mContext,"至少选择一个举报类型才可以提交",Toast.LENGTH_LONG).show();
            }else{
                String strReportCodes="";
                for(int i=0;i<mListrReportCode.size();i++){
                    String reportcode = mListrReportCode.get(i);
                    strReportCodes+=reportcode+",";
                }
                getReportNews(strReportCodes);
            }
        }else if(viewId == R.id.tvstopplayvideo){
            // Closes the note and clears the tapped row so it shows its cover again.
            mDialogVideoNoteView.dismiss();
            isPlaying = false;
            indexPostion = -1;
            notifyDataSetChanged();
            //取消播放
        }
    }
    /**
     * Clears the highlight on all eleven reason rows. The code list is cleared separately by the
     * caller.
     */
    private void setReportSelectFalse(){
        rladvertisement.setSelected(false);
        rlrepeat.setSelected(false);
        rlTypos.setSelected(false);
        rlObscene.setSelected(false);
        rlTitleexaggeration.setSelected(false);
        rlErropointview.setSelected(false);
        rlopposedfact.setSelected(false);
        rlContentformaterror.setSelected(false);
        rlArticlesuspectedplagiarism.setSelected(false);
        rlArticlequalitydifference.setSelected(false);
        rlobsolete.setSelected(false);
    }
    /**
     * @param playPosition 　正在播放的位置
     */
    public static void setVideoPlay(int playPosition) {
        // Without a stored player this does nothing. A nonzero position resumes the existing
        // player, while 0 reloads the stored URL from the start.
        if (mVideoViewLayouttemp != null) {
            if (playPosition != 0)
                mVideoViewLayouttemp.startPlayVideo();
            else {
                mVideoViewLayouttemp.loadAndPlay(MediaHelp.getInstance(), gavinsVideoUrl, playPosition,
                        false);
            }
        }
    }

    /**
     * Pauses the last started player, if there is one. Both navigation clicks call it before
     * leaving the list.
     */
    public static void setVideoPause() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.pausePlay();
        }
    }

}
