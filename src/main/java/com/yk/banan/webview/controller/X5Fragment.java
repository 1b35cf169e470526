/*
 * Hosts a news or business detail page in a custom X5-based web view, with a top bar and a comment
 * bar that are linked to the web view and to each other. On first view creation it reads the
 * fragment arguments, builds and links the views, and asks the server for business detail, which
 * is then handed to both bars. It logs the visit at creation and again at destroy with start and
 * leave times. On resume it refreshes the session and token and can call back into the page's
 * JavaScript after a phone login. It also starts camera and gallery picks for comments and routes
 * activity and permission results to the web view, the share API and the comment bar.
 */
package com.yk.banan.webview.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.UMShareAPI;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.find.controller.activity.ReadLocalFindImageActivity;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.InfomationDetailDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.interfacer.CommentInterface;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.WebviewIntercept;
import com.yk.banan.view.CommentBottomView;
import com.yk.banan.view.CommonTopBar;
import com.yk.banan.webview.model.WebViewIntentParam;
import com.yk.banan.webview.view.CommonWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义WebView，X5列表跳转加载的内容
 */
public class X5Fragment extends BaseFragement implements CommentInterface{
    /**
     * Inflated only once and kept, so later onCreateView calls reuse the same tree and do not read
     * the arguments or send the detail request again.
     */
    private View mView = null;
    private WebViewIntentParam mIntentParam;
    private CommonTopBar mTopBar;// 顶部
    private UMShareAPI mShareAPI;
    private CommentBottomView commentBottomView;
    private CommonWebView webView;
    /**
     * Set when the view is created; leaveCurrentTime stays "" until onDestroy, so the first visit
     * log goes out with an empty leave time.
     */
    private String strCurrentTime = "";
    private String leaveCurrentTime = "";
    /**
     * Produces strings such as year-month-day hour:minute:second, 19 characters long, for the
     * visit log.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String newsid, informationId, newstitle;

    private TimerTask task;
    private Timer timer;
    private String tokenParams;
    /**
     * Counts the one-second ticks of the read timer; only the UI thread increments it, and it
     * stops rising at 5.
     */
    private int num = 0;
    private NewListItemDataClass.NewListInfo mNewListInfo;

    /**
     * TAKE_PICTURE and CHOOSEPICTURE are the request codes for the camera and the gallery picker;
     * 110 is also matched literally in onRequestPermissionsResult.
     */
    private static final int TAKE_PICTURE = 0x0000000;// 拍照
    private final static int CHOOSEPICTURE = 1008;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 110;

    private String token;
    private UserClass user;

    private LinearLayout lldaynighmode;
    private FrameLayout contentLayout, videoLayout;
    Dialog toastDialog;
    /**
     * Runs on the main looper and dismisses the location-settings dialog on any message;
     * onRequestPermissionsResult posts message 0 with a 3000 ms delay so the dialog closes by
     * itself unless a button already removed that message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (toastDialog != null && toastDialog.isShowing()) {
                toastDialog.dismiss();
                toastDialog = null;
            }
        }
    };

    public X5Fragment() {
    }

    public CommonWebView getWebView() {
        return webView;
    }

    private Boolean isRegister = false;
    private Boolean isRegister2 = false;

    /**
     * Loads user row 1, copies its session id into the global Configs.sessionId and its token into
     * the field, using "" when either is blank, then builds tokenParams. If any step throws, the
     * error is only printed and the earlier tokenParams is returned, which is null before the
     * first success.
     */
    private String getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(mContext.getApplicationContext());
            user = userDao.queryForId(1);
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
            // tokenParams comes from Configs, not from the local token; onResume passes this value
            // into the page's JavaScript.
            tokenParams = Configs.getTokenParams(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }

    /**
     * Cancels the timer and the task and clears both references, so a later startTimer builds
     * fresh ones.
     */
    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
    }

    public void onBackPressed() {
        mTopBar.onBack();
    }

    /**
     * Reuses any timer or task that already exists, so a call while one is running schedules
     * nothing new. Ticks start at once, one second apart: each tick below 5 posts an increment,
     * and the tick that sees 5 awards reading points for sourceType "1" and stops the timer. If
     * each post runs before the next tick, the ticks at 0 s to 4 s raise num to 5 and the award
     * happens at about 5 s.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {

                    if (num == 5) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.equals("1")) {
                                    UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(getActivity(), newsid, mNewListInfo.sourceType);
                                }
                                stopTimer();
                            }
                        });

                    } else if (num < 5) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                num++;
                            }
                        });
                    }
                }
            };
            timer.schedule(task, 0, 1000); // 立即启动任务，每1s执行一次
        }

    }

    /**
     * The web view is resumed before super.onResume. The login flag is cleared only when a
     * JavaScript callback name exists, so a login with no callback keeps the flag for the next
     * resume. Reading points for sourceType "1" are requested on every resume.
     */
    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
        getSessionIdAndToken();
        if ((boolean) SPreferencesmyy.getData(mContext, "isPhoneLogined", false)) {
            if (!TextUtils.isEmpty((JavascriptInterfaceUtils.loginBackActionJsFunction))) {
                SPreferencesmyy.setData(mContext, "isPhoneLogined", false);
                // With a callback named onLogin, this loads "javascript:onLogin(" + tokenParams +
                // ")"; tokenParams is inserted as is, so it must already be a valid JavaScript
                // argument.
                String url = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction +
                        "(" + this.tokenParams + ")";
                webView.loadUrl(url);
            }
        }
        if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType)) {
            if (mNewListInfo.sourceType.equals("1")) {//看文章
                UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(getActivity(), newsid, mNewListInfo.sourceType);
            }
        }
    }

    @Override
    public void onPause() {
        // Wrapped so that a failure while pausing the web view cannot skip super.onPause, which
        // Android requires.
        try {
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    /**
     * Reads setting row 1: isNightStyle 0 makes the overlay fully transparent, and any other value
     * gives black at alpha 0x99, which dims the page. initView applies the same rule at setup;
     * this public method applies it again from outside.
     */
    public void settinglldaynighmode() {
        try {
            SettingDao settingDao = new SettingDao(mContext.getApplicationContext());

            if (settingDao.queryForId(1).isNightStyle == 0) {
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
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On the first call only, getIntentParam must run before getBusinessDetail, because the
        // detail callback writes into the bars that initView creates.
        if (null == mView) {
            mView = inflater.inflate(R.layout.x5_fragment, container, false);
            getIntentParam();
            getBusinessDetail();

        }
        // When keyboardUpView is false the keyboard covers the page; when it is true, or the
        // parameters are missing, the window is resized. Both paths set a translucent pixel
        // format.
        if (mIntentParam != null && !mIntentParam.keyboardUpView) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        }
        Date curDate = new Date(System.currentTimeMillis());
        strCurrentTime = formatter.format(curDate);
        // The logged id is informationId when it is non-empty and the item id otherwise; onDestroy
        // uses the same rule so both log entries refer to one id.
        BaseTools.getInstance().userVisitColumnLog(mContext, mNewListInfo.getInformationId() != null && !TextUtils.isEmpty(mNewListInfo.informationId) ? mNewListInfo.informationId : mNewListInfo.getId(), mNewListInfo.getSourceType(), strCurrentTime, leaveCurrentTime);

        // Starts the X5 engine setup; both callbacks are empty, so its outcome is not used here.
        QbSdk.initX5Environment(getActivity(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        });

        return mView;
    }

    /**
     * Returns without a request when sourceType is null or empty. A missing user, session id or
     * token is sent as "". Failures are ignored, and on success the same data object goes to the
     * top bar and to the comment bar.
     */
    private void getBusinessDetail() {
        try {
            if (mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType)) {
                return;
            }

            UserDao userDao = new UserDao(getActivity());
            UserClass user = userDao.queryForId(1);

            Map<String, String> params = new HashMap<>();
            params.put("appId", Configs.appId);
            params.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
            params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
            // Ad items are looked up by informationId and all others by their own id.
            params.put("sourceId", Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.getId());
            params.put("sourceType", mNewListInfo.getSourceType());

            String url = Net.INSTANCE.getURL() + "getBusinessDetail.html";
            HttpHelper.getInstance().post(null, url, params, new HttpCallBack<InfomationDetailDataClass>() {

                @Override
                public void onSuccess(InfomationDetailDataClass data) {
                    mTopBar.setBusinessDetail(data);
                    commentBottomView.setBusinessDetail(data);
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mIntentParam and mNewListInfo to be assigned already. It links the top bar, comment
     * bar and web view so that each holds references to the others, and gives the web view the two
     * frame layouts it uses for page content and video.
     */
    private void initView() {

        mShareAPI = UMShareAPI.get(mContext);
        mTopBar = (CommonTopBar) mView.findViewById(R.id.mTopBar);
        commentBottomView = (CommentBottomView) mView.findViewById(R.id.comment_bottom_view);
        webView = (CommonWebView) mView.findViewById(R.id.webView);
        mTopBar.setData(mIntentParam, webView, mNewListInfo, this, commentBottomView);
        // getIntentParam later applies the zan, collect and comment hide flags again from the
        // public fields of the parameters.
        commentBottomView.hideBottomCollect(mIntentParam.getHideBottomCollect());
        commentBottomView.hideBottomZan(mIntentParam.getHideBottomZan());
        commentBottomView.setData(mNewListInfo, this, mTopBar, webView);
        contentLayout = (FrameLayout) mView.findViewById(R.id.new_x5_content_layout);
        videoLayout = (FrameLayout) mView.findViewById(R.id.new_detail_video_layout);

        webView.setData(mTopBar, mNewListInfo, commentBottomView, contentLayout, videoLayout, mIntentParam);
        lldaynighmode = (LinearLayout) mView.findViewById(R.id.lldaynighmode);
        try {
            SettingDao settingDao = new SettingDao(mContext.getApplicationContext());

            if (settingDao.queryForId(1).isNightStyle == 0) {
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
    }

    /**
     * Any exception, for example when there are no arguments, is printed and the rest of setup is
     * skipped, which can leave the views only partly configured.
     */
    private void getIntentParam() {
        Bundle bundle = getArguments();
        try {
            mIntentParam = (WebViewIntentParam) bundle.getSerializable("intentParam");
            mNewListInfo = (NewListItemDataClass.NewListInfo) bundle.getSerializable("newscontent");

            if (null != mNewListInfo) {
                newsid = mNewListInfo.id;
                informationId = mNewListInfo.informationId;
                newstitle = mNewListInfo.title;
            }
            initView();

            // Reload is on only when the "MallGridViewAdapter" argument equals
            // "ExchangeRecordsAdapter" or "MallGridViewAdapter"; an absent or other string turns
            // it off. A value that is not a CharSequence fails the cast and skips to the catch.
            if (!TextUtils.isEmpty((CharSequence) bundle.getSerializable("MallGridViewAdapter")) && ("ExchangeRecordsAdapter".equals(bundle.getSerializable("MallGridViewAdapter")) || "MallGridViewAdapter".equals(bundle.getSerializable("MallGridViewAdapter")))) {
                webView.setWebviewReload(true);
            } else {
                webView.setWebviewReload(false);
            }

            commentBottomView.hideBottomZan(mIntentParam.isHideBottomZan);
            commentBottomView.hideBottomCollect(mIntentParam.isHideBottomCollect);
            commentBottomView.hideBottomComment(mIntentParam.isHideBottomComment);

            if (mIntentParam.isHideTop) {
                mTopBar.setVisibility(View.GONE);
            } else {
                mTopBar.setVisibility(View.VISIBLE);
            }


            if (mIntentParam.isHideBottom) {
                commentBottomView.setVisibility(View.GONE);
            } else {
                //广告类型的没有下面的footer
                if (mNewListInfo != null && Configs.isAdver(mNewListInfo)) {
                    mIntentParam.isHideBottom = true;
                    commentBottomView.setVisibility(View.GONE);
                } else {
                    commentBottomView.setVisibility(View.VISIBLE);
                }
            }


            // Detail view type "1" or source type "23" switches both bars to their themed style
            // and hides the divider line.
            if ("1".equals(mNewListInfo.getDetailViewType()) || "23".equals(mNewListInfo.getSourceType())) {
                mTopBar.setThemeConfig(true);
                commentBottomView.setThemeConfig(true);
                if (null != mView) {
                    mView.findViewById(R.id.v_line).setVisibility(View.GONE);
                }
            }


            // Detaches the reused root from any previous parent, since returning a view that still
            // has a parent from onCreateView would fail.
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }

            registerBoradcastReceiver();
            // Only source type "2", after trimming, sends the browse-volume broadcast.
            if (!TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.trim().equals("2")) {
                sendBoradCastView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mContext is used as the Activity for the permission request. Without storage permission this
     * only asks for it under code 110 and opens nothing, so the user has to try again after
     * granting it. With permission it opens the local picker limited to one picture.
     */
    @Override
    public void goToCommentGallery() {
        try {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent picture = new Intent(mContext, ReadLocalFindImageActivity.class);
                picture.putExtra("picNum", 1);
                startActivityForResult(picture, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in two steps: if the camera is missing it asks for camera and storage under 101; if
     * only storage is missing it asks under 110. The camera opens only when both are granted. The
     * photo path is stored on the comment bar so that it can read the file when the result comes
     * back.
     */
    @Override
    public void takePhoto() {
        try {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file;
                    Uri imageUri;
                    // 指定图片存放位置
                    commentBottomView.mCamerPath = Environment.getExternalStorageDirectory()
                            + "/myimage/" + System.currentTimeMillis() + ".jpg";
                    file = new File(commentBottomView.mCamerPath);
                    // Creates the parent folders for a new path and deletes any old file that has
                    // the same name.
                    if (!file.exists()) {// 如果不存在
                        File path = file.getParentFile();
                        path.mkdirs(); // 创建文件夹
                    } else if (file.exists()) {
                        file.delete();
                    }

                    // 兼容7.0
                    if (Build.VERSION.SDK_INT >= 24) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result goes first to the share API, the web view and the comment bar, whatever its
     * code. After that, the login code closes the current intercept page if there is one, and code
     * 1020 closes the host activity while the stored status is still "未认证".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
        commentBottomView.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case WebviewIntercept.LOGIN_REQUEST_CODE:
                    if (WebviewIntercept.instance != null) {
                        WebviewIntercept.getInstance().finish();
                    }
                    break;
                case 1020:
                    String auth = "未认证";
                    // The default passed in is the same string, so an absent key also counts as
                    // not authenticated and closes the activity.
                    if (auth.equals(SPreferencesmyy.getData(mContext, "isAuthenticed", auth))) {
                        mContext.finish();
                    }
                    break;
            }
        }
        // Cancelled results for LOGIN_REQUEST_CODE and 1020 are handled exactly like RESULT_OK.
        if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case WebviewIntercept.LOGIN_REQUEST_CODE:
                    if (WebviewIntercept.instance != null) {
                        WebviewIntercept.getInstance().finish();
                    }
                    break;
                case 1020:
                    String auth = "未认证";
                    if (auth.equals(SPreferencesmyy.getData(mContext, "isAuthenticed", auth))) {
                        mContext.finish();
                    }
                    break;
            }
        }

    }

    /**
     * Records the leave time, resets the global login type to 0, and logs the visit a second time
     * with both the start time and the leave time.
     */
    @Override
    public void onDestroy() {
        Date curDate = new Date(System.currentTimeMillis());
        leaveCurrentTime = formatter.format(curDate);

        Configs.APPSESSIONTOKEN_LOGIN_TYPE = 0;
        BaseTools.getInstance().userVisitColumnLog(mContext, mNewListInfo.getInformationId() != null && !TextUtils.isEmpty(mNewListInfo.informationId) ? mNewListInfo.informationId : mNewListInfo.getId(), mNewListInfo.getSourceType(), strCurrentTime, leaveCurrentTime);
        super.onDestroy();
    }

    //创建阅读量更新广播的过滤器，未注册接收器
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configs.POLITICS_VIEW_DETAIL);
    }

    //发送广播
    public void sendBoradCastView() {
        // Receivers of the detail action get the flag "BrowseVolume" and the item's id.
        Intent intent = new Intent(Configs.POLITICS_VIEW_DETAIL);
        intent.putExtra("politicsFlag", "BrowseVolume");
        intent.putExtra("politicsId", mNewListInfo.id);
        mContext.sendBroadcast(intent);
    }

    /**
     * 回调
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode
            , String[] permissions
            , int[] grantResults) {
        // The web view gets every permission result first; the cases below then handle this
        // fragment's own codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webView != null) {
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);    //调用webView的处理方法
        }
        switch (requestCode) {
            // Code 110 is the storage request used by both the gallery and the camera paths.
            case 110:
                // 有权限申请成功操作
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case JavascriptInterfaceUtils.ACCESS_COARSE_LOCATION_CODE2:// 位置授权
                // A false rationale result after a denial means the system will no longer show the
                // prompt, so the user is sent to app settings instead of only being shown a toast.
                boolean isTip = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    if (webView != null) {
                        webView.reload();
                    }
                } else {
                    if (isTip) {
                        showToast("授权失败");
                    } else {
                        // The null check allows only one settings dialog at a time; both buttons
                        // clear the field and remove the pending auto-dismiss message.
                        if (toastDialog == null) {
                            toastDialog = new AlertDialog.Builder(getActivity())
                                    .setMessage("请前往手机设置打开您的位置权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            toastDialog = null;
                                            mHandler.removeMessages(0);
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // A "package:" Uri with this app's name opens its
                                            // details page in system settings.
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            getActivity().startActivity(intent);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            toastDialog.dismiss();
                                            toastDialog = null;
                                            mHandler.removeMessages(0);
                                        }
                                    }).create();

                            toastDialog.show();
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                }
                break;
            // The plain location code reloads the page once access is granted and only shows a
            // toast on denial, with no settings dialog.
            case JavascriptInterfaceUtils.ACCESS_COARSE_LOCATION_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    if (webView != null) {
                        webView.reload();
                    }
                } else {
                    showToast("授权失败");
                }
                break;
            // Camera was the first permission in the 101 request, so grantResults[0] reports the
            // camera.
            case 101: {/*  相机：Manifest.permission.CAMERA */
                // 有权限申请成功操作
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
            }
        }
    }


}
