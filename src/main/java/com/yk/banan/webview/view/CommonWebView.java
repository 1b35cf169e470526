/*
 * Hosts an X5 WebView inside a LinearLayout and bridges its web pages to native features: top and
 * bottom bars, sharing, login, file upload, rating and full-screen video. initView inflates the
 * layout, configures the engine, registers two JavaScript interfaces and installs the page and
 * chrome clients; setData then supplies the host's bars, containers and article info and starts
 * the first load. Native results go back to the page by loading "javascript:" URLs, from
 * callBackJs, the bar config setters and onActivityResult. The host activity has to forward
 * onActivityResult, onRequestPermissionsResult, onResume and onPause. The file chooser callback,
 * the camera file path and the rating star count live in fields shared by these callbacks.
 */
package com.yk.banan.webview.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.ShareDialog;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.PushToControllerDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.ShareItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.WzSaveIntegralDataClass;
import com.yk.banan.fileupload.util.UploadUtils;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.interfacer.JsCallbackInfterface;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.util.JavascriptInterfaceUtils_New;
import com.yk.banan.util.UpPictureUtils;
import com.yk.banan.util.WebViewUtils;
import com.yk.banan.util.WebviewIntercept;
import com.yk.banan.view.CommentBottomView;
import com.yk.banan.view.CommonTopBar;
import com.yk.banan.webview.model.BottomBarConfig;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.TopBarConfig;
import com.yk.banan.webview.model.TopRightConfig;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.io.File;
import java.lang.reflect.Method;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements JsCallbackInfterface so the bridge objects can reach this view, and
 * View.OnClickListener so the five stars and the finish button of the rating dialog share the one
 * onClick below.
 */
public class CommonWebView extends LinearLayout implements JsCallbackInfterface, View.OnClickListener {
    /**
     * Cast to Activity in many places, so this view must be inflated with an Activity context; any
     * other context ends in a ClassCastException.
     */
    private Context context;
    private CommonWebView instance;
    /**
     * Starts empty and is replaced in setData only when the article info has a non-empty url;
     * request code 1001 in onActivityResult reloads this stored value.
     */
    private String url = "";

    /**
     * This XML-inflation constructor is the only one, and it runs initView, so the WebView and
     * jsUtils exist before setData is called.
     */
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        instance = this;
        initView();
    }

    private boolean isWebviewReload = false;

    public boolean isWebviewReload() {
        return isWebviewReload;
    }

    public void setWebviewReload(boolean webviewReload) {
        isWebviewReload = webviewReload;
    }

    /**
     * Gives the inner WebView, or null if initView has not assigned it; because the constructor
     * runs initView, callers normally get a non-null view.
     */
    public WebView getWebview() {
        if (null != mWebView) {
            return mWebView;
        }
        return null;
    }

    //动态设置UA
    public void setWebviewUA() {
        if (null != mWebView) {
            WebViewUtils.setUserAgentString(mWebView, context);
        }
    }

    /**
     * Unlike reload and setWebviewUA, this and goBack do not check for null and rely on the
     * constructor having created the WebView.
     */
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    //刷新页面
    public void reload() {
        if (null != mWebView) {
            mWebView.reload();
        }
    }

    private JavascriptInterfaceUtils jsUtils;
    private WebViewIntentParam webViewIntentParam;
    private boolean hasInsertJs = false;
    private CommonTopBar topBar;

    /**
     * Share dialog callback: it marks the current article as praised ("1") when the chosen item is
     * the praise entry and the action succeeded; any other item leaves the article alone.
     * mNewListInfo has to be set by setData before this runs.
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass shareItem, Boolean success, int position) {
            if (!"删除".equals(shareItem.getShareName()) && "赞".equals(shareItem.getShareName()) && success) {
                mNewListInfo.isPraised = "1";
            }
        }
    };

    /**
     * Must be called after construction and before any bridge callback that touches topBar,
     * bottomView or mNewListInfo, since these fields stay null until here. The article goes to
     * jsUtils first, then its url is either loaded directly or handed to
     * WebviewIntercept.DivisionUrl.
     */
    public void setData(CommonTopBar topBar, NewListItemDataClass.NewListInfo NewListInfo, CommentBottomView bottomView, FrameLayout contentLayout , FrameLayout videoLayout, final WebViewIntentParam webViewIntentParam) {
        this.topBar = topBar;
        this.webViewIntentParam = webViewIntentParam;
        this.bottomView = bottomView;
        this.mNewListInfo = NewListInfo;
        this.contentLayout = contentLayout;
        this.videoLayout = videoLayout;
        jsUtils.setmNewListInfo(mNewListInfo);
        //首先判断url本身是否为空
        if(null != NewListInfo && !TextUtils.isEmpty(NewListInfo.url)){
            url = mNewListInfo.url;
        }
        // The prefix test reads the field url, which keeps its earlier value when the new info has
        // an empty url; a url starting with one of the five Net intercept prefixes goes to
        // DivisionUrl instead of loadUrl.
        if (!url.startsWith(Net.INTERCEPTURL) && !url.startsWith(Net.INTERCEPTURL2) && !url.startsWith(Net.INTERCEPTURL3) && !url.startsWith(Net.INTERCEPTURL4) && !url.startsWith(Net.INTERCEPTGETITEMID)) {
            mWebView.loadUrl(NewListInfo.url);
        } else {
            WebviewIntercept.getInstance().DivisionUrl((Activity) CommonWebView.this.context, mWebView, url, "");
        }
        BaseTools.getInstance().rotationUIListener(context, false, null, jsUtils);//监听屏幕方向变化
    }



    /**
     * Copies only the hide-top and hide-bottom flags from the new param into the stored one, then
     * recomputes the bottom margin; webViewIntentParam must already be set by setData, or the
     * first line throws.
     */
    public void onRefreshHeight(WebViewIntentParam webViewIntentParam1) {
        webViewIntentParam.setHideTop(webViewIntentParam1.getHideTop());
        webViewIntentParam.setHideBottom(webViewIntentParam1.getHideBottom());
        setmWebViewHeight();
    }

    /**
     * Leaves 50 dp at the bottom for the comment bar unless hideBottom is set; at a screen density
     * of 3 that is roughly 150 px, and with hideBottom true the margin is 0. The cast requires the
     * WebView's parent in common_webview to be a RelativeLayout. Nothing changes while
     * webViewIntentParam is null, which is why onPageFinished runs this again on every page.
     */
    private void setmWebViewHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        if (null != webViewIntentParam) {
            if (!webViewIntentParam.getHideBottom()) {
                params.setMargins(0, 0, 0, BaseTools.getInstance().dip2px(context, 50));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            mWebView.setLayoutParams(params);
            // Asks the ancestors not to intercept touch events, so scrolling parents do not take
            // over the WebView's gestures.
            mWebView.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Posts the load to the UI thread, because WebView methods must run there and callers such as
     * JavaScript interface callbacks may be on another thread.
     */
    public void loadUrl(String url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mWebView.loadUrl(url);

            }
        });
    }

    private UserClass user;
    CommentBottomView bottomView;

    private WebSettings settings;
    private ProgressDialog progressBar;
    private WebView mWebView;
    private FrameLayout videoLayout;
    private FrameLayout contentLayout;
    private UMShareAPI mShareAPI = null;



    /**
     * Builds the WebView in a fixed order: engine settings and X5 video params, then the two
     * JavaScript interfaces, the download listener and both clients, and last adds the inflated
     * layout to this LinearLayout. jsUtils is created here while mNewListInfo is still null;
     * setData later passes the article through setmNewListInfo.
     */
    private void initView() {
        mShareAPI = UMShareAPI.get(context);
        // Inflated with no parent, so the root's layout params from XML are dropped and addView at
        // the end attaches it with default LinearLayout params.
        view = LayoutInflater.from(context).inflate(R.layout.common_webview, null);
        mWebView = view.findViewById(R.id.mWebView);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some plain HTTP sub-resources, such as
            // images, as the platform allows for this mode.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings = mWebView.getSettings();
        //1.进入标准全屏模式，没有视频黑色蒙层风格
        //2.进入全屏模式，默认有视频黑色蒙层的风格
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        //true表示标准全屏，false表示X5全屏;不设置默认false，
        data.putBoolean("supportLiteWnd", true);
        //false：关闭小窗；true：开启小窗；不设置默认true
        data.putInt("DefaultVideoScreen", 1);
        // The X5 extension is null when the X5 core is not in use and the system WebView backs the
        // view, so the video parameters apply only under X5.
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
        // Empty focus listener; it is the token passed to requestAudioFocus in onPauseWebviewVideo
        // and to abandonAudioFocus in onResumeWebviewVideo, and both calls must use this same
        // instance to match.
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //滚动条纵向不显示
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        //滚动条横向不显示
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        settings.setSupportZoom(false);
        // 是否支持放大缩小
        settings.setBuiltInZoomControls(false);
        // 缓存大小上限 9m
        settings.setAppCacheMaxSize(9 * 1024 * 1024);
        // getDir creates the app-private folder "app_cache" if needed and returns it, so the page
        // cache stays in internal storage.
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);

        // The user agent is set before anything loads, so the first request already carries it.
        WebViewUtils.setUserAgentString(mWebView, context);

        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setUseWideViewPort(true);

        settings.setGeolocationEnabled(true); // 开启地理位置支持
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 开启Android系统特效（应该是开启GPU等硬件加速）
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        ((Activity) context).getWindow().setFormat(PixelFormat.TRANSLUCENT); // 设置窗口格式为半透明
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cache mode is chosen once, at construction; a network change later on does not
        // update it.
        if (BaseTools.getInstance().isNetworkOK(getContext())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 没网，则从本地获取，即离线加载
        }

        // Receives this view, the share API and the WebView, so the bridge can call back into the
        // public methods of this class.
        jsUtils = new JavascriptInterfaceUtils(((Activity) context), CommonWebView.this, mShareAPI, mNewListInfo, this,mWebView);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // 自定义JSBridge调用
        mWebView.addJavascriptInterface(jsUtils, "AppJsObj");

        // Pages reach the two bridges as window.AppJsObj and window.New_AppJsObj; the long-press
        // script in addImageClickListener calls AppJsObj by name, so renaming it breaks that
        // script.
        mWebView.addJavascriptInterface(new JavascriptInterfaceUtils_New(context, mWebView), "New_AppJsObj");

        // 下载监听
        mWebView.setDownloadListener(new WebViewUtils(getContext()));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // One second after each finished page the page's backCallFun is called; on a page
                // with no such function the call only raises a JavaScript error inside the page.
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:backCallFun()");
                    }
                }, 1000);

                // The bottom margin is set here on each finished page, so it follows the current
                // webViewIntentParam once setData has supplied it.
                setmWebViewHeight();
                // 设置界面文字大小
                Configs.getWebViewFontSize(mWebView, context);
                // The long-press script is injected once per CommonWebView, two seconds after the
                // first page that reports progress 100; hasInsertJs is not reset, so later pages
                // in the same view go without it.
                if (mWebView.getProgress() == 100 && !hasInsertJs) {
                    hasInsertJs = true;
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addImageClickListener(view);
                        }
                    }, 2000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                super.shouldOverrideUrlLoading(webView, url);
                // WebViewUtils makes the routing decision: returning true stops the WebView from
                // loading the URL itself, false lets it go on.
                return WebViewUtils.shouldOverrideUrlLoading(((Activity) context), mWebView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时交由默认处理，取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient());
        addView(view);
    }

    public void setTopBarConfig(final TopBarConfig topBarConfig){
        CommonWebView.this.post(new Runnable() {
            @Override
            public void run() {
                topBar.setTopBarConfig(topBarConfig);
            }
        });
    }

    private BottomBarConfig bottomBar;
    public void setBottomBarConfig(final BottomBarConfig bottomBarConfig){
        bottomBar = bottomBarConfig;
        CommonWebView.this.post(new Runnable() {
            @Override
            public void run() {
                bottomView.setBottomBarConfig(bottomBarConfig);
            }
        });

    }
    public void setTopRightConfig(final TopRightConfig topRightConfig){
        CommonWebView.this.post(new Runnable() {
            @Override
            public void run() {
                topBar.setTopRightConfig(topRightConfig);
            }
        });

    }
    public void setShareConfig(ShareDialogBean shareDialogBean,CommonWebView commonWebView) {
        if(null != commonWebView){
            if(null != topBar){
                topBar.takeOverShareConfigByJs(shareDialogBean);
            }
        }
    }
    public void callBackJs(int type, String jsonString, String mFavoritesId) {
        if (mWebView != null) {
            if (type == 1) {
                //跟踪评论
                loadUrl("javascript:cq_callBack_reply(" + jsonString + ")");
            } else if (type == 2) {
                //获取最新评论列表
                loadUrl("javascript:cq_callback_replyList()");
            } else if (type == 3) {
                //点赞回调
                loadUrl("javascript:cq_callBack_praise(" + jsonString + "," + mFavoritesId + ")");
            } else if (type == 4) {
                //收藏回调
                mWebView.loadUrl("javascript:cq_callBack_collect(" + jsonString + "," + mFavoritesId + ")");
            } else if (type == 5) {
                //分享回调
                loadUrl("javascript:cq_callBack_share(" + jsonString + ",'" + mFavoritesId + "')");
            }
        }
    }

    public final int getNavigationBarHeight(Context context) {
        int result = 0;
        if (checkDeviceHasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            } else {
                if (Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    hasNavigationBar = false;
                }
            }
        } catch (Exception e) {
            // 读取系统属性失败时沿用资源配置
        }
        return hasNavigationBar;
    }

    /**
     * Chrome client for new windows, alerts, the file chooser, full-screen video, titles and
     * location prompts.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

        }

        /**
         * Handles window.open and target="_blank": a temporary WebView is handed back through the
         * transport message, and its first navigation is sent into mWebView instead. The temporary
         * view is removed and destroyed in a posted task, so it is not torn down inside its own
         * callback.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            //新窗口的链接在当前WebView中打开
            WebView newWebView = new WebView(context);
            view.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // Must come after setWebView, because the engine reads the transport when this message
            // is delivered.
            resultMsg.sendToTarget();
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                    mWebView.loadUrl(url);
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            view.removeView(webView);
                            webView.destroy();
                        }
                    });
                    return true;
                }
            });
            return true;
        }


        /**
         * Returning true tells the engine the alert is handled here; the page's script stays
         * blocked until result.confirm() runs from the single button, and the dialog is not
         * cancelable, so the back key cannot leave the JsResult unanswered.
         */
        @Override
        public boolean onJsAlert(final WebView view, String url, final String message, final JsResult result) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext())
                            .setTitle("详情提示：").setMessage(message)
                            .setPositiveButton("ok",
                                    new AlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            result.confirm();

                                        }
                                    });

                    dialog.setCancelable(false);
                    dialog.create();
                    dialog.show();

                }
            });

            return true;
        }


        // For Android  > 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            // Keeps the callback and params in fields, so onRequestPermissionsResult can retry the
            // chooser after a grant and onActivityResult can deliver the picked file. Returning
            // true promises the engine that the callback will be answered.
            mFileuploadMsg = uploadMsg;
            mFilefileChooserParams = fileChooserParams;
            openFileChooserImplForAndroid5(uploadMsg, fileChooserParams);
            return true;
        }


        @Override
        public View getVideoLoadingProgressView() {// 视频加载时进程loading

            // An empty full-size FrameLayout, so a blank area shows in place of a loading
            // indicator while the video buffers.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;

        }

        /**
         * Unlocks orientation so the full-screen video can rotate; onHideCustomView locks the
         * activity back to portrait after removing the view.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Skips blank titles and any title containing "html", so a file-like title such as
            // index.html does not replace the top bar text.
            if (null != topBar && !TextUtils.isEmpty(title.trim()) && !title.contains("html")) {
                topBar.setTitle(title);
            }
        }

        /**
         * Asks the user once per origin; both buttons pass remember=true, so the engine keeps the
         * answer for that origin and does not ask again.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("位置信息");
                        builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                                .setCancelable(true)
                                .setPositiveButton("允许", new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.invoke(origin, true, true);
                                    }
                                })
                                .setNegativeButton("不允许", new AlertDialog.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // origin, allow, remember
                                                callback.invoke(origin, false, true);
                                            }
                                        }
                                );

                        builder.create().show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private NewListItemDataClass.NewListInfo mNewListInfo;

    private String tokenParams;
    private String token;

    private void initWebViewFireChoose() {

        progressBar = new ProgressDialog(context);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    /**
     * Hands reply data to the bottom comment bar; bottomView must have been stored by setData.
     */
    @Override
    public void callbackReplyComment(PushToControllerDataClass ptcdc) {
        bottomView.callbackReplyComment(ptcdc);
    }

    /**
     * Reads the stored user row with id 1 and passes its unionId, or an empty string, to the named
     * page function as a quoted JSON string. For example, callbackName cb and unionId abc give
     * javascript:cb( '{"unionId":"abc"}'), so the page gets a string that it must parse itself.
     * This calls mWebView.loadUrl directly, without the UI-thread hop of loadUrl.
     */
    @Override
    public void callBackAuthorization(final String callbackName) {
        if (mWebView != null) {
            UserDao userDao = new UserDao(context);
            UserClass userClass = userDao.queryForId(1);
            String unionId = "";
            if (userClass != null && !TextUtils.isEmpty(userClass.getUnionId())) {
                unionId = userClass.getUnionId();
            }
            String dataJson = " '{" + "\"unionId\"" + ":" + "\"" + unionId + "\"" + "}'";
            mWebView.loadUrl("javascript:" + callbackName + "(" + dataJson + ")");
        }
    }

    /**
     * Rating dialog state: the dialog, its five star images and its finish button, set up again on
     * each showGradeDialog call.
     */
    private AlertDialog builder;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private Button textview_finish;
    private String governanceId = "";//评分的页面ID

    /**
     * Resets the score to 0 each time, so every dialog starts unrated. show comes first so the
     * AlertDialog has installed its own content, and the fivestars layout set afterwards replaces
     * it; the star views are then found in that window.
     */
    @Override
    public void showGradeDialog(String governanceId) {
        this.governanceId = governanceId;
        gradeNumber = 0;
        builder = new AlertDialog.Builder(context).create();
        builder.show();
        builder.setTitle("请您为本次问政对象的服务评分");
        builder.getWindow().setContentView(R.layout.fivestars);

        img1 = (ImageView) builder.getWindow().findViewById(R.id.img1);
        img1.setOnClickListener(this);
        img2 = (ImageView) builder.getWindow().findViewById(R.id.img2);
        img2.setOnClickListener(this);
        img3 = (ImageView) builder.getWindow().findViewById(R.id.img3);
        img3.setOnClickListener(this);
        img4 = (ImageView) builder.getWindow().findViewById(R.id.img4);
        img4.setOnClickListener(this);
        img5 = (ImageView) builder.getWindow().findViewById(R.id.img5);
        img5.setOnClickListener(this);

        textview_finish = (Button) builder.getWindow().findViewById(R.id.bt_finish);
        textview_finish.setOnClickListener(this);
        builder.show();

    }

    /**
     * The host activity forwards its lifecycle here: resume restores the page and releases audio
     * focus, and pause takes focus.
     */
    public void onResume() {
        onResumeWebviewVideo();
    }

    public void onPause() {
        onPauseWebviewVideo();
    }

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Requests transient audio focus on STREAM_MUSIC so that players holding focus, including the
     * page's media, are told to pause. The request is retried in a tight loop with no wait until
     * it is granted or has failed ten times; for example, if every request is refused, delay
     * counts 1 to 10 and the loop exits after the tenth refusal.
     */
    public void onPauseWebviewVideo() {
        // Audio focus exists from API 8, so older versions skip this.
        if (Build.VERSION.SDK_INT <= 7) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int delay = 0;
        int NUMBER_OF_RETRIES = 10;
        while (audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            delay++;
            if (delay >= NUMBER_OF_RETRIES) break;
        }

    }

    /**
     * Calls the WebView's onResume by reflection and logs any failure, refreshes the cached
     * session and token from the stored user, then gives up the audio focus taken in
     * onPauseWebviewVideo so media may play again.
     */
    private void onResumeWebviewVideo() {
        try {
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSessionIdAndToken();
        if (Build.VERSION.SDK_INT <= 7) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }

    }

    /**
     * Stars fill from the left: tapping star n lights stars 1 to n and sets gradeNumber to n, so
     * tapping img3 lights three stars and records 3. The finish button refuses to go on at 0; with
     * a score, it submits when the network is up or shows a toast when it is not, and closes the
     * dialog in both cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_normal);
                img3.setImageResource(R.drawable.star_normal);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 1;
                break;
            case R.id.img2:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_normal);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 2;
                break;
            case R.id.img3:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 3;
                break;
            case R.id.img4:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_press);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 4;
                break;
            case R.id.img5:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_press);
                img5.setImageResource(R.drawable.star_press);
                gradeNumber = 5;
                break;
            case R.id.bt_finish:
                if (gradeNumber == 0) {
                    BaseTools.getInstance().showToast(context, "请点击星星，为本次问政对象服务评分");
                } else {
                    if (!BaseActivity.isNetworkAvailable(context)) {
                        BaseTools.getInstance().showToast(context, "当前网络不佳");
                    } else {
                        submitGrade();
                    }
                    builder.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private int gradeNumber = 0;

    /**
     * Posts the score to wz/score.html with the stored user's session id and token, or empty ones
     * when no user is stored. The rated id is governanceId when the page gave one; otherwise it
     * comes from the article, its id when sourceType is "2" and its informationId otherwise, which
     * needs mNewListInfo from setData. CallBack with code 3 handles the reply.
     */
    private void submitGrade() {
        UserDao userDao = new UserDao(context);
        UserClass user = userDao.queryForId(1);
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "wz/score.html");
        params.addBodyParameter("appId", Configs.appId);
        if (user == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", user.getSessionId());
            params.addBodyParameter("token", user.getToken());
        }
        //	传被评价对象的id
        if (!TextUtils.isEmpty(governanceId)) {
            params.addBodyParameter("id", governanceId);
        } else {
            if("2".equals(mNewListInfo.sourceType)){
                params.addBodyParameter("id", mNewListInfo.getId());
            }else{
                params.addBodyParameter("id", mNewListInfo.getInformationId());
            }
        }
        params.addBodyParameter("score", gradeNumber + "");
        // The request goes through HttpsUtils first, and the params it returns are the ones
        // posted.
        RequestParams p = HttpsUtils.setXtuilsHttps(params);
        x.http().post(p, new CallBack(false, 3));
    }

    private View view;
    /**
     * Chooser callback and params, kept between onShowFileChooser, permission retries and
     * onActivityResult; mFileuploadMsg is cleared once it has been answered.
     */
    private WebChromeClient.FileChooserParams mFilefileChooserParams;
    private ValueCallback<Uri[]> mFileuploadMsg;
    private FrameLayout decor;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Puts the engine's full-screen video view in a new container on top of the activity's decor
     * view, so it covers the whole window; hideCustomView removes that container again.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Add the custom view to its container.
        decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(context);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    /**
     * Checks both fields, so a hide with no earlier show does nothing.
     */
    private void hideCustomView() {
        if (decor != null && fullscreenContainer != null) {
            decor.removeView(fullscreenContainer);
        }
    }

    /**
     * Checks permissions first: a missing permission sends a request and returns without opening
     * the chooser, and onRequestPermissionsResult calls this again on a grant, so permissions are
     * gathered one per round. With all of them present it builds a GET_CONTENT intent filtered by
     * the page's accept types and wraps it in a chooser that also offers photo and video capture.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 55);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CAMERA}, 56);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.RECORD_AUDIO}, CAMER_REQUEST_CODE);
        } else {
            mUploadMessageForAndroid5 = uploadMsg;
            Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            String allMimeTypes = "";
            if (fileChooserParams.getAcceptTypes().length > 0) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                for (String acceptType : acceptTypes) {
                    allMimeTypes += "," + acceptType;
                }
                if (allMimeTypes.startsWith(",")) {
                    allMimeTypes = allMimeTypes.substring(1);
                }
                mIntent.setType(allMimeTypes);
            } else {
                mIntent.setType("*/*");
            }
            Intent Itake = null;
            if (allMimeTypes.contains("image")) {
                Itake = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes a timestamped jpg at the external storage root; the path is
                // kept in mCameraFilePath because with EXTRA_OUTPUT set the camera result usually
                // carries no data, and onActivityResult checks this file instead.
                mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0及以上使用FileProvider
                    // From API 24 a file URI cannot be handed to another app, so a content URI
                    // from the FileProvider is used; the authority string has to match the
                    // provider declared for the app.
                    Uri contentUri = FileProvider.getUriForFile(getContext(), "com.yk.banan.fileProvider", new File(mCameraFilePath));
                    Itake.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                } else {
                    Itake.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                }
            }
            Intent itakeVideo = null;
            if (allMimeTypes.contains("video")) {
                itakeVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Recording is capped at 10 seconds at quality 1, the high setting. The video path
                // is not kept in a field, so onActivityResult can only find a recording through
                // the result intent's data.
                itakeVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                itakeVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                String mVideoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0及以上使用FileProvider
                    Uri contentUri = FileProvider.getUriForFile(getContext(), "com.yk.banan.fileProvider", new File(mVideoFilePath));
                    itakeVideo.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                } else {
                    itakeVideo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mVideoFilePath)));
                }
            }
            // The capture intents appear as extra entries next to the apps that answer the
            // GET_CONTENT intent.
            if (Itake != null && itakeVideo != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{Itake, itakeVideo});
            } else if (Itake != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{Itake});
            } else if (itakeVideo != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{itakeVideo});
            }
            // The result comes back to the activity under FILECHOOSER_RESULTCODE_FOR_ANDROID_5 and
            // has to be forwarded to onActivityResult here.
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INTENT, mIntent);
            ((Activity) context).startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
        }
    }

    String mCameraFilePath = "";
    /**
     * Request codes: 1 and 2 are the chooser results, and 55 and 56 the permission requests
     * handled in onRequestPermissionsResult; CAMER_REQUEST_CODE reuses 56 for the audio permission
     * request.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int CAMER_REQUEST_CODE = 56;
    public static final int WRITE_EXTERNAL_STORAGE = 55;

    /**
     * The host activity must forward every result here. It dispatches on request code alone, so
     * these codes must not clash with other users in the same activity. The chooser codes are
     * handled first whatever the result code, then the scan result, then a switch that runs only
     * for RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {//注意处理返回文件的兼容性
        Uri uri = null;
        Uri[] results = null;
        // The single-URI chooser path passes null on cancel, so the page is not left waiting, then
        // clears the callback.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            if (null != intent) {
                if (resultCode == Activity.RESULT_OK) {
                    uri = intent.getData();
                }
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            // There are three outcomes: a picked file's URI; the camera photo at mCameraFilePath,
            // turned upright and sent as a file URI; or an empty array, which tells the engine
            // nothing was chosen. The callback is cleared afterwards, because each chooser
            // callback is answered only once.
            if (null == mFileuploadMsg) return;
            //intent有值并且是获取文件成功的
            if (null != intent && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            if (uri != null) {
                results = new Uri[]{uri};
                mFileuploadMsg.onReceiveValue(results);
            } else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(mCameraFilePath) && new File(mCameraFilePath).exists()) {
                mCameraFilePath = checkPhotoDegree(mCameraFilePath);
                Uri uri1 = Uri.fromFile(new File(mCameraFilePath));
                results = new Uri[]{uri1};
                mFileuploadMsg.onReceiveValue(results);
                mCameraFilePath = "";
            } else {
                mFileuploadMsg.onReceiveValue(new Uri[0]);
            }
            mFileuploadMsg = null;
        }

        if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String codedContent = intent.getStringExtra("codedContent");
                if (codedContent.startsWith("http://") || codedContent.startsWith("https://")) {
                    IntentManager.intentToX5WebView(context, IntentManager.hideBottom("扫一扫"), IntentManager.setInfoUrl(codedContent.trim()));
                } else {
                    BaseTools.getInstance().alertDialog(context, "扫描结果", codedContent);
                }

            }
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // After login the cached session and token are refreshed, then on the UI thread
                // the page's loginCallBack runs and a new bridge instance sends the session token
                // to the function named by loginCallBackJs.
                case JavascriptInterfaceUtils.LONGIN_SKIP_SUCCESS:
                    getSessionIdAndToken();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            mWebView.loadUrl("javascript:loginCallBack()");
                            new JavascriptInterfaceUtils(((Activity) context), mWebView).getSessionToken(JavascriptInterfaceUtils.loginCallBackJs);
                        }
                    });
                    break;
                // The picture, photo, video and audio codes each hand the result intent to
                // UpPictureUtils or UploadUtils together with jsUtils, which passes the upload on
                // to the page.
                case UpPictureUtils.CHOICE_PICTURE:
                    new UpPictureUtils().callBackChoicePicture(context, intent, jsUtils);
                    break;
                case 1011:
                    new UpPictureUtils().callBackTackPhoto(context, intent, jsUtils);
                    break;
                case 30001:
                    JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(intent, mWebView);
                    break;
                case JavascriptInterfaceUtils.LOGIN_BACK_KEY: //登录返回
                    jsUtils.loginSuccessCallBack();
                    break;
                case 20001:
                    JavascriptInterfaceUtils.actWebViewCallBack(intent, (Activity) context, mWebView);
                    break;
                case 1312:
                    UploadUtils.getInstance().callBackVideo(intent,jsUtils);
                    break;
                case 1313:
                    UploadUtils.getInstance().callBackAudio(intent,jsUtils);
                    break;
                /*
                 * 定位
                 */
                case JavascriptInterfaceUtils.GET_POSITION_CODE:
                    // Only locationJsonString is passed on to the page.
                    String location = intent.getStringExtra("location");
                    String locationJsonString = intent.getStringExtra("locationJsonString");
                    JavascriptInterfaceUtils.backPositionFunction(locationJsonString, (Activity) context, mWebView);
                    break;

                // Reloads the current page on the UI thread.
                case 43775:
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });

                    break;
                case 1001:
                    /*返回时要求刷新则重新加载页面*/
                    if(null != intent && intent.getBooleanExtra("freshLoad",false)){
                        // Loads the stored article url, not whichever page is showing now, and
                        // only when the caller sets freshLoad.
                        mWebView.loadUrl(url);
                    }
                    break;
                case 1111:
                    UploadUtils.getInstance().callBackVideo(intent, jsUtils);
                    break;
                case 1301:
                    UploadUtils.getInstance().callBackChoicePicture(intent,jsUtils);
                    break;
                case 1303:
                    UploadUtils.getInstance().callBackTackPhoto(intent,jsUtils);
                    break;
                // Lets the page refresh itself through its callBackRefresh function.
                case 272:
                    mWebView.loadUrl("javascript:callBackRefresh()");
                    break;
            }
        }

    }

    /**
     * Reads the stored user with id 1, publishes its session id in the shared Configs.sessionId,
     * keeps its token in this view and caches Configs.getTokenParams. Empty values become "". Any
     * exception, including the one raised when no user is stored, is logged and the earlier
     * tokenParams is returned.
     */
    private String getSessionIdAndToken() {
        try {
            UserDao uDao = new UserDao(context.getApplicationContext());
            user = uDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                Configs.sessionId = "";
            } else {
                Configs.sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
            this.tokenParams = Configs.getTokenParams(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }


    /**
     * Single-URI chooser callback, answered and cleared by the FILECHOOSER_RESULTCODE branch of
     * onActivityResult.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Reply handler for the requests sent from this view; code selects the handling, and only 3,
     * used by submitGrade, has a branch.
     */
    public class CallBack extends MainCallBack {
        private final int code;
        private boolean isAdd;

        public CallBack(boolean isAdd, int code) {
            super();
            this.isAdd = isAdd;
            this.code = code;
        }

        @Override
        public void onMySuccess(String str) {
            try {
                // Code "0" with a non-empty point opens the points dialog, and without points a
                // toast shows msg or a default failure text; either way the page gets
                // callBackRefresh. Any other code shows msg as a toast, and parse errors are only
                // logged.
                if (code == 3) {
                    WzSaveIntegralDataClass wsidc = new Gson().fromJson(str, WzSaveIntegralDataClass.class);
                    if (null != wsidc && "0".equals(wsidc.code)) {
                        if (null != wsidc && null != wsidc.data && null != wsidc.data.point && !TextUtils.isEmpty(wsidc.data.point)) {
                            UserIntegralSystem.getInstance().createCustomDialog(((Activity)context).getLayoutInflater(), (Activity) context, "评分提交成功", wsidc.data.point);
                        } else if (TextUtils.isEmpty(wsidc.msg)) {
                            BaseTools.getInstance().showToast(context, "评分提交失败");
                        } else {
                            BaseTools.getInstance().showToast(context, wsidc.msg);
                        }
                        //再次刷新一下页面
                        mWebView.loadUrl("javascript:callBackRefresh()");
                    } else {
                        BaseTools.getInstance().showToast(context, wsidc.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    // 给页面图片注入长按监听，长按时回调 AppJsObj.webViewLongClick
    private void addImageClickListener(WebView view) {
        // The script starts an 800 ms timer on touchstart over an image; a move of more than 10 px
        // on either axis cancels it, smaller moves call preventDefault so the page does not
        // scroll, and touchend cancels it. For example, holding still on an image for 0.8 s calls
        // webViewLongClick with its src, while lifting at 0.5 s or drifting 12 px does not. The
        // listeners are on document, so images added later are covered too.
        String js = "((function () {\n" +
                "   let timeout = null, touch = '', startX = 0,startY = 0, scx = 0, scy = 0;\n" +
                "   document.addEventListener(\"touchstart\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\"){\n" +
                "       touch = e.touches[0];\n" +
                "       startX = Number(touch.pageX);\n" +
                "       startY = Number(touch.pageY);\n" +
                "       timeout = setTimeout(() => {\n" +
                "         window.AppJsObj.webViewLongClick(target.src);\n" +
                "       }, 800);\n" +
                "     }\n" +
                "   });\n" +
                "   document.addEventListener(\"touchmove\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\") {\n" +
                "       touch = e.touches[0];\n" +
                "       scx = Math.abs(Number(touch.pageX) - startX);\n" +
                "       scy = Math.abs(Number(touch.pageY) - startY);\n" +
                "       if (scx > 10 || scy > 10) {\n" +
                "         clearTimeout(timeout);\n" +
                "         touch = '';\n" +
                "         startX = 0;\n" +
                "         startY = 0;\n" +
                "         scx = 0;\n" +
                "         scy = 0;\n" +
                "       } else {\n" +
                "         e.preventDefault();\n" +
                "       }\n" +
                "     }\n" +
                "   });\n" +
                "   document.addEventListener(\"touchend\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\") {\n" +
                "       clearTimeout(timeout);\n" +
                "       touch = '';\n" +
                "       startX = 0;\n" +
                "       startY = 0;\n" +
                "       scx = 0;\n" +
                "       scy = 0;\n" +
                "     }\n" +
                "   });\n" +
                "})())";
        view.loadUrl("javascript:" + js);
    }


    /**
     * Asks BaseTools for the photo's rotation, rotates the decoded bitmap by that many degrees and
     * writes it back as JPEG over the same file, so the path it returns is the one passed in; a
     * photo reported at 90 degrees is saved upright. The whole image is decoded into memory for
     * this.
     */
    private String checkPhotoDegree(String imagePath) {
        Uri imageUri = Uri.parse("file://" + imagePath);
        int degree = BaseTools.getInstance().getBitmapDegree(BaseTools.getInstance().getPath(context, imageUri));
        Bitmap nowBm = BaseTools.getInstance().getBitMBitmap("file://" + imagePath);
        Bitmap rotateBitmap = BaseTools.getInstance().rotateBitmap(nowBm, degree);
        ImageUtils.save(rotateBitmap, imagePath, Bitmap.CompressFormat.JPEG);
        return imagePath;
    }

    /**
     * Handles codes 55 and 56 and looks only at the first result. A grant retries the chooser with
     * the saved callback and params, which may stop again for the next missing permission; a
     * denial answers the page's callback with null so the chooser is released.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE || requestCode == CAMER_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BaseTools.getInstance().showToast(context, "授权成功");
                openFileChooserImplForAndroid5(mFileuploadMsg, mFilefileChooserParams);

            } else {
                BaseTools.getInstance().showToast(context, "授权失败");
                if (null != mFileuploadMsg) {
                    mFileuploadMsg.onReceiveValue(null);
                    mFileuploadMsg = null;
                }
            }
        }
    }

}
