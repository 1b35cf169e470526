/*
 * Shows a web page inside an embedded WebView as one page of the home pager. The page loads when
 * it first becomes visible, and the WebView and audio focus are paused or resumed as visibility
 * changes. onCreateView configures the view once and registers the JavaScript bridges and clients;
 * later calls reuse the cached view, detach it from its old parent and reload. Page scripts reach
 * native code through the bridges, file choosers and startActivityForResult. onActivityResult
 * matches each request code and answers the page by loading javascript: URLs or by completing a
 * stored chooser callback.
 */
package com.yk.banan.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.yk.banan.R;
import com.yk.banan.activity.AnswerActivity;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.NewDetailActivity;
import com.yk.banan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.Html5ReturnParam;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.PushToControllerDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.interfacer.JsCallbackInfterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.util.JavascriptInterfaceUtils_New;
import com.yk.banan.util.UpPictureUtils;
import com.yk.banan.util.WebViewUtils;
import com.yk.banan.webview.model.IntentManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Implements JsCallbackInfterface, so the AppJsObj bridge can call back into this fragment; the
 * three callbacks at the end of the class are empty.
 */
@SuppressLint("NewApi")
public class NomalLinkFragment extends BaseFragement implements JsCallbackInfterface{
    /**
     * Loaded on every onCreateView, on the first visible hint, and again after request 1001
     * returns with freshLoad set.
     */
    private String columnsUrl;
    /**
     * When it is "P_NOMAL_LINK" or "NOMAL_LINK", pager swiping is turned off while this page is
     * visible.
     */
    private String templetCode;
    private WebView nomal_link_web;
    private WebSettings settings;
    /**
     * Cached root view; while it is non-null, onCreateView skips all setup and only reattaches and
     * reloads.
     */
    private View mViewWebView;
    /**
     * Null until getSessionIdAndToken fills it; otherwise a single-quoted JSON string literal that
     * is pasted straight into javascript: calls.
     */
    private String tokenParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The swipe flag is set before openVoice runs, because openVoice acts only while the pager's
     * getScanScroll() is false, so only the link templates resume the WebView here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: templetCode "NOMAL_LINK" calls setScanScroll(false); a null, empty or any
            // other code calls setScanScroll(true).
            if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("P_NOMAL_LINK") || templetCode.equals("NOMAL_LINK"))) {
                F1_firstf.instance.mViewPager.setScanScroll(false);
            } else {
                F1_firstf.instance.mViewPager.setScanScroll(true);
            }
            openVoice();
            // The WebView is null until onCreateView has run. isWebLoad limits this path to one
            // load per fragment life; onDestroy clears the flag.
            if (!isWebLoad && nomal_link_web != null) {
                isWebLoad = true;
                nomal_link_web.loadUrl(columnsUrl);
            }
        }else{
            // Leaving the page always restores swiping, then stopVoice pauses the WebView and
            // stops any loading.
            F1_firstf.instance.mViewPager.setScanScroll(true);
            stopVoice();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cleared so that a recreated view loads again on the next visible hint.
        isWebLoad = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        openVoice();
        WebViewUtils.setUserAgentString(nomal_link_web,mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
        stopVoice();
    }

    /**
     * Only stores the URL and template code; nothing is inflated or loaded until onCreateView.
     */
    public NomalLinkFragment(String columnsUrl,String templetCode){
        this.columnsUrl = columnsUrl;
        this.templetCode = templetCode;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup below runs once per fragment, because mViewWebView stays set across view
        // recreations.
        if (mViewWebView == null) {
            if (instanceArray == null) {
                instanceArray = new ArrayList<>();
            }
            // Registered in the shared static list exactly once, since this block runs only on
            // first creation.
            instanceArray.add(this);
            mViewWebView = inflater.inflate(R.layout.nomal_link_fragment, container, false);
            // onActivityResult forwards every result to this share API inside a try/catch.
            mShareAPI = UMShareAPI.get(getContext());
            nomal_link_web = (WebView) mViewWebView.findViewById(R.id.nomal_link_web);
            settings = nomal_link_web.getSettings();
            nomal_link_web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Kept in a field so that stopVoice's requestAudioFocus and openVoice's
            // abandonAudioFocus use the same listener instance; it ignores every focus change.
            listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            //开启application Cache功能
            settings.setAppCacheMaxSize(9437184L);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setJavaScriptEnabled(true);
            nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            nomal_link_web.getSettings().setUseWideViewPort(true);
            WebViewUtils.setUserAgentString(nomal_link_web,mContext);
            // 设置js 对象
            nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils_New(mContext, nomal_link_web), "New_AppJsObj");
            // The bridge gets this fragment as its JsCallbackInfterface and the share API used for
            // sharing.
            javascriptInterfaceUtils = new JavascriptInterfaceUtils(null,getActivity(), nomal_link_web, null, null, null,this,mShareAPI);
            nomal_link_web.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, mixed HTTP/HTTPS content loads in compatibility mode.
                nomal_link_web.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //android api 17以上自动播放视频
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets media start without a tap on API 17 and later.
                nomal_link_web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            nomal_link_web.getSettings().setLoadWithOverviewMode(true);
            nomal_link_web.setWebChromeClient(new MyWebChromeClient());
            // A load shows the progress dialog when it starts. It is dismissed when the page
            // finishes, and also by the chrome client at 100% progress.
            nomal_link_web.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showProgressDialog();

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                    // A finished URL that starts with "tel:" opens the dialer with that number, in
                    // a new task.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    // The result of the super call is discarded; WebViewUtils alone decides
                    // whether this URL is handled natively.
                    return WebViewUtils.shouldOverrideSiteLoading(getActivity(), nomal_link_web, url);
                }
            });

        }
        // The cached view may still belong to an earlier container; Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) mViewWebView.getParent();
        if (parent != null) {
            parent.removeView(mViewWebView);
        }
        // Loads on every view creation, whatever isWebLoad holds.
        nomal_link_web.loadUrl(columnsUrl);
        return mViewWebView;
    }


    /**
     * Takes transient audio focus so other players pause, then pauses the WebView and stops
     * loading. mContext must be non-null when the WebView exists.
     */
    public void stopVoice() {
        if(nomal_link_web!=null){
            // On API 7 and below it returns before both the focus request and the pause.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                return;
            }

            AudioManager audioManager  = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            AudioManager.OnAudioFocusChangeListener afChangeListener=new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                }
            };
            // Request audio focus for playback
            int result = 0;
            int requestCount = 0;
            // A result of 1 means the request was granted. If focus is refused every time, the
            // loop stops after 10 calls and continues anyway.
            while(result!= 1 && requestCount <10){
                requestCount++;
                result = audioManager.requestAudioFocus(listener, // Use the music stream.
                        AudioManager.STREAM_MUSIC, // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            try {
                // Calls the WebView's onPause by reflection; any failure is only printed, and
                // stopLoading still runs.
                nomal_link_web.getClass().getMethod("onPause").invoke(nomal_link_web, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            nomal_link_web.stopLoading();
        }
    }

    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Resumes the WebView and gives back the focus that stopVoice took. It does nothing while the
     * shared pager allows swiping, which setUserVisibleHint turns off only for the link templates.
     */
    public void openVoice() {
        if(nomal_link_web!=null && !F1_firstf.instance.mViewPager.getScanScroll()){
            try {
                nomal_link_web.getClass().getMethod("onResume").invoke(nomal_link_web, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                return;
            }

            AudioManager audioManager  = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager!=null){
                // Abandons focus with the same listener instance that stopVoice requested it with,
                // so the request is matched.
                audioManager.abandonAudioFocus(listener);
            }
        }
    }

    private JavascriptInterfaceUtils javascriptInterfaceUtils;

    @JavascriptInterface
    public void getSessionToken(final String getTokenFun) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nomal_link_web.loadUrl("javascript:" + getTokenFun + "(" + tokenParams + ")");
            }
        });
    }


    /**
     * Bridge methods for page scripts. Work that touches views or starts activities from a bridge
     * thread is posted with runOnUiThread in most methods.
     */
    public class JavaScript {
        /**
         * Shadows the fragment's mContext; every method in this class uses this one.
         */
        Context mContext;

        JavaScript(Context c) {

            mContext = c;
            System.out.println("======JavaScript========");
        }

        @JavascriptInterface
        public void getSessionToken(final String getTokenFun) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nomal_link_web.loadUrl("javascript:" + getTokenFun + "(" + tokenParams + ")");
                }
            });
        }

        @JavascriptInterface
        public String getSessionToken() {

            return tokenParams;
        }

        @JavascriptInterface
        public void share() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void redirectUrl(String json) {

            NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
            Html5ReturnParam mHtml5ReturnParam = null;
            try {
                // If parsing throws, mHtml5ReturnParam stays null and the method returns after the
                // toast. If a later step throws, for example a bad Base64 field, dispatch still
                // runs with a partly filled info.
                mHtml5ReturnParam = JSON.parseObject(json, Html5ReturnParam.class);
                if (!TextUtils.isEmpty(mHtml5ReturnParam.title)) {
                    // The title is decoded in place, so every later reader of this field sees the
                    // decoded text.
                    mHtml5ReturnParam.title = new String(Base64.decode(mHtml5ReturnParam.title.getBytes(), Base64.DEFAULT));
                }
                info.id = mHtml5ReturnParam.id;
                info.informationId = mHtml5ReturnParam.sourceId;
                info.sourceType = mHtml5ReturnParam.sourceType;
                info.contextType = mHtml5ReturnParam.contextType;
                info.type = mHtml5ReturnParam.detailViewType;
                info.commentType = mHtml5ReturnParam.commentType;

                //判断是否无图跳转到专题页面
                if((new SettingDao(mContext).queryForId(1)).isNoPic==1) {
                    // The no-image suffix is appended when setting row 1 has isNoPic equal to 1.
                    // It goes onto the param's url, so info.url and the URLs used by types 8 and 9
                    // all carry it.
                    mHtml5ReturnParam.url = mHtml5ReturnParam.url + Configs.getNoImgStyle_Zhuanti(mHtml5ReturnParam.url);
                }

                info.url = mHtml5ReturnParam.url;
                info.shareUrl = mHtml5ReturnParam.shareUrl;
                info.images = mHtml5ReturnParam.shareImgUrl;
                info.title = mHtml5ReturnParam.title;
                if (!TextUtils.isEmpty(mHtml5ReturnParam.synopsis)) {
                    // Only info gets the decoded synopsis; the param keeps the encoded one.
                    info.synopsis = new String(Base64.decode(mHtml5ReturnParam.synopsis.getBytes(), Base64.DEFAULT));
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(getActivity(), "子新闻参数解析错误");
            }
            final Html5ReturnParam finalHtml5ReturnParam = mHtml5ReturnParam;
            if (finalHtml5ReturnParam == null) {
                return;
            }

            // Type "1", and any value other than "2", "3", "8" or "9", opens nothing.
            if (!"1".equals(finalHtml5ReturnParam.getDetailViewType())) {
                if ("2".equals(finalHtml5ReturnParam.getDetailViewType())) {
                    loadNomarNews(finalHtml5ReturnParam, info);

                } else if ("3".equals(finalHtml5ReturnParam.getDetailViewType())) {
                    loadZhuantiNews(finalHtml5ReturnParam, info);

                } else if ("8".equals(finalHtml5ReturnParam.getDetailViewType())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, AnswerActivity.class);
                            intent.putExtra("url", finalHtml5ReturnParam.url);
                            // Request 1001 is handled in onActivityResult: on RESULT_OK with the
                            // freshLoad extra true, columnsUrl is reloaded.
                            startActivityForResult(intent, 1001);
                        }
                    });
                } else if ("9".equals(finalHtml5ReturnParam.getDetailViewType())) {
                    String title = "";
                    if(!TextUtils.isEmpty(finalHtml5ReturnParam.title)){
                        title = new String(Base64.decode(finalHtml5ReturnParam.title.getBytes(), Base64.DEFAULT));
                    }
                    // 应用内打开(切换到X5内核)
                    IntentManager.intentToX5WebView(mContext,IntentManager.hideBottom(title),IntentManager.setInfoUrl(finalHtml5ReturnParam.url));
                }
            }
        }

        /**
         * Opens the topic detail screen with sourceId and the serialized info. Request JUMPTONEWS
         * (1005) has no branch of its own in onActivityResult beyond the share forwarding.
         */
        public void loadZhuantiNews(Html5ReturnParam mHtml5ReturnParam, NewListItemDataClass.NewListInfo info) {
            Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            intent.putExtra("informationId", mHtml5ReturnParam.sourceId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newscontent", info);
            intent.putExtras(bundle);
            startActivityForResult(intent, JUMPTONEWS);
        }

        /**
         * Same as loadZhuantiNews but opens the ordinary news detail screen.
         */
        public void loadNomarNews(Html5ReturnParam mHtml5ReturnParam, NewListItemDataClass.NewListInfo info) {
            Intent intent = new Intent(mContext, NewDetailActivity.class);
            intent.putExtra("informationId", mHtml5ReturnParam.sourceId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newscontent", info);
            intent.putExtras(bundle);
            startActivityForResult(intent, JUMPTONEWS);
        }

        @JavascriptInterface
        public void redirectLogin() {

            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 10000);
        }

        @SuppressLint("JavascriptInterface")
        public void getSynopsis(String Synopsis) {

            System.out.println("js回调的摘要-Synopsis---" + Synopsis);
        }

        @JavascriptInterface
        public void appAlert(final String alertText) {
            System.out.println("appAlert" + alertText);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseTools.getInstance().alertDialog(mContext, "提示", alertText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Message 0 shows the progress dialog and 1 hides it. progressBar exists only after
     * initWebViewFireChoose has run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressBar.show();// 显示进度对话框
                        break;
                    case 1:
                        progressBar.hide();// 隐藏进度对话框
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Adds native handling for page progress, alert() and file inputs.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                dismissProgressDialog();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be cancelled, so the only way out is "ok", which confirms the
            // JsResult and lets the page script continue.
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message).setPositiveButton("ok", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    result.confirm();
                }
            });
            // Cancellation is disabled on the builder, so it holds for the dialog that show()
            // creates.
            b2.setCancelable(false);
            b2.create();
            b2.show();
            return true;
        }

        /**
         * Three openFileChooser overloads cover the signatures of different older platform
         * versions; all of them start the same single-Uri chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true takes ownership of filePathCallback; onActivityResult must deliver a
            // value to it.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }
    }

    /**
     * Shared across instances; an entry is added during each fragment's first onCreateView.
     */
    public static ArrayList<NomalLinkFragment> instanceArray;

    private ProgressDialog progressBar;

    private void initWebViewFireChoose() {
        progressBar = new ProgressDialog(mContext);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Pending chooser callbacks. Each is stored when a chooser opens and cleared right after
     * onActivityResult delivers its value, so each one receives exactly one value.
     */
    public ValueCallback<Uri> mUploadMessage;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        this.mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        NomalLinkFragment.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }


    /**
     * Wraps the image picker in a titled system chooser; the result comes back under request code
     * 2.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        this.mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        NomalLinkFragment.this.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private static final int ABOUTNEWSJUMPTONEWS = 1006;
    private static final int JUMPTONEWS = 1005;

    private boolean isWebLoad = false;
    private UMShareAPI mShareAPI= null;

    /**
     * Every result goes to the share API first. The two chooser codes are handled whatever the
     * resultCode is; every branch after them needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        try {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick or missing data gives the old-style callback a null Uri.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                // The API 21+ callback gets an empty array instead of null when nothing was
                // picked.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UpPictureUtils.CHOICE_PICTURE) {
                // 相册选择图片后回调
                new UpPictureUtils().callBackChoicePicture(mContext, data, javascriptInterfaceUtils);
            } else if (requestCode == 1011) {
                //拍照后回调
                new UpPictureUtils().callBackTackPhoto(mContext, data, javascriptInterfaceUtils);
                dismissProgressDialog();

            } else if (requestCode == 10000) {
                // 登录后回调页面
                nomal_link_web.loadUrl("javascript:loginCallBack()");

            } else if (requestCode == 1001) {
                // 返回的intent中freshLoad为true时刷新页面
                if (data != null && data.getBooleanExtra("freshLoad", false)) {
                    nomal_link_web.loadUrl(columnsUrl);
                }
            } else if (requestCode == 1111) {
                // Example: extras videocallback "cb", videoUrl "u" and videoPic "p" load
                // javascript:cb('u','p'). The values are inserted without escaping.
                String videoUrl = data.getStringExtra("videoUrl");
                String videoPic = data.getStringExtra("videoPic");
                String callback = data.getStringExtra("videocallback");
                nomal_link_web.loadUrl("javascript:" + callback + "('" + videoUrl + "','" + videoPic + "')");
            } else if (requestCode == JavascriptInterfaceUtils.LOGIN_BACK_KEY) {
                // A fresh two-argument bridge is built to call the JS function for the
                // login-return request, and then the user agent is reapplied.
                new JavascriptInterfaceUtils(getActivity(), nomal_link_web).callBackJsFunction();
                WebViewUtils.setUserAgentString(nomal_link_web, mContext);
            } else if (requestCode == JavascriptInterfaceUtils.LONGIN_SKIP_SUCCESS) {
                // 把sessionId和token传给页面
                nomal_link_web.loadUrl("javascript:getToken(" + getSessionIdAndToken() + ")");
                WebViewUtils.setUserAgentString(nomal_link_web, mContext);
            }
        }
    }

    /**
     * Reads user row 1 and builds the quoted JSON literal; a null or empty sessionId or token
     * becomes "". Example: sessionId "s1" with no token gives " '{"sessionId":"s1","token":""}'".
     */
    private String getSessionIdAndToken() {

        try {
            UserClass uc = new UserDao(getActivity()).queryForId(1);
            // If the query throws, or the row is missing and uc is null, the exception is caught
            // and the previous tokenParams is returned unchanged.
            tokenParams = " '{\"sessionId\":\"" + (TextUtils.isEmpty(uc.getSessionId()) ? "" : uc.getSessionId()) + "\"," + "\"token\":\"" + (TextUtils.isEmpty(uc.getToken()) ? "" : uc.getToken()) + "\"}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }

    @Override
    public void showGradeDialog(String score) {

    }

    @Override
    public void callbackReplyComment(PushToControllerDataClass controllerDataClass) {

    }

    @Override
    public void callBackAuthorization(String Authorization) {

    }



}
