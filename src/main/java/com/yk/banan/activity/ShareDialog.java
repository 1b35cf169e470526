/*
 * Shows a bottom sheet whose grid always holds five share targets, followed by extra action items
 * picked by the labels in shareItem, and runs whichever item is tapped. Sharing goes through the
 * Umeng ShareAction and, on success, logs to shareLog.html and then calls the hosting page's
 * JavaScript through the WebView. Praise, collect, report and delete post to the server with
 * sessionId and token read from UserDao row 1, and CallBack uses its flag to update grid icons and
 * MyDialogListener. The no-picture and night toggles read and write SettingDao row 1. The first
 * constructor shows the sheet only after the isCollected.html request ends; the second builds and
 * shows it at once.
 */
package com.yk.banan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yk.banan.R;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.CollectedDataClass;
import com.yk.banan.dataclass.DeleteShootInfoDataClass;
import com.yk.banan.dataclass.DoPraiseDataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.ShareItemDataClass;
import com.yk.banan.dataclass.ShareLogDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fragement.HomePagerReadilyShootFragement;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.interfacer.IsCollectedInterface;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.SPreferencesmyy;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.webview.view.CommonWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分享dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout rlsharecancel;
    private RelativeLayout llshareview;
    private GridView gvshareview;
    private CommonAdapter mCommonAdapter;
    /**
     * Labels of extra items requested by the caller; initData turns only the labels it knows into
     * grid entries, keeping their order.
     */
    private String[] shareItem;

    /**
     * Backing list of the grid; positions 0 to 4 hold the share targets and extras follow, so a
     * grid position passed into CallBack indexes straight into this list.
     */
    private ArrayList<ShareItemDataClass> mListShareData;
    private ShareItemDataClass mShareData;
    /**
     * Content and ids for the shared item; isCollected is read to pick the icon and the collect
     * request type, and is flipped in CallBack after the server confirms.
     */
    private ShareDialogBean shareDialogBean;

    private Activity mContext;
    //用于分享后返回值给h5
    private WebView webView;
    /**
     * Set only by the second constructor, which uses its inner WebView when no WebView was passed
     * directly.
     */
    private CommonWebView commonWebView;
    private View view;
    private UserClass user;
    //是否登录；登录的用户id；用户，验证码
    private String token;
    /**
     * Normalised to an empty string when the stored user has none; report submission checks that
     * emptiness before it decides whether to fetch a session first.
     */
    private String sessionId;
    private RelativeLayout rladvertisement;
    private RelativeLayout rlrepeat;
    private RelativeLayout rlTypos;
    private RelativeLayout rlObscene;
    private RelativeLayout rlTitleexaggeration;
    private RelativeLayout rlErropointview;
    private RelativeLayout rlopposedfact;
    private RelativeLayout rlContentformaterror;
    private RelativeLayout rlArticlesuspectedplagiarism;
    private RelativeLayout rlArticlequalitydifference;
    private RelativeLayout rlobsolete;
    private RelativeLayout rlclosedialog;
    private Button btreportsubmit;
    private View mReportView;
    /**
     * Second dialog holding the report options and submit button; it is built in initView and
     * shown from the grid's 举报 item.
     */
    private DialogView mDialogReport;
    /**
     * Caller-supplied position, separate from the grid position, and echoed back through
     * MyDialogListener after a confirmed praise or collect.
     */
    private int backPosition = 0;
    /**
     * Codes of the report options that are currently selected, "1" to "11", one per option view;
     * onClick keeps at most three at a time.
     */
    private ArrayList<String> mListrReportCode;
    private MyDialogListener listener;
    /**
     * Numeric string code of the last share target tapped; it is set before the share starts and
     * read afterwards by the share log and by the JavaScript share callback.
     */
    private String platform;
    private OnBottomItemCallBcak onBottomItemCallBcak;


    // When the report is submitted without a session, it reloads the credentials and resends the
    // saved report codes.
    private final BaseTools.GetSessionRequestNetInterFace mInterface = new BaseTools.GetSessionRequestNetInterFace() {
        // Runs after BaseTools has obtained a session, so credentials are re-read from UserDao
        // before the report is resent with the codes saved at submit time.
        @Override
        public void doMyWork() {
            getSessionIdAndToken();
            getReportNews(reportCodeTemp);
        }
    };

    /**
     * Comma-terminated code list built on submit, for example selected codes "1" and "3" give
     * "1,3,"; it must be set before getSessionRequestNet runs because mInterface reads it later.
     */
    private String reportCodeTemp = "";
    /**
     * When non-null, a successful delete refreshes this fragment instead of the two static list
     * instances.
     */
    private NewListFragement mNewListFragement;

    /**
     * Overlay inside the report view, tinted by the night-style setting in the same way as the
     * share sheet's own overlay.
     */
    private LinearLayout lldaynighmode;

    /**
     * Does not build the view itself: isCollect's callback calls setDialogView on success, error
     * and cancel alike, so the sheet appears only once that request ends. shareDialogBean must be
     * non-null because isCollect reads its ids.
     */
    public ShareDialog(Activity context, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener, int position, OnBottomItemCallBcak onBottomItemCallBcak) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.webView = webView;
        this.shareItem = shareItem;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition = position;
        this.onBottomItemCallBcak = onBottomItemCallBcak;
        // Has to come before isCollect, which sends sessionId and token in its body.
        getSessionIdAndToken();
        isCollect();
    }

    /**
     * Notified with the new collected state after the server confirms a collect or uncollect.
     */
    private IsCollectedInterface isCollectedInterface;

    /**
     * Builds and shows the sheet right away, trusting the isCollected value already in the bean;
     * credentials are first read inside setDialogView.
     */
    public ShareDialog(Activity mContext, WebView webView, String[] shareItem,
                       ShareDialogBean shareDialogBean, MyDialogListener listener, int backPosition,
                       NewListFragement mNewListFragement, CommonWebView mWebViewh5,
                       IsCollectedInterface isCollectedInterface) {
        super(mContext, R.style.transparentFrameWindowStyle);
        this.mContext = mContext;
        this.isCollectedInterface = isCollectedInterface;
        this.webView = webView;
        this.commonWebView = mWebViewh5;
        this.shareItem = shareItem;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition = backPosition;
        this.mNewListFragement = mNewListFragement;
        // Falling back to the CommonWebView's inner WebView gives font size and the JavaScript
        // callbacks a target when only the wrapper was passed.
        if (this.webView == null) {
            if (this.commonWebView != null) {
                if (this.commonWebView.getWebview() != null) {
                    this.webView = this.commonWebView.getWebview();
                }
            }
        }
        setDialogView();
    }

    private void isCollect() {
        // Asks the server whether the current user has already collected this item, identified by
        // newsId and sourceType.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "isCollected.html");// 创建请求实例接口
        // 封装请求参数
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);

        params.addBodyParameter("sourceId", shareDialogBean.newsId);
        params.addBodyParameter("sourceType", shareDialogBean.sourceType);

        // Every request in this class goes through this helper before x.http().post, which applies
        // the https setup to the params.
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params); //配置https
        x.http().post(params1, new isCollectCallBack());
    }

    /**
     * Each of its three outcomes records a collected state and then calls setDialogView, so a
     * failed request still shows the sheet, with the collect icon unselected.
     */
    private class isCollectCallBack extends MainCallBack {

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // A reply without a data key counts as not collected; optBoolean also yields false
                // when data is neither a boolean nor the text true or false.
                if (object.has("data")) {
                    shareDialogBean.setIsCollected(object.optBoolean("data"));
                } else {
                    shareDialogBean.setIsCollected(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                shareDialogBean.setIsCollected(false);
            }
            setDialogView();
        }

        @Override
        public void onCancelled(Callback.CancelledException ex) {
            shareDialogBean.setIsCollected(false);
            setDialogView();
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            shareDialogBean.setIsCollected(false);
            setDialogView();
        }
    }

    ;

    /**
     * Inflates a new share_dialog layout on each call, so calling it again rebuilds every view,
     * the report dialog and the adapter. initView must run before initData because initData sets
     * the adapter on gvshareview.
     */
    private void setDialogView() {
        view = getLayoutInflater()
                .inflate(R.layout.share_dialog, null);

        initView();
        initData();
        // For the second constructor this is the first time credentials are loaded; for the first
        // it refreshes them.
        getSessionIdAndToken();
        super.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full-width, wrap-content window with x at 0, y set to the screen height and the menu
        // animation style; a tap outside cancels it.
        Window window = ShareDialog.super.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Hands the edited attribute object back to the dialog so the new size and offset take
        // effect before show.
        super.onWindowAttributesChanged(wl);
        super.setCanceledOnTouchOutside(true);
        super.show();
    }

    /**
     * Looks up every view in the share sheet and in the report view and routes their clicks to
     * this class's onClick. SettingDao row 1 decides the overlay tint: isNightStyle 0 gives a
     * fully transparent background, any other value a 0x99-alpha black.
     */
    private void initView() {

        try {
            SettingClass sc = new SettingDao(getContext()).queryForId(1);
            if (sc.isNightStyle == 0) {
                LinearLayout lldaynighmode1 = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (lldaynighmode1 != null) {
                    lldaynighmode1.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout lldaynighmode1 = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (lldaynighmode1 != null) {
                    lldaynighmode1.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        gvshareview = (GridView) view.findViewById(R.id.gvshareview);
        llshareview = (RelativeLayout) view.findViewById(R.id.llshareview);
        rlsharecancel = (RelativeLayout) view.findViewById(R.id.rlsharecancel);
        //dialog view
        mListrReportCode = new ArrayList<String>();
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        mDialogReport = new DialogView(mContext, mReportView);
        // Both the cancel row and the llshareview container dismiss the share sheet in onClick.
        rlsharecancel.setOnClickListener(this);
        llshareview.setOnClickListener(this);
        rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);

        // Same view id as the share sheet's overlay, but looked up in the separate report view.
        lldaynighmode = (LinearLayout) mReportView.findViewById(R.id.lldaynighmode);
        try {
            SettingClass sc = new SettingDao(mContext).queryForId(1);
            if (sc.isNightStyle == 0) {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    }

    /**
     * Fixed order for the share targets: QQ好友 at 0, QQ空间 at 1, 微信好友 at 2, 朋友圈 at 3, 新浪微博 at 4. For
     * example shareItem {"收藏", "举报"} puts 收藏 at 5 and 举报 at 6; unknown labels are skipped and a
     * repeated label adds a repeated item.
     */
    private void initData() {

        mListShareData = new ArrayList<ShareItemDataClass>();

//QQ好友
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ好友");
        mShareData.setSharePicture(R.drawable.share_qq);
        mListShareData.add(mShareData);
//QQ空间
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ空间");
        mShareData.setSharePicture(R.drawable.share_zone);
        mListShareData.add(mShareData);
//微信好友
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("微信好友");
        mShareData.setSharePicture(R.drawable.share_weixin);
        mListShareData.add(mShareData);
//朋友圈
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("朋友圈");
        mShareData.setSharePicture(R.drawable.share_pengyouquan);
        mListShareData.add(mShareData);
//新浪微博
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("新浪微博");
        mShareData.setSharePicture(R.drawable.share_weibo);
        mListShareData.add(mShareData);




        // A null or empty shareItem leaves only the five share targets.
        if (shareItem != null && shareItem.length > 0) {
            for (int i = 0; i < shareItem.length; i++) {
                if ("无图模式".equals(shareItem[i])) {
                    //无图模式
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("无图模式");
                    mShareData.setSharePicture(R.drawable.photo);
                    mListShareData.add(mShareData);
                } else if ("夜间模式".equals(shareItem[i])) {
                    //夜间模式
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("夜间模式");
                    mShareData.setSharePicture(R.drawable.light);
                    mListShareData.add(mShareData);
                } else if ("字体设置".equals(shareItem[i])) {
                    //字体设置
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("字体设置");
                    mShareData.setSharePicture(R.drawable.size_setting);
                    mListShareData.add(mShareData);
                } else if ("举报".equals(shareItem[i])) {
                    //举报
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("举报");
                    mShareData.setSharePicture(R.drawable.share_jubao);
                    mListShareData.add(mShareData);
                } else if ("收藏".equals(shareItem[i])) {
                    //收藏
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("收藏");
                    // Icon chosen from the bean at build time; with the first constructor the bean
                    // already holds the answer from isCollected.html.
                    if (shareDialogBean.isCollected) {
                        mShareData.setSharePicture(R.drawable.share_soucang_yes);
                    } else {
                        mShareData.setSharePicture(R.drawable.share_soucang_no);
                    }
                    mListShareData.add(mShareData);
                } else if ("删除".equals(shareItem[i])) {
                    //删除
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("删除");
                    mShareData.setSharePicture(R.drawable.shoot_delete_btn);
                    mListShareData.add(mShareData);
                } else if ("赞".equals(shareItem[i])) {
                    //赞
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("赞");
                    // isPraised is only read here; a later confirmed praise changes the icon in
                    // CallBack, not this flag.
                    if (shareDialogBean.isPraised) {
                        mShareData.setSharePicture(R.drawable.icon_new_zan_press);
                    } else {
                        mShareData.setSharePicture(R.drawable.icon_new_zan_bg);
                    }
                    mListShareData.add(mShareData);
                }
            }
        }

        // CommonAdapter inflates item_share for each entry and hands the row's ViewHolder and data
        // object to mHandleCallBack.
        mCommonAdapter = new CommonAdapter(mContext, mListShareData, R.layout.item_share,
                ViewHolder.class, mHandleCallBack);
        gvshareview.setAdapter(mCommonAdapter);
    }

    /**
     * Binds one grid cell and attaches its tap handler. Picture and no-picture items, and night
     * and day items, are relabelled from the current SettingDao values, so the cell shows the
     * current mode whatever label initData gave it.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(final int position, View convertView,
                           ViewGroup parent, Object holder1, Object data) {
            final ViewHolder mHolder = (ViewHolder) holder1;
            final ShareItemDataClass info = (ShareItemDataClass) data;
            mHolder.ivshare_picture.setBackgroundResource(info
                    .getSharePicture());
            mHolder.tvshare_name.setText(info.getShareName());
            try {
                SettingClass sc = new SettingDao(mContext).queryForId(1);
                // && binds tighter than ||, so the test means (non-empty and equals 有图模式) or
                // (non-empty and equals 无图模式).
                if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("有图模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("无图模式")) {
                    // isNoPic 1 shows 无图模式 with non_photo; any other value shows 有图模式 with photo.
                    if (sc.getIsNoPic() == 1) {
                        //当前是无图模式
                        mHolder.tvshare_name.setText("无图模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
                    } else {
                        //当前是有图模式
                        mHolder.tvshare_name.setText("有图模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.photo);
                    }
                }
                if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("夜间模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("日间模式")) {
                    // isNightStyle 1 shows 夜间模式 with the night icon; any other value shows 日间模式
                    // with the light icon.
                    if (sc.getIsNightStyle() == 1) {
                        //当前是夜间模式
                        mHolder.tvshare_name.setText("夜间模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.night);
                    } else {
                        //当前是日间模式
                        mHolder.tvshare_name.setText("日间模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.light);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new handler is attached on each bind and captures this row's item and grid
            // position.
            mHolder.llshare_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap is reported first with isPraise false, before the title check and
                    // before any action runs.
                    if (listener != null) {
                        listener.onClick(info, false, position);
                    }
                    String shareTitle = shareDialogBean.shareTitle;
                    // Uses shareDescription when it has text, otherwise shareContext.
                    String shareDiscribe = !TextUtils.isEmpty(shareDialogBean.shareDescription) ? shareDialogBean.shareDescription : shareDialogBean.shareContext;
                    if (TextUtils.isEmpty(shareDiscribe)) {
                    }
                    // Every action, the non-share items included, sits under this check, so an
                    // empty shareTitle ends in the toast only.
                    if (!TextUtils.isEmpty(shareTitle)) {
                        UMImage image = null;
                        // The image URL comes from shareImageUrl, then shareImgUrl, then
                        // Configs.shareImageUrl, taking the first that is non-empty.
                        String imgurl = !TextUtils.isEmpty(shareDialogBean.shareImageUrl) ? shareDialogBean.shareImageUrl : !TextUtils.isEmpty(shareDialogBean.shareImgUrl) ? shareDialogBean.shareImgUrl : Configs.shareImageUrl;
                        image = new UMImage(mContext, imgurl);
                        // A switch on a String needs a non-null name; initData gives every item
                        // one.
                        switch (info.getShareName()) {
                            case "QQ好友":
                                // The platform code is stored before sharing so the log request
                                // and the JavaScript callback can read it later: SHARE_MEDIA.QQ 3,
                                // QZONE 2, WEIXIN 1, SINA 4, WEIXIN_CIRCLE 0.
                                platform = "3";
                                SHARE_MEDIA media1 = SHARE_MEDIA.QQ;
                                shareUMeng(getShareUrl(media1), shareTitle, image, shareDiscribe, media1);
                                break;
                            case "QQ空间":
                                platform = "2";
                                SHARE_MEDIA media2 = SHARE_MEDIA.QZONE;
                                shareUMeng(getShareUrl(media2), shareTitle, image, shareDiscribe, media2);
                                break;
                            case "微信好友":
                                platform = "1";
                                SHARE_MEDIA media3 = SHARE_MEDIA.WEIXIN;
                                shareUMeng(getShareUrl(media3), shareTitle, image, shareDiscribe, media3);
                                break;
                            case "新浪微博":
                                platform = "4";
                                SHARE_MEDIA media4 = SHARE_MEDIA.SINA;
                                shareUMeng(getShareUrl(media4), shareTitle, image, shareDiscribe, media4);
                                break;
                            case "朋友圈":
                                platform = "0";
                                SHARE_MEDIA media5 = SHARE_MEDIA.WEIXIN_CIRCLE;
                                shareUMeng(getShareUrl(media5), shareTitle, image, shareDiscribe, media5);
                                break;
                            // Action items fall through here and are handled by the label chain
                            // below.
                            default:
                                break;
                        }


                        // Checked after the switch for every item; share target labels match none
                        // of these branches. The collect branch uses contains while the others
                        // need an exact label.
                        if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("赞")) {
                            //赞
                            doPraise(position);
                        } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("举报")) {
                            //举报
                            mDialogReport.show();
                        } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().contains("收藏")) {
                            //收藏
                            collect(position);
                        } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("删除")) {
                            //删除
                            deleteShootInfo(shareDialogBean.newsId);
                        } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("字体设置")) {
                            //字体设置
                            if (webView != null) {
                                // Font size works only on a page with a WebView; otherwise a toast
                                // explains that the current page does not support it.
                                Configs.showFontSizeAlert(mContext, webView);
                            } else {
                                BaseTools.getInstance().showToast(mContext, "当前页非新闻页,不支持改变字体大小");
                            }
                        } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("有图模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("无图模式")) {
                            //无图模式
                            try {
                                // Reads the row again at tap time and flips isNoPic between 1 and
                                // 0, saving it and updating this cell directly without notifying
                                // the adapter; a later rebind reads the saved value and shows the
                                // same state.
                                SettingClass sc = new SettingDao(mContext).queryForId(1);
                                if (sc.getIsNoPic() == 1) {
                                    //当前是无图模式
                                    mHolder.tvshare_name.setText("有图模式");
                                    mHolder.ivshare_picture.setImageResource(R.drawable.photo);
                                    sc.setIsNoPic(0);
                                    new SettingDao(mContext).update(sc);
                                } else {
                                    //当前是有图模式
                                    mHolder.tvshare_name.setText("无图模式");
                                    mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
                                    sc.setIsNoPic(1);
                                    new SettingDao(mContext).update(sc);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("夜间模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("日间模式")) {
                            //夜间模式
                            try {
                                // Flips isNightStyle between 1 and 0, saving it with id forced to
                                // 1, then updates the cell and retints the share sheet's overlay
                                // found through the dialog's own findViewById.
                                SettingClass sc = new SettingDao(mContext).queryForId(1);
                                if (sc.getIsNightStyle() == 1) {
                                    //当前是夜间模式，切换为日间模式
                                    sc.setId(1);
                                    sc.setIsNightStyle(0);
                                    new SettingDao(mContext).update(sc);

                                    mHolder.tvshare_name.setText("日间模式");
                                    mHolder.ivshare_picture.setImageResource(R.drawable.light);
                                    ((LinearLayout) ShareDialog.this.findViewById(R.id.lldaynighmode)).setBackgroundColor(Color.parseColor("#00000000"));
                                } else {
                                    //当前是日间模式，切换为夜间模式
                                    sc.setId(1);
                                    sc.setIsNightStyle(1);
                                    new SettingDao(mContext).update(sc);

                                    mHolder.tvshare_name.setText("夜间模式");
                                    mHolder.ivshare_picture.setImageResource(R.drawable.night);
                                    ((LinearLayout) ShareDialog.this.findViewById(R.id.lldaynighmode)).setBackgroundColor(Color.parseColor("#99000000"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Reached for any item, share or action, when shareTitle is empty.
                        ToastUtils.showLong("分享标题不能为空");
                    }
                }
            });
        }
    };

    /**
     * Picks the bean's per-platform URL for the target and falls back to shareUrl when it is
     * empty. For example WEIXIN with an empty getShareUrlWx gives shareUrl; media outside the five
     * listed cases always get shareUrl.
     */
    private String getShareUrl(SHARE_MEDIA platform) {
        String ssu = "";
        switch (platform) {
            case QQ:
                if (shareDialogBean != null) {
                    if (!TextUtils.isEmpty(shareDialogBean.getShareUrlQQ())) {
                        ssu = shareDialogBean.getShareUrlQQ();
                    } else {
                        ssu = shareDialogBean.shareUrl;
                    }
                } else {
                    ssu = shareDialogBean.shareUrl;
                }
                break;
            case QZONE:
                if (shareDialogBean != null) {
                    if (!TextUtils.isEmpty(shareDialogBean.getShareUrlQzone())) {
                        ssu = shareDialogBean.getShareUrlQzone();
                    } else {
                        ssu = shareDialogBean.shareUrl;
                    }
                } else {
                    ssu = shareDialogBean.shareUrl;
                }
                break;
            case WEIXIN:
                if (shareDialogBean != null) {
                    if (!TextUtils.isEmpty(shareDialogBean.getShareUrlWx())) {
                        ssu = shareDialogBean.getShareUrlWx();
                    } else {
                        ssu = shareDialogBean.shareUrl;
                    }
                } else {
                    ssu = shareDialogBean.shareUrl;
                }
                break;
            case WEIXIN_CIRCLE:
                if (shareDialogBean != null) {
                    if (!TextUtils.isEmpty(shareDialogBean.getShareUrlWxMoments())) {
                        ssu = shareDialogBean.getShareUrlWxMoments();
                    } else {
                        ssu = shareDialogBean.shareUrl;
                    }
                } else {
                    ssu = shareDialogBean.shareUrl;
                }
                break;
            case SINA:
                if (shareDialogBean != null) {
                    if (!TextUtils.isEmpty(shareDialogBean.getShareUrlWeibo())) {
                        ssu = shareDialogBean.getShareUrlWeibo();
                    } else {
                        ssu = shareDialogBean.shareUrl;
                    }
                } else {
                    ssu = shareDialogBean.shareUrl;
                }
                break;
            default:
                ssu = shareDialogBean.shareUrl;
                break;
        }

        return ssu;
    }


    /**
     * Holder type passed to CommonAdapter; handle casts the holder object to it and uses these
     * three views.
     */
    public static class ViewHolder {
        LinearLayout llshare_item;
        ImageView ivshare_picture;
        TextView tvshare_name;
    }

    //成功回调
    public interface MyDialogListener {
        /**
         * isPraise is false for the tap notice sent from each cell, and true for the follow-up
         * sent after the server confirms a praise or collect, which carries a new item named 赞 or
         * 收藏 and backPosition.
         */
        void onClick(ShareItemDataClass data, Boolean isPraise, int position);
    }

    /**
     * Loads user row 1 and copies its session id and token, turning empty values into "". If the
     * query or a getter throws, the exception is caught and both fields keep their earlier values.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao ud = new UserDao(mContext);
            user = ud.queryForId(1);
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
     * Each report option toggles its own code and selection state, with at most three selected.
     * For example with codes 1, 2 and 3 selected, tapping an unselected rlTypos does nothing,
     * while tapping the selected rladvertisement removes "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rladvertisement:
                if (mListrReportCode.size() != 3 || rladvertisement.isSelected()) {
                    if (rladvertisement.isSelected()) {
                        rladvertisement.setSelected(false);
                        mListrReportCode.remove("1");
                        break;
                    } else {
                        rladvertisement.setSelected(true);
                        mListrReportCode.add("1");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlobsolete:
                if (mListrReportCode.size() != 3 || rlobsolete.isSelected()) {
                    if (rlobsolete.isSelected()) {
                        rlobsolete.setSelected(false);
                        mListrReportCode.remove("2");
                        break;
                    } else {
                        rlobsolete.setSelected(true);
                        mListrReportCode.add("2");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlrepeat:
                if (mListrReportCode.size() != 3 || rlrepeat.isSelected()) {
                    if (rlrepeat.isSelected()) {
                        rlrepeat.setSelected(false);
                        mListrReportCode.remove("3");
                        break;
                    } else {
                        rlrepeat.setSelected(true);
                        mListrReportCode.add("3");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlTypos:
                if (mListrReportCode.size() != 3 || rlTypos.isSelected()) {
                    if (rlTypos.isSelected()) {
                        rlTypos.setSelected(false);
                        mListrReportCode.remove("4");
                        break;
                    } else {
                        rlTypos.setSelected(true);
                        mListrReportCode.add("4");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlObscene:
                if (mListrReportCode.size() != 3 || rlObscene.isSelected()) {
                    if (rlObscene.isSelected()) {
                        rlObscene.setSelected(false);
                        mListrReportCode.remove("5");
                        break;
                    } else {
                        rlObscene.setSelected(true);
                        mListrReportCode.add("5");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlTitleexaggeration:
                if (mListrReportCode.size() != 3 || rlTitleexaggeration.isSelected()) {
                    if (rlTitleexaggeration.isSelected()) {
                        rlTitleexaggeration.setSelected(false);
                        mListrReportCode.remove("6");
                        break;
                    } else {
                        rlTitleexaggeration.setSelected(true);
                        mListrReportCode.add("6");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlErropointview:
                if (mListrReportCode.size() != 3 || rlErropointview.isSelected()) {
                    if (rlErropointview.isSelected()) {
                        rlErropointview.setSelected(false);
                        mListrReportCode.remove("7");
                        break;
                    } else {
                        rlErropointview.setSelected(true);
                        mListrReportCode.add("7");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlopposedfact:
                if (mListrReportCode.size() != 3 || rlopposedfact.isSelected()) {
                    if (rlopposedfact.isSelected()) {
                        rlopposedfact.setSelected(false);
                        mListrReportCode.remove("8");
                        break;
                    } else {
                        rlopposedfact.setSelected(true);
                        mListrReportCode.add("8");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlContentformaterror:
                if (mListrReportCode.size() != 3 || rlContentformaterror.isSelected()) {
                    if (rlContentformaterror.isSelected()) {
                        rlContentformaterror.setSelected(false);
                        mListrReportCode.remove("9");
                        break;
                    } else {
                        rlContentformaterror.setSelected(true);
                        mListrReportCode.add("9");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlArticlesuspectedplagiarism:
                if (mListrReportCode.size() != 3 || rlArticlesuspectedplagiarism.isSelected()) {
                    if (rlArticlesuspectedplagiarism.isSelected()) {
                        rlArticlesuspectedplagiarism.setSelected(false);
                        mListrReportCode.remove("10");
                        break;
                    } else {
                        rlArticlesuspectedplagiarism.setSelected(true);
                        mListrReportCode.add("10");
                        break;
                    }
                } else {
                    break;
                }
            case R.id.rlArticlequalitydifference:
                if (mListrReportCode.size() != 3 || rlArticlequalitydifference.isSelected()) {
                    if (rlArticlequalitydifference.isSelected()) {
                        rlArticlequalitydifference.setSelected(false);
                        mListrReportCode.remove("11");
                        break;
                    } else {
                        rlArticlequalitydifference.setSelected(true);
                        mListrReportCode.add("11");
                        break;
                    }
                } else {
                    break;
                }
            // Joins the selected codes in selection order into a comma-terminated string. Without
            // a session BaseTools first obtains one and mInterface sends the report; otherwise it
            // is sent straight away.
            case R.id.btreportsubmit:
                if (mListrReportCode.size() == 0) {
                    BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
                    break;
                }
                String codeStr = "";
                for (int i = 0; i < mListrReportCode.size(); i++) {
                    codeStr += mListrReportCode.get(i) + ",";
                }
                reportCodeTemp = codeStr;
                if (TextUtils.isEmpty(sessionId)) {
                    BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                    break;
                } else {
                    getReportNews(codeStr);
                    break;
                }
            // Closes only the report dialog; the share sheet stays open.
            case R.id.rlclosedialog:
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                break;
            case R.id.rlsharecancel:
                ShareDialog.super.dismiss();
                break;
            case R.id.llshareview:
                ShareDialog.super.dismiss();
                break;
        }
    }

    /**
     * Clears the selection state of all eleven report options; it runs together with clearing
     * mListrReportCode so the views and the list agree.
     */
    private void setReportSelectFalse() {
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

    //举报
    private void getReportNews(String codeStr) {
        // Posts the report with empty content and type "0" for the item's newsId; CallBack flag 3
        // handles the reply, and its position -1 is never read on that path.
        RequestParams params = new RequestParams(
                Net.INSTANCE.getURL() + "/commentReport.html");// 创建请求实例接口
        // 封装请求参数
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("content",
                "");
        params.addBodyParameter("sourceId",
                shareDialogBean.newsId); //文章id
        params.addBodyParameter("type", "0");
        params.addBodyParameter("sourceType",
                shareDialogBean.sourceType); //文章sourceType
        params.addBodyParameter("reportCodes", codeStr);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);  //配置https
        x.http().post(params1, new CallBack(3, -1));
    }

    //赞
    private void doPraise(int position) {
        // Unlike the other requests this sends informationId as sourceId, plus the bean's userId
        // and title; flag 1 with the grid position lets CallBack change that cell's icon.
        RequestParams params = new RequestParams(
                Net.INSTANCE.getURL() + "/doPraise.html");// 创建请求实例接口
        // 封装请求参数
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("userId", shareDialogBean.userId);
        params.addBodyParameter("title", shareDialogBean.shareTitle);// 标题
        params.addBodyParameter("type", "0");
        params.addBodyParameter("sourceId",
                shareDialogBean.informationId); //文章id
        params.addBodyParameter("sourceType",
                shareDialogBean.sourceType); //文章sourceType
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);  //配置https
        x.http().post(params1, new CallBack(1, position));
    }

    //收藏
    private void collect(int position) {
        // The request type comes from the current isCollected value; the local flag is flipped
        // only when CallBack sees a confirmed reply.
        RequestParams params = new RequestParams(
                Net.INSTANCE.getURL() + "collect.html");// 创建请求实例接口
        // 封装请求参数
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        if (shareDialogBean.isCollected) {
            params.addBodyParameter("type", "0");//0 取消收藏    1添加收藏
        } else {
            params.addBodyParameter("type", "1");//0 取消收藏    1添加收藏
        }
        params.addBodyParameter("title", shareDialogBean.shareTitle);// 标题
        params.addBodyParameter("sourceId", shareDialogBean.newsId);
        params.addBodyParameter("sourceType",
                shareDialogBean.sourceType); //文章sourceType
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);  //配置https
        x.http().post(params1, new CallBack(2, position));
    }

    //分享log
    private void sendShareLogServer() {
        // Reads the user row again instead of using the cached fields, and sends the platform code
        // stored at tap time together with the location held in Configs.
        UserDao ud = new UserDao(mContext);
        UserClass user = ud.queryForId(1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Configs.appId);
        params.put("v", "1");
        params.put("sessionId", user.getSessionId());
        params.put("token", user.getToken());
        params.put("platform", platform);
        params.put("sourceId", shareDialogBean.newsId);
        params.put("sourceType", shareDialogBean.sourceType);
        params.put("place", Configs.place); // 定位
        params.put("lat", Configs.lat);
        params.put("lng", Configs.lng);
        HttpHelper.getInstance().post(null,
                Net.INSTANCE.getURL() + "shareLog.html", params, new HttpCallBack<ShareLogDataClass>() {
                    @Override
                    public void onSuccess(ShareLogDataClass result) {
                        // Every success branch reports isOk true to the page; a non-empty point
                        // value shows the points dialog instead of the plain toast. A failed
                        // request only reaches the base handler and the page is not called.
                        if ("0".equals(result.code)) {
                            if (result.data != null && !TextUtils.isEmpty(result.data.point)) {
                                //分享成功
                                UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", result.data.point);
                                shareCallBackToH5(true, "");
                            } else {
                                shareCallBackToH5(true, "分享成功");
                            }

                        } else {
                            shareCallBackToH5(true, "分享成功");
                        }
                    }

                    @Override
                    public void onFailure(String errormsg) {
                        super.onFailure(errormsg);
                    }

                    @Override
                    public void onFinished() {
                    }
                });

    }

    //调起分享
    private void shareUMeng(String shareUrl, String shareTitle, UMImage image, String shareDiscribe, SHARE_MEDIA platform) {
        // Builds a web link share with title, thumbnail and description.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDiscribe);//描述
        // Sharing runs only when the SHARE_AUTHORIZE preference is true, defaulting to false;
        // Umeng settings are initialised right before each share.
        boolean isOpenUmengShare = (boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
        if (isOpenUmengShare) {
            XinhualongApplication.getInstance().initUmengSetting();
            new ShareAction(mContext)
                    .withMedia(web)
                    .setPlatform(platform)
                    .setCallback(umShareListener)
                    .share();
        } else {
            BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
        }


    }

    /**
     * Only onResult closes the sheet, and it logs the share first; errors and cancels just show a
     * toast and leave the sheet open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            sendShareLogServer();
            ShareDialog.super.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BaseTools.getInstance().showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseTools.getInstance().showToast(mContext, "分享取消");
        }
    };

    /**
     * Shows msg as a toast when non-empty, then on the UI thread calls the page's
     * cq_callBack_share with 1 for success or 0 otherwise and the platform code, then reloads the
     * page. For example a WEIXIN success loads javascript:cq_callBack_share(1,1).
     */
    public void shareCallBackToH5(final Boolean isOk, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            BaseTools.getInstance().showToast(mContext, msg);
        }

        if (isOk) {
            if (webView != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:cq_callBack_share(1," + platform + ")");
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                });
            }
        } else {
            if (webView != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:cq_callBack_share(0," + platform + ")");
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                });
            }
        }

    }

    //call back
    private class CallBack extends MainCallBack {
        /**
         * Selects how the reply is parsed: 1 praise, 2 collect, 3 report, 4 share log.
         */
        private int flag = 0;
        /**
         * Grid index of the tapped item, used to swap its icon after a praise or collect succeeds.
         */
        private int position = -1;

        public CallBack(int flag, int position) {
            this.flag = flag;
            this.position = position;
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
            // Cancel and error give the same generic toast for all flags and change no state.
            BaseTools.getInstance().showToast(mContext, "获取数据失败");
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            BaseTools.getInstance().showToast(mContext, "获取数据失败");
        }

        @Override
        public void onMySuccess(String result) {
            // On code "0" the praise icon at the grid position is set and the adapter refreshed; a
            // non-empty point value shows the points dialog instead of the toast. Otherwise the
            // server msg is shown, or Configs.INTENT_ERROR when that is empty.
            if (flag == 1) {
                //点赞
                DoPraiseDataClass mDoPraiseData = new DoPraiseDataClass();
                mDoPraiseData.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(mDoPraiseData.code) && mDoPraiseData.code.equals("0")) {
                    if (mDoPraiseData.data != null && !TextUtils.isEmpty(mDoPraiseData.data.point)) {
                        //点赞成功
                        UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", mDoPraiseData.data.point);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "点赞成功");
                    }

                    //change icon
                    mListShareData.get(position).setSharePicture(R.drawable.icon_new_zan_press);
                    mCommonAdapter.notifyDataSetChanged();

                    if (listener != null) {
                        ShareItemDataClass sidc = new ShareItemDataClass();
                        sidc.setShareName("赞");
                        listener.onClick(sidc, true, backPosition);
                    }

                } else if (!TextUtils.isEmpty(mDoPraiseData.msg)) {
                    BaseTools.getInstance().showToast(
                            mContext, mDoPraiseData.msg);
                } else {
                    BaseTools.getInstance().showToast(
                            mContext, Configs.INTENT_ERROR);
                }
            } else if (flag == 2) {
                //收藏
                CollectedDataClass mCollectedData = new CollectedDataClass();
                // A data value of true means the server accepted the change, so the bean flag is
                // flipped; false only shows 已收藏 and leaves every state as it was.
                mCollectedData.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(mCollectedData.code) && mCollectedData.code.equals("0")) {

                    if (mCollectedData.data) {
                        shareDialogBean.isCollected = !shareDialogBean.isCollected;

                        if (isCollectedInterface != null) {
                            isCollectedInterface.callBackIsCollected(shareDialogBean.isCollected);
                        }

                        // This String shadows the int field flag: "1" after collecting, "0" after
                        // uncollecting, and it is passed to the page's cq_callBack_collect.
                        String flag = "0";
                        if (shareDialogBean.isCollected) {
                            flag = "1";
                            //change icon
                            mListShareData.get(position).setSharePicture(R.drawable.share_soucang_yes);
                            BaseTools.getInstance().showToast(
                                    mContext, "收藏成功");
                        } else {
                            //change icon
                            mListShareData.get(position).setSharePicture(R.drawable.share_soucang_no);
                            BaseTools.getInstance().showToast(
                                    mContext, "取消收藏");
                        }
                        if (webView != null) {
                            webView.loadUrl("javascript:cq_callBack_collect(" + flag + ",)");
                        }
                        mCommonAdapter.notifyDataSetChanged();

                        if (listener != null) {
                            ShareItemDataClass sidc = new ShareItemDataClass();
                            sidc.setShareName("收藏");
                            listener.onClick(sidc, true, backPosition);
                        }

                    } else {
                        BaseTools.getInstance().showToast(
                                mContext, "已收藏");
                    }
                } else if ((Configs.WANT_LOGIN_CODE + "").equals(mCollectedData.code)) {
                    // The login-required code closes the sheet and opens LoginActivity.
                    ShareDialog.super.dismiss();
                    Intent mIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(mIntent);
                } else {
                    BaseTools.getInstance().showToast(
                            mContext, mCollectedData.msg);
                }
            } else if (flag == 3) {
                //举报
                CollectedDataClass mCollectedData = new CollectedDataClass();
                // A successful report clears the codes and option states and closes the report
                // dialog, leaving the share sheet open; a failure keeps the selections so the user
                // can resubmit.
                mCollectedData.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(mCollectedData.code) && mCollectedData.code.equals("0")) {
                    mListrReportCode.clear();
                    setReportSelectFalse();
                    // 举报成功
                    BaseTools.getInstance().showToast(mContext, "举报成功");
                    if (mDialogReport != null && mDialogReport.isShowing()) {
                        mDialogReport.dismiss();
                    }
                } else if (!TextUtils.isEmpty(mCollectedData.msg)) {
                    BaseTools.getInstance().showToast(mContext, mCollectedData.msg);
                } else {
                    BaseTools.getInstance().showToast(mContext, "举报失败");
                }
            } else if (flag == 4) {
                ShareLogDataClass sldc = new ShareLogDataClass();
                sldc.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(sldc.code) && sldc.code.equals("0")) {
                    if (sldc.data != null && !TextUtils.isEmpty(sldc.data.point)) {
                        //分享成功
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", sldc.data.point);
                    }

                } else {
                    if (sldc.data != null && !TextUtils.isEmpty(sldc.data.point)) {
                        //分享成功
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", sldc.data.point);
                    }

                }
            }
        }

    }

    /**
     * Interface with one method taking the collected state; the first constructor stores an
     * instance of it.
     */
    public static interface OnBottomItemCallBcak {
        void bottomitem(boolean isCollected);
    }

    //删除我的随手拍
    private void deleteShootInfo(String id) {
        // Deletes the item whose id is passed in; the grid handler passes the bean's newsId.
        RequestParams params = new RequestParams(
                Net.INSTANCE.getURL() + "/shootInfoRemove.html");// 创建请求实例接口
        // 封装请求参数
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);  //配置https
        x.http().post(params1, new CallBackDeleteShootInfo());
    }

    //删除我的随手拍
    private class CallBackDeleteShootInfo extends MainCallBack {
        /**
         * On code "0" it shows a toast, dismisses the sheet and refreshes the list:
         * mNewListFragement when one was given, otherwise the static
         * HomePagerReadilyShootFragement and MyReadilyShootActivity instances. Any other code
         * produces no feedback.
         */
        @Override
        public void onMySuccess(String result) {
            DeleteShootInfoDataClass mDelete = new DeleteShootInfoDataClass();
            mDelete.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(mDelete.code) && mDelete.code.equals("0")) {
                BaseTools.getInstance().showToast(mContext, "删除我的随手拍成功");
                ShareDialog.this.dismiss();
                if (mNewListFragement != null) {
                    mNewListFragement.refreshShootList("2", null);
                } else {
                    HomePagerReadilyShootFragement.instance.refreshShootList();
                    MyReadilyShootActivity.instance.refreshShootList();
                }

            }
        }
    }

}
