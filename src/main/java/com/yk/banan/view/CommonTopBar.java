/*
 * A custom title bar for a web-view detail screen. It inflates a header with back, close, title
 * and a right-hand more/share control, and routes taps on them to page navigation and a share
 * sheet. The host must call setData first to hand over the web view, list item, fragment and
 * bottom comment view, because back and share handling read those references. Later, page-driven
 * calls (setTopBarConfig, setTopRightConfig, setTitle, takeOverShareConfigByJs) adjust visibility,
 * title and share content. On a share tap the bar picks menu entries from the item's type and the
 * community id, fills a shared ShareDialogBean from the item and from a detail request whose reply
 * lands in CallBack, and opens the dialog through BaseTools.
 */
package com.yk.banan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.ValueCallback;
import com.yk.banan.R;
import com.yk.banan.activity.ShareDialog;
import com.yk.banan.common.ActContainer;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.InfomationDetailDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.ShareItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.interfacer.IsCollectedInterface;
import com.yk.banan.mall.vo.index.GoodsDetail;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.TopBarConfig;
import com.yk.banan.webview.model.TopRightConfig;
import com.yk.banan.webview.model.WebViewIntentParam;
import com.yk.banan.webview.view.CommonWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for the header controls and as the IsCollectedInterface passed to
 * the share dialog, so the dialog can report collect state back here.
 */
public class CommonTopBar extends LinearLayout implements View.OnClickListener, IsCollectedInterface {
    /**
     * Read when the share bean is built; set by setBusinessDetail, setCollect, callBackIsCollected
     * and the detail reply.
     */
    public boolean isCollected;//是否收藏
    /**
     * Set by setBusinessDetail and the detail reply, and copied into the share bean before each
     * dialog opens.
     */
    public boolean isPraised;//是否点赞

    private LinearLayout ll_back, lltopbar;
    private TextView tv_close, tv_top_title, tv_right;
    private ImageView iv_back;
    private ImageView img_top_title;//头部标题
    private Context context;
    private InfomationDetailDataClass dc;
    private ImageView tv_main_search;
    private View view;
    /**
     * Compared only in the source type "4" branches to choose between two entry lists; while it is
     * empty, those branches leave the list empty.
     */
    private String flag = "";
    /**
     * Shared by every share path: setShareDialogBean and takeOverShareConfigByJs replace it
     * wholesale, while showShareDialogs and CallBack write it field by field.
     */
    private ShareDialogBean shareDialogBean = new ShareDialogBean();
    /**
     * Sent as the sourceType of a mall goods share.
     */
    private static final String MALL_INTEGRAL = "24";
    /**
     * A non-empty value makes the share paths use the reading-options list instead of the
     * item-type rules.
     */
    private String communityId;
    /**
     * Consulted only by showShareDialogs when a community id is set, where it decides whether the
     * last report entry is kept.
     */
    private boolean showReport = true;
    /**
     * Taken from the fragment's activity in setData; its "source" and "goodsDetail" extras steer
     * showShareDialogs.
     */
    private Intent intent;
    private CommentBottomView mCommentBottomView;
    private CommonWebView commonWebView;
    private View tv_split_line;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private X5Fragment x5fragment;
    /**
     * When true, a share tap skips the intent branches and the detail request and uses the bean
     * supplied through takeOverShareConfigByJs.
     */
    private boolean takeOverShareConfigByJs = false;//由js控制分享内容

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * This is the only constructor, so the bar is created by layout inflation. The context must be
     * an Activity, because the click handlers cast it to one.
     */
    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Recorded by setThemeConfig; the drawing there uses the parameter rather than this field.
     */
    boolean isBlackTheme = false;

    private void init() {

        // Inflated with no parent and then added as this layout's single child at the end of init.
        view = LayoutInflater.from(context).inflate(R.layout.all_top, null);
        tv_split_line = view.findViewById(R.id.tv_split_line);
        lltopbar = view.findViewById(R.id.lltopbar);
        ll_back = view.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tv_top_title = view.findViewById(R.id.tv_top_title);
        // Stays hidden until setData, setTitle or setTopBarConfig supplies a title.
        tv_top_title.setVisibility(View.INVISIBLE);
        tv_main_search = view.findViewById(R.id.tv_main_search);
        img_top_title = view.findViewById(R.id.img_top_title);
        tv_right = view.findViewById(R.id.tv_right);
        tv_main_search.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_right.setText("");
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse1);
        ImageSpan imgSpan = new ImageSpan(getContext(), bm);
        //sps里面将包含的字符串"icon"用imgSpan代替,然后使用TextView展示
        SpannableString sps = new SpannableString("icon");
        // The span covers all four characters of "icon", so the right text view shows only the
        // ellipse bitmap; setThemeConfig swaps the bitmap in the same way.
        sps.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_right.setText(sps);
        iv_back = view.findViewById(R.id.iv_back);
        addView(view);
    }

    /**
     * Stores a preloaded detail, then copies its praise count into the list item and its flags
     * into the public fields. Any exception, for example from an unset list item or an empty data
     * block, is printed and the remaining copies are skipped.
     */
    public void setBusinessDetail(InfomationDetailDataClass dc) {
        try {
            this.dc = dc;
            mNewListInfo.setPriseCount(dc.data.praiseCount);
            isCollected = this.dc.data.isCollected;
            isPraised = this.dc.data.isPraised;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // tv_main_search and tv_right share one handler. setTopRightConfig gives tv_right its own
        // listener, after which taps on it no longer reach this switch.
        switch (v.getId()) {
            case R.id.ll_back:
                onBack();
                break;
            case R.id.tv_close:
                // Removes the activity from the shared container before finishing with RESULT_OK,
                // so the container's list no longer holds it.
                ActContainer.getInstance().removeActivity((Activity) context);
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
                break;
            case R.id.tv_main_search:
            case R.id.tv_right:
                showShareDialogs();
                break;
        }
    }

    private void showShareDialogs() {
        // A page-supplied bean bypasses the intent branches and the detail request.
        if (takeOverShareConfigByJs) {
            openShareDialogWhenTakeOverByJs();
            return;
        }

        // For these two sources setData turned tv_right into a done label, so a tap here acts as a
        // back press on the fragment instead of sharing.
        if ("finish".equals(intent.getStringExtra("source")) || "ExchangeRecordsAdapter".equals(intent.getStringExtra("source"))) {
            x5fragment.onBackPressed();
        } else if (intent.hasExtra("source") && "mall".equals(intent.getStringExtra("source").trim()) && intent.hasExtra("goodsDetail")) {
            GoodsDetail goodsDetail = (GoodsDetail) Objects.requireNonNull(intent.getExtras()).getSerializable("goodsDetail");
            ShareDialogBean bean = new ShareDialogBean();
            String shareImgUrl = TextUtils.isEmpty(goodsDetail.getShareImg()) ? Configs.shareImageUrl : goodsDetail.getShareImg();
            bean.shareUrl = goodsDetail.getShareUrl();
            bean.shareImageUrl = shareImgUrl;
            bean.shareTitle = goodsDetail.getShareTitle();
            bean.shareContext = goodsDetail.getShareContent();
            bean.sourceType = MALL_INTEGRAL;
            bean.newsId = goodsDetail.getGoodsId();
            BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), null, bean, shareListener, 0, null,
                    commonWebView, this);
        } else {
            // Starts empty, so any type not matched below reaches the dialog with zero entries.
            String[] shareItems = new String[0];
            if (TextUtils.isEmpty(communityId)) {
                // contextType "5" takes precedence over every source type.
                if (mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")) {
                    shareItems = new String[]{"赞", "收藏", "举报"};
                } else {
                    if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("4")) {
                        // For source type "4" the flag picks the list; any other flag value keeps
                        // the list empty.
                        if ("MyShoot".equals(flag)) {
                            shareItems = new String[]{"赞", "举报"};
                        } else if ("我的随手拍".equals(flag)) {
                            shareItems = new String[]{"删除", "举报"};
                        }
                    } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && (mNewListInfo.getSourceType().equals("2") || mNewListInfo.getSourceType().equals("6")) && !TextUtils.isEmpty(communityId)) {
                        shareItems = new String[]{"举报"};
                    } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("1")) {
                        // Source type "1" is the only case with five entries, ending in the
                        // collect entry.
                        shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报", "收藏"};
                    } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && (mNewListInfo.getSourceType().equals("6") || mNewListInfo.getSourceType().equals("19"))) {

                        shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};

                    }

                }
            } else {
                // With a community id the type checks are skipped, and showReport false drops the
                // trailing report entry.
                shareItems = showReport ? new String[]{"无图模式", "夜间模式", "字体设置", "举报"} : new String[]{"无图模式", "夜间模式", "字体设置"};

            }

            // The flags are copied just before the dialog opens, so they reflect the latest
            // setCollect call, callback or detail reply.
            shareDialogBean.isPraised = isPraised;
            shareDialogBean.isCollected = isCollected;
            // From here on mNewListInfo must be non-null; its id and source type identify the item
            // to the dialog.
            shareDialogBean.newsId = mNewListInfo.getId();//详情的ID

            shareDialogBean.sourceType = mNewListInfo.getSourceType();//类型

            // getData only starts a request, and its reply arrives later in CallBack. The
            // fallbacks below therefore fill the bean from the list item before the dialog opens,
            // and a later reply may overwrite those values.
            getData();
            // Image priority: a value already in the bean, then the item's share image, then the
            // first entry of its comma-separated images, then the configured default. Example:
            // with no share image and images "a.jpg,b.jpg", the bean gets "a.jpg".
            if (TextUtils.isEmpty(shareDialogBean.shareImageUrl)) {
                if (!TextUtils.isEmpty(mNewListInfo.shareImgUrl)) {
                    shareDialogBean.shareImageUrl = mNewListInfo.shareImgUrl;
                } else if (!TextUtils.isEmpty(mNewListInfo.images)) {
                    String shareImgUrl = TextUtils.isEmpty(mNewListInfo.images) ? Configs.shareImageUrl : mNewListInfo.images.split(",")[0];
                    shareDialogBean.shareImageUrl = shareImgUrl;
                } else {
                    shareDialogBean.shareImageUrl = Configs.shareImageUrl;
                }
            }
            // Each remaining field is filled only while it is still empty, so values from
            // setShareDialogBean or an earlier reply take precedence.
            if (TextUtils.isEmpty(shareDialogBean.shareTitle)) {
                shareDialogBean.shareTitle = !TextUtils.isEmpty(mNewListInfo.shareTitle) ? mNewListInfo.shareTitle : mNewListInfo.title;
            }
            if (TextUtils.isEmpty(shareDialogBean.shareUrl)) {
                shareDialogBean.shareUrl = mNewListInfo.shareUrl;
            }

            if (TextUtils.isEmpty(shareDialogBean.shareDescription)) {
                shareDialogBean.shareDescription = !TextUtils.isEmpty(mNewListInfo.descs) ? mNewListInfo.descs : mNewListInfo.synopsis;
            }

            // Passes this bar as the IsCollectedInterface, so collect changes made in the dialog
            // come back through callBackIsCollected.
            BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), shareItems, shareDialogBean, shareListener, 0, null,
                    commonWebView, this);

        }
    }

    /**
     * Applies the same entry rules as showShareDialogs with two differences: type "6" without a
     * community id gets no entries, and the community case always includes report. A "finish"
     * source closes every tracked activity instead of sharing.
     */
    private void openShareDialogWhenTakeOverByJs() {
        if ("finish".equals(x5fragment.getActivity().getIntent().getStringExtra("source"))) {
            ActContainer.getInstance().finishAllActivity();
        } else {
            String[] shareItems = new String[0];
            if (TextUtils.isEmpty(communityId)) {
                if (mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")) {
                    shareItems = new String[]{"赞", "收藏", "举报"};
                } else {
                    if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("4")) {
                        if ("MyShoot".equals(flag)) {
                            shareItems = new String[]{"赞", "举报"};
                        } else if ("我的随手拍".equals(flag)) {
                            shareItems = new String[]{"删除", "举报"};
                        }
                    } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && (mNewListInfo.getSourceType().equals("2") || mNewListInfo.getSourceType().equals("6")) && !TextUtils.isEmpty(communityId)) {
                        shareItems = new String[]{"举报"};
                    } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("1")) {
                        shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报", "收藏"};
                    } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("19")) {
                        shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};
                    }

                }
            } else {
                shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};
            }

            // The page's bean is used as given. getShareValue fills a new bean, using the stored
            // detail dc, only when none was supplied.
            if (shareDialogBean == null) {
                shareDialogBean = new ShareDialogBean();
                BaseTools.getInstance().getShareValue(shareItems, dc, mNewListInfo, shareDialogBean);
            }
            BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), shareItems, shareDialogBean, shareListener, 0, null,
                    commonWebView, this);
        }


    }

    /**
     * 点击返回键功能
     */
    public void onBack() {
       //判断是不是用js重写按返回键
        if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getType()) && mNewListInfo.getType().trim().equals("99")) {
            // Type "99" pages handle back themselves. Offline, the activity is simply removed and
            // finished; online, the page's appReturn function is called without checking that it
            // exists.
            if (!BaseTools.getInstance().isNetworkOK(context)) {
                ActContainer.getInstance().removeActivity((Activity) context);
                ((Activity) context).finish();
            } else {
                commonWebView.loadUrl("javascript:appReturn();");
            }

        } else if (commonWebView != null && commonWebView.canGoBack()) {
            // Asks the page whether appReturn exists, and the answer comes back as a string.
            // "true" hands back handling to the page. Any other non-empty answer steps the web
            // history back and reveals the close button, and an empty answer does nothing.
            commonWebView.getWebview().evaluateJavascript("javascript:typeof appReturn =='function'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("true")) {
                            commonWebView.loadUrl("javascript:appReturn()");

                        } else {
                            commonWebView.goBack();
                            tv_close.setVisibility(View.VISIBLE);

                        }
                    }

                }
            });

        } else {
            // With no history left, the same check decides between the page's appReturn and
            // closing the screen. Closing hides the close button, pauses the web view, removes the
            // activity from the container and finishes it with RESULT_OK. This branch needs
            // commonWebView to be set.
            commonWebView.getWebview().evaluateJavascript("javascript:typeof appReturn =='function'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("true")) {
                            commonWebView.loadUrl("javascript:appReturn()");

                        } else {
                            findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
                            commonWebView.onPause();
                            ActContainer.getInstance().removeActivity((Activity) context);
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            ((Activity) context).finish();
                        }

                    }

                }
            });


        }
    }

    /**
     * Takes effect on the next share tap, and only when a community id is set.
     */
    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }


    /**
     * Replaces the shared bean. showShareDialogs then keeps its non-empty fields and fills only a
     * blank image, title, URL or description before opening.
     */
    public void setShareDialogBean(ShareDialogBean shareDialogBean) {
        this.shareDialogBean = shareDialogBean;
    }

    /**
     * After this call every share tap goes through openShareDialogWhenTakeOverByJs, because
     * nothing in this class sets the flag back to false.
     */
    public void takeOverShareConfigByJs(ShareDialogBean shareDialogBean) {
        this.shareDialogBean = shareDialogBean;
        takeOverShareConfigByJs = true;
    }

    public void setCollect(Boolean isCollected) {
        this.isCollected = isCollected;
    }


    /**
     * Must run before any tap, since it stores the references that back and share handling use.
     * The intent is read from the fragment's activity, so the fragment must be attached. With a
     * null param only the references are stored and the bar keeps its current look.
     */
    public void setData(WebViewIntentParam param, CommonWebView commonWebView, NewListItemDataClass.NewListInfo mNewListInfo, X5Fragment x5fragment, CommentBottomView mCommentBottomView) {
        this.commonWebView = commonWebView;
        this.mCommentBottomView = mCommentBottomView;
        this.mNewListInfo = mNewListInfo;
        this.x5fragment = x5fragment;
        this.intent = x5fragment.getActivity().getIntent();
        if (param == null) return;
        communityId = param.communityId;
        // A non-empty top title is shown; otherwise the title stays hidden.
        if (!TextUtils.isEmpty(param.getTitleTop())) {//头部标题
            if ("积分任务".equals(param.getTitleTop())) {
                tv_top_title.setText("积分任务");
            } else {
                tv_top_title.setText(param.getTitleTop());
            }
            tv_top_title.setVisibility(View.VISIBLE);
        }

        // Sets the initial choice between showing and hiding the ellipsis text; a "source" extra
        // below can override it.
        if (!param.getHideTopMore()) {
            tv_right.setVisibility(View.VISIBLE);
            tv_main_search.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);//分享不显示
            tv_main_search.setVisibility(View.GONE);
        }


        // Only the exact value "0", after trimming, reveals the close button; any other value
        // leaves its current visibility.
        if (param.getIsHideClose() != null && param.getIsHideClose().trim().equals("0")) {
            tv_close.setVisibility(VISIBLE);

        }
        // Only launches that carry a "source" extra adjust the right side further.
        if (this.x5fragment.getActivity().getIntent().hasExtra("source")) {
            // For "finish" the back control is hidden and the right text becomes a done label; a
            // tap on it then goes to the fragment's back press in showShareDialogs.
            if ("finish".equals(intent.getStringExtra("source"))) {
                ll_back.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(context.getString(R.string.mis_action_done));
                tv_right.setTextColor(context.getResources().getColor(R.color.black));
            } else if ("ExchangeRecordsAdapter".equals(intent.getStringExtra("source"))) {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(context.getString(R.string.mis_action_done));
                tv_right.setTextColor(context.getResources().getColor(R.color.black));
                tv_main_search.setVisibility(GONE);
            } else {
                //动态配置头部分享按钮的显示
                if (param.getHideTopMore()) {
                    // When more is hidden, either both controls are hidden, or the image button is
                    // shown with a caller-supplied drawable or the default mall share icon.
                    // Example: hideTopMore true, hideTopShare false and moreDrawable 0 give the
                    // default icon.
                    if (param.getHideTopShare()) {//分享按钮的显示
                        tv_right.setVisibility(View.GONE);
                        tv_main_search.setVisibility(View.GONE);
                    } else if (param.getMoreDrawable() != 0) {
                        tv_main_search.setVisibility(View.VISIBLE);
                        tv_main_search.setImageResource(param.getMoreDrawable());
                        tv_right.setText("");
                        tv_right.setVisibility(View.GONE);
                    } else {
                        tv_main_search.setVisibility(View.VISIBLE);
                        tv_main_search.setImageResource(R.drawable.icon_more_mall_share);
                        tv_right.setVisibility(View.GONE);
                    }
                } else {
                    // When more is not hidden, the image button still takes the place of the
                    // ellipsis text.
                    tv_main_search.setVisibility(View.VISIBLE);
                    tv_main_search.setImageResource(R.drawable.icon_more_mall_share);
                    tv_right.setText("");
                    tv_right.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 右上角文字配置
     */
    public void setTopRightConfig(TopRightConfig config) {//头部右上角文字配置
        // Empty right text leaves the bar unchanged. Otherwise the text replaces the ellipsis
        // span, and the new listener opens the link in another web view with the bottom bar
        // hidden, instead of opening the share dialog.
        if (!TextUtils.isEmpty(config.getRightText())) {
            // Captured as final so the click listener uses the link read at configuration time.
            final String url = config.getRightLinkUrl();
            tv_right.setText(config.getRightText());
            tv_right.setTextSize(15);
            tv_right.setVisibility(View.VISIBLE);

            tv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.intentToX5WebView(context, IntentManager.hideBottom(""), IntentManager.setInfoUrl(url));

                }
            });
        }

    }

    /**
     * 设置头部标题
     */
    public void setTitle(String title) {
        // A title starting with "http" is treated as an image URL and loaded into the image title
        // by ImageLoader; any other text is shown in the text title.
        if (title.trim().startsWith("http") || title.trim().startsWith("https")) {
            tv_top_title.setVisibility(View.INVISIBLE);
            img_top_title.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(title, img_top_title);
        } else {
            tv_top_title.setVisibility(View.VISIBLE);
            img_top_title.setVisibility(View.GONE);
            tv_top_title.setText(title);
        }

    }

    /**
     * 动态设置头部的显示情况
     */
    public void setTopBarConfig(TopBarConfig config) {
        // A fresh param carries only the hide flags set here to onRefreshHeight, so the web view
        // can resize for the header and bottom view state. Values other than "0" and "1" leave the
        // matching control and flag as they were.
        WebViewIntentParam param = new WebViewIntentParam();//隐藏或显示
        if (config.getIsShowTop().trim().equals("0")) {//头部隐藏
            setVisibility(GONE);
            param.setHideTop(true);
        } else if (config.getIsShowTop().trim().equals("1")) {//显示头部
            setVisibility(VISIBLE);
            param.setHideTop(false);
        }

        // The bottom flag mirrors the comment view's current visibility; without a comment view
        // the flag keeps the param's default.
        if (mCommentBottomView != null) {//底部显示隐藏逻辑
            if (mCommentBottomView.getVisibility() == GONE) {
                param.setHideBottom(true);
            } else {
                param.setHideBottom(false);
            }
        }


        // The back control is made invisible rather than gone, so it still takes up its space in
        // the layout.
        if (config.getIsShowBackBtn().trim().equals("0")) {//返回键是否显示
            ll_back.setVisibility(INVISIBLE);
        } else if (config.getIsShowBackBtn().trim().equals("1")) {
            ll_back.setVisibility(VISIBLE);
        }
        if (commonWebView != null) {
            commonWebView.onRefreshHeight(param);
        }

        // A null title leaves the current one in place; an "http" prefix switches to the image
        // title, as in setTitle.
        if (config.getIsShowTitle() != null) {//是否显示中心标题
            if (!config.getIsShowTitle().startsWith("http") && !config.getIsShowTitle().startsWith("https")) {
                img_top_title.setVisibility(INVISIBLE);
                tv_top_title.setVisibility(VISIBLE);
                tv_top_title.setText(config.getIsShowTitle());
            } else {
                tv_top_title.setVisibility(INVISIBLE);
                img_top_title.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(config.getIsShowTitle(), img_top_title);

            }
        }

        // Showing more also hides the image button, so only one right-side control is visible.
        if (config.getIsShowMoreBtn().trim().equals("0")) {//隐藏
            tv_right.setVisibility(INVISIBLE);
        } else if (config.getIsShowMoreBtn().trim().equals("1")) {
            tv_right.setVisibility(VISIBLE);
            tv_main_search.setVisibility(INVISIBLE);
        }

    }

    /**
     * Converts HTML to styled text. Each image tag gets a local placeholder drawable, returned at
     * once, while a background task opens the image URL.
     */
    private Spanned getSpanned(String html) {
        Html.ImageGetter imgGetter;
        imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                new AsyncTask<String, Float, Drawable>() {

                    @Override
                    protected Drawable doInBackground(String... params) {
                        try {
                            URL aryURI = new URL(params[0]);
                            URLConnection conn = aryURI.openConnection();
                            // The connect timeout is in milliseconds, so 50000 is fifty seconds.
                            conn.setConnectTimeout(50000);
                            InputStream is = conn.getInputStream();
                            // A bad URL or failed decode is caught below, and the task then
                            // returns null.
                            Drawable draw = Drawable.createFromStream(is, "");
                            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                            return draw;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Drawable result) {
                    }
                }.execute(source);
                // 网络图片加载期间先显示默认占位图
                Drawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default5x4));
                // Html needs explicit bounds; a drawable left with zero bounds takes up no space.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        return Html.fromHtml(html, imgGetter, null);
    }

    /**
     * Posts a business-detail request for the current item, and CallBack handles the reply. It
     * needs mNewListInfo; any exception while building the request is printed and no request is
     * sent.
     */
    public void getData() {
        try {
            UserDao dao = new UserDao(context);
            // Reads the local user record with id 1; when it is absent, or its session or token is
            // null, empty strings are sent.
            UserClass uc = dao.queryForId(1);
            RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "getBusinessDetail.html");
            params.addBodyParameter("appId", Configs.appId);
            if (uc == null) {
                params.addBodyParameter("sessionId", "");
                params.addBodyParameter("token", "");
            } else {
                params.addBodyParameter("sessionId", (uc.getSessionId() == null) ? "" : uc.getSessionId());
                params.addBodyParameter("token", (uc.getToken() == null) ? "" : uc.getToken());
            }
            // For items that Configs.isAdver flags, the information id is sent instead of the item
            // id.
            if (Configs.isAdver(mNewListInfo)) {
                params.addBodyParameter("sourceId", mNewListInfo.informationId);
            } else {
                params.addBodyParameter("sourceId", mNewListInfo.getId());
            }
            params.addBodyParameter("sourceType", mNewListInfo.getSourceType());
            params = HttpsUtils.setXtuilsHttps(params);
            // No request is made when the item's sourceType field is empty, which leaves the bean
            // to the fallbacks in showShareDialogs.
            if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
                x.http().post(params, new CallBack());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on success. The cancel, error and finish handlers are empty, so a failed request
     * leaves the bean and flags unchanged.
     */
    public class CallBack extends MainCallBack {

        @Override
        public void onMySuccess(String result) {
            // Replaces the stored detail with the parsed reply; the field reads below go through
            // dc.data.
            dc = new InfomationDetailDataClass();
            dc.getDataClassFromStr(result);
            // Image priority: the reply's share image; otherwise the first entry of images, which
            // is applied after imgs and overwrites it; otherwise the first entry of imgs. Example:
            // imgs "a.jpg" and images "c.jpg,d.jpg" give "c.jpg". If all three are empty, the bean
            // keeps its previous image.
            if (!TextUtils.isEmpty(dc.data.shareImgUrl)) {
                shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
            } else {
                if (!TextUtils.isEmpty(mNewListInfo.imgs)) {
                    String shareImgUrl = TextUtils.isEmpty(mNewListInfo.imgs) ? "" : mNewListInfo.imgs.split(",")[0];
                    shareDialogBean.shareImageUrl = shareImgUrl;
                }
                if (!TextUtils.isEmpty(mNewListInfo.images)) {
                    String shareImgUrl = TextUtils.isEmpty(mNewListInfo.images) ? "" : mNewListInfo.images.split(",")[0];
                    shareDialogBean.shareImageUrl = shareImgUrl;
                    shareDialogBean.shareImgUrl = shareImgUrl;
                }
            }
            // Each per-channel share URL falls back to the item's single share URL when the reply
            // leaves it empty.
            if (!TextUtils.isEmpty(dc.data.shareUrlQQ)) {
                shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
            } else {
                shareDialogBean.shareUrlQQ = mNewListInfo.shareUrl;
            }
            if (!TextUtils.isEmpty(dc.data.shareUrlQzone)) {
                shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
            } else {
                shareDialogBean.shareUrlQzone = mNewListInfo.shareUrl;
            }
            if (!TextUtils.isEmpty(dc.data.shareUrlWx)) {
                shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
            } else {
                shareDialogBean.shareUrlWx = mNewListInfo.shareUrl;
            }
            if (!TextUtils.isEmpty(dc.data.shareUrlWxMoments)) {
                shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
            } else {
                shareDialogBean.shareUrlWxMoments = mNewListInfo.shareUrl;
            }
            if (!TextUtils.isEmpty(dc.data.shareUrlWeibo)) {
                shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
            } else {
                shareDialogBean.shareUrlWeibo = mNewListInfo.shareUrl;
            }
            // Title and description always overwrite the bean here, unlike the fill-if-empty rules
            // in showShareDialogs.
            if (!TextUtils.isEmpty(dc.data.shareTitle)) {
                shareDialogBean.shareTitle = dc.data.shareTitle;
            } else {
                shareDialogBean.shareTitle = !TextUtils.isEmpty(mNewListInfo.shareTitle) ? mNewListInfo.shareTitle : mNewListInfo.title;
            }

            if (!TextUtils.isEmpty(dc.data.shareDescription)) {
                shareDialogBean.shareDescription = dc.data.shareDescription;
            } else {
                shareDialogBean.shareDescription = !TextUtils.isEmpty(mNewListInfo.descs) ? mNewListInfo.descs : mNewListInfo.synopsis;
            }

            try {
                // The praise count goes into the list item, and the flags go into the public
                // fields used by the next share tap.
                if (dc.data != null) {
                    mNewListInfo.setPriseCount(dc.data.praiseCount);
                    isCollected = dc.data.isCollected;
                    isPraised = dc.data.isPraised;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * Keeps the collect state reported by the share dialog for the next share tap.
     */
    @Override
    public void callBackIsCollected(Boolean isCollected) {
        this.isCollected = isCollected;
    }

    @Override
    public void callBackIsPraised(Boolean isPraised) {
    }

    @Override
    public void settinglldaynighmode() {
        // Forwarded to the fragment only once setData has supplied it.
        if (x5fragment != null) {
            x5fragment.settinglldaynighmode();
        }
    }

    /**
     * Lets BaseTools.getShareValue fill the bean from the list item without a detail request. Type
     * "1" uses a different collect label here, and types "6" and "19" get no entries when there is
     * no community id.
     */
    private void showShareDialog() {//弹出分享和底部几个操作按钮
        String[] shareItems = new String[0];
        if (TextUtils.isEmpty(communityId)) {
            if (mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")) {
                shareItems = new String[]{"赞", "收藏", "举报"};
            } else {
                if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("4")) {
                    if ("MyShoot".equals(flag)) {
                        shareItems = new String[]{"赞", "举报"};
                    } else if ("我的随手拍".equals(flag)) {
                        shareItems = new String[]{"删除", "举报"};
                    }
                } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && (mNewListInfo.getSourceType().equals("2") || mNewListInfo.getSourceType().equals("6")) && !TextUtils.isEmpty(communityId)) {
                    shareItems = new String[]{"举报"};
                } else if (mNewListInfo != null && mNewListInfo.getSourceType() != null && mNewListInfo.getSourceType().equals("1")) {
                    shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报", "加入收藏"};
                }
            }

        } else {
            shareItems = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};

        }

        // The assignment inside the argument stores a new bean in the field when it is null, so
        // the flag writes below reach the same object.
        BaseTools.getInstance().getShareValue(shareItems, null, mNewListInfo, shareDialogBean == null ? (this.shareDialogBean = new ShareDialogBean()) : shareDialogBean);
        shareDialogBean.isPraised = isPraised;
        shareDialogBean.isCollected = isCollected;
        BaseTools.getInstance().openShareDialog((Activity) context, commonWebView.getWebview(), shareItems, shareDialogBean, shareListener, 0, null,
                commonWebView, this);
    }

    /**
     * The black theme gives a black bar with white text and icons; otherwise the bar is white with
     * black text and a gray split line. Each branch rebuilds the right-side span, which also
     * replaces any text set by setTopRightConfig or setData.
     */
    public void setThemeConfig(boolean isBlackTheme) {
        this.isBlackTheme = isBlackTheme;
        if (isBlackTheme) {
            lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            tv_split_line.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            iv_back.setImageResource(R.drawable.icon_back_white);
            tv_close.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_main_search.setImageResource(R.drawable.icon_more_mall_share);
            tv_right.setTextColor(ContextCompat.getColor(context, R.color.white));

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
            ImageSpan imgSpan = new ImageSpan(getContext(), bm);
            SpannableString sps = new SpannableString("icon");
            sps.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_right.setText(sps);
        } else {
            lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tv_split_line.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_line));
            iv_back.setImageResource(R.drawable.icon_back);
            tv_close.setTextColor(ContextCompat.getColor(context, R.color.black));
            tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.black));
            tv_main_search.setImageResource(R.drawable.iconc_sharecomunent);
            tv_right.setTextColor(ContextCompat.getColor(context, R.color.black));

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_black);
            ImageSpan imgSpan = new ImageSpan(getContext(), bm);
            SpannableString sps = new SpannableString("icon");
            sps.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_right.setText(sps);

        }


    }

    /**
     * Passed to every openShareDialog call. When the chosen entry's name equals the second literal
     * and the dialog reports true, the list item is marked praised with "1"; the first literal and
     * any other name do nothing here.
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass sidc, Boolean isCollected, int postion) {
            // 点赞成功后标记当前条目已点赞
            if ("\u5220\u9664".equals(sidc.getShareName())) {

            } else if ("\u8d5e".equals(sidc.getShareName())) {
                if (isCollected) {
                    mNewListInfo.isPraised = "1";
                }
            }

        }
    };

}
