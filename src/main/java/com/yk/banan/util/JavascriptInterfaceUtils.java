/*
 * Bridges an H5 page in an X5 WebView to native screens, SDKs and storage. Each
 * @JavascriptInterface method takes a JSON string or a JS function name from the page and saves
 * that callback name in an instance or static field. It then starts an Activity, a dialog or an
 * SDK call. The result goes back into the page through webView.loadUrl("javascript:fn(arg)"),
 * either from static helpers the host calls in onActivityResult or from public instance methods.
 * So each request method must run before its delivery method. Login answers depend on user row 1
 * in UserDao and on Configs.APPSESSIONTOKEN_LOGIN_TYPE.
 */
package com.yk.banan.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.longclickvertifyqrcomponent.VertifyQrCodeTools;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.yk.banan.R;
import com.yk.banan.activity.AnswerActivity;
import com.yk.banan.activity.AuthenticatedActivity;
import com.yk.banan.activity.BigPicActivity2;
import com.yk.banan.activity.MyLocationActivity;
import com.yk.banan.activity.NewCommentActivity;
import com.yk.banan.activity.NewDetailActivity;
import com.yk.banan.activity.ReleaseBusinessActivity;
import com.yk.banan.activity.firstpage.ChangPhoneNumCodeActivity;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.common.ActContainer;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AppCloseWeb;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.Html5ReturnParam;
import com.yk.banan.dataclass.HtmlGoToActivity;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.dataclass.PoliticsHomeVo;
import com.yk.banan.dataclass.PushToControllerDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.SinaGetInfoDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fileupload.activity.ReadLocalVideoActivity;
import com.yk.banan.fileupload.dataclass.UploadDataClass;
import com.yk.banan.fileupload.util.UploadUtils;
import com.yk.banan.find.dataclass.GetuiDataClass;
import com.yk.banan.find.dataclass.OpenSystemWebDataClass;
import com.yk.banan.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.interfacer.JsCallbackInfterface;
import com.yk.banan.mall.activity.AddrListActivity;
import com.yk.banan.mall.activity.ExchangeGoodsActivity;
import com.yk.banan.mall.activity.MallMainActivity;
import com.yk.banan.response.Html5ShareParam;
import com.yk.banan.response.HtmlGoToFamous;
import com.yk.banan.view.BottomDialog;
import com.yk.banan.view.ChoiceMapDialog;
import com.yk.banan.view.ChoiceMapDialog.NavigationBean;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.model.BottomBarConfig;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.TopBarConfig;
import com.yk.banan.webview.model.TopRightConfig;
import com.yk.banan.webview.model.WebViewIntentParam;
import com.yk.banan.webview.view.CommonWebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptInterfaceUtils extends XHLJavascriptInterfaceUtils {

    /**
     * Prefix for camera capture files; createImageFile puts a timestamp and "_" after it, and
     * File.createTempFile adds random digits before JPEG_FILE_END.
     */
    private static final String JPEG_FILE_START = "IMG_";
    private static final String JPEG_FILE_END = ".jpg";

    /**
     * Request code that getUserId uses to open LoginActivity when no token is stored or a phone
     * number must be bound; the host matches it in onActivityResult.
     */
    public static final int LOGIN_BACK_KEY = 10001;
    /**
     * Request code passed to IntentManager.intentToX5WebView for topic pages opened by
     * redirectUrl, so the caller can recognise the return from those pages.
     */
    public static final int WEBVIEW_RELOAD = 20001;

    /**
     * Host Activity. Every native screen, dialog and runOnUiThread call in this bridge goes
     * through it.
     */
    Activity mContext;
    private HtmlGoToActivity htmlGoToActivity;
    private HtmlGoToFamous htmlGoToFamous;
    WebView webView;
    CommonWebView commonWebView;
    /**
     * Read from the host intent's "columnsId" extra only in the fragment constructors;
     * goToCommentActivity forwards it as "columnsIds".
     */
    String columnsId;
    /**
     * goodsId and fromWhere are set together by getUserId(String, String); the server-success
     * branch of getUserId reads them to open ExchangeGoodsActivity and then clears fromWhere.
     */
    String goodsId;
    String fromWhere;

    /**
     * When set, redirectLogin and showPicDialog start their activities from the fragment, so the
     * result comes back to the fragment's onActivityResult rather than the Activity's.
     */
    private Fragment mFragment;

    /**
     * JS function name from selectPic; getPhotoUploadMethod calls it with the image path once the
     * host has the picked or captured image.
     */
    private String UploadPhoteMethJS = "";
    /**
     * Request codes for the camera and gallery intents launched by showPicDialog; the host must
     * compare results against these same values.
     */
    public int CAMER_UPLOAD_SUCCESS = 292;
    public int GRALLY_UPLOAD_SUCCESS = 293;
    /**
     * Absolute path of the file the camera was told to write into, or null when that file could
     * not be created.
     */
    public String mCurrentPhotoPath = null;


    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = null;
    /**
     * Becomes true after the first location result is pushed to functionname and is not reset in
     * this class. After that, getLatLong replays finalResult at once, and openLocationService
     * stops the client right after starting it.
     */
    private boolean isStopLocation = false;

    private JsCallbackInfterface jsCallbackInfterface;
    private RelativeLayout rlcommentview;
    private XListView mXListView;

    /**
     * Static, so the callback set by appUpload on one bridge instance is the one
     * updatePicturecallbackFn uses on any instance.
     */
    private static String UploadPhotecallbackFn = "";

    private SHARE_MEDIA platform = null;
    private UMShareAPI mShareAPI = null;

    /**
     * result is built on each location fix, and finalResult keeps the last one for replay by
     * getLatLong. functionname is the page callback saved by getLatLong.
     */
    private String result = "";
    private String finalResult = "";
    private String functionname = "";

    private NewListInfo mNewListInfo;

    /**
     * Shared by videoUpload and fileUpload, so whichever ran last decides which JS function
     * fileUploadCallackFun calls.
     */
    private String fileUploadCallback = "";

    /**
     * Static login callback set by appSessionToken; callBackJsFunction and loginSuccessCallBack
     * read it after the login flow, even from another bridge instance.
     */
    public static String loginBackActionJsFunction = "";

    /**
     * Static callback for the address picker; getAddress stores it before starting
     * AddrListActivity with request code 288.
     */
    public static String getAddBackActionJsFunction = "";

    /**
     * Static callback stored by getSessionToken(String); the no-argument overload reuses it.
     */
    public static String loginCallBackJs = "";

    /**
     * Static callback names for position picking and QR scanning, read by the static delivery
     * helpers backPositionFunction and sendTwoDimensonalCodeToH5.
     */
    public static String callbackFn_getPosition = "";
    public static String callBackFn_TwoCode = "";

    public static final int GET_POSITION_CODE = 30000;

    /**
     * Filled by the third-party login flow. authorizationCallBackFn is the page callback; the
     * other four fields take their values from the platform profile in umAuthListenergetInfo.
     */
    private String authorizationCallBackFn;
    private String unionId;
    private String nickName;
    private String imgUrl;
    private String type;

    public static final int LONGIN_SKIP_SUCCESS = 547; //跳登录页的参数值
    /**
     * 启动3g/wifi定位
     */
    public static final int ACCESS_COARSE_LOCATION_CODE = 109;

    /**
     * 启动3g/wifi定位  第二种模式
     */
    public static final int ACCESS_COARSE_LOCATION_CODE2 = 111;

    /**
     * Refilled from user row 1 on every getSessionIdAndToken call; an empty or null column becomes
     * "".
     */
    private String sessionId;
    private String token;
    private String userNickName;
    private String userIcon;
    private String phone;


    /**
     * Receives Baidu location fixes from the client started in openLocationService. It stores
     * coordinates in Configs, builds the JSON for the page, and pushes it to the map function and
     * to the saved callback.
     */
    public class MyLocationListener implements BDLocationListener {

        String cityname = "";
        private String locationAddress;

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // Only GPS and network fixes update Configs.lat/lng. Offline and error types leave the
            // previous coordinates in place.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                sb.append("\ndescribe : ");
                locationAddress = location.getAddrStr();
                Configs.location = locationAddress;
                sb.append("网络定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息

            // Chooses the payload by whether Configs holds coordinates. Example: lat 30.5 and lng
            // 114.3 give '{"lat":"30.5","long":"114.3","type":"1"}', a single-quoted literal, so
            // the JS callback receives a string. With no coordinates, a bare object literal with
            // type "-1" is sent instead.
            if (!TextUtils.isEmpty(Configs.lat.trim()) && !TextUtils.isEmpty(Configs.lng.trim())) {
                result = "'{\"lat\":\"" + location.getLatitude() + "\",\"long\":\"" + location.getLongitude() + "\",\"type\":\"1\"}'";

            } else {
                result = "{\"lat\":\"\",\"long\":\"\",\"type\":\"-1\"}";
            }
            finalResult = result;
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            // WebView.loadUrl has to run on the main thread, so the page calls are posted there.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // openBaiduMap is called with the Configs coordinates on every fix, even after
                    // isStopLocation is set.
                    webView.loadUrl("javascript:openBaiduMap("
                            + Configs.lat + "," + Configs.lng + ")");
                    // Only the first fix reaches the saved callback. Later fixes skip it because
                    // isStopLocation stays true, and getLatLong replays finalResult instead.
                    if (!isStopLocation) {
                        if (ObjectUtils.isEmpty(functionname)) {
                            return;
                        }
                        webView.loadUrl("javascript:" + functionname + "(" + finalResult
                                + ");");
                        isStopLocation = true;
                    }
                }
            });
        }

        /**
         * Returns RESULT_OK with freshLoad=true so the opener can reload, then closes the host
         * Activity on the UI thread.
         */
        public void webViewGoBack() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent();
                    intent.putExtra("freshLoad", true);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }
    }

    /**
     * Every constructor calls super with the WebView and resets the "isPhoneLogined" preference to
     * false.
     */
    public JavascriptInterfaceUtils(Activity mContext, WebView webView) {
        super(webView);

        this.mContext = mContext;
        this.webView = webView;
        isPhoneLogined_false(mContext);
        System.out.println("======JavascriptInterfaceUtils========");
    }

    public JavascriptInterfaceUtils(Activity mContext, WebView webView, UMShareAPI mShareAPI, NewListInfo mNewListInfo, JsCallbackInfterface jsCallbackInfterface) {
        super(webView);

        this.mContext = mContext;
        this.webView = webView;
        this.mShareAPI = mShareAPI;
        this.mNewListInfo = mNewListInfo;
        System.out.println("======JavascriptInterfaceUtils========");
        isPhoneLogined_false(mContext);
        this.jsCallbackInfterface = jsCallbackInfterface;

    }

    /**
     * The only constructor that keeps a CommonWebView. Without it, topBarConfig, toprightConfig,
     * bottomBarConfig and shareConfig return at once, and share passes null to the dialog.
     */
    public JavascriptInterfaceUtils(Activity mContext, CommonWebView commonWebView, UMShareAPI mShareAPI, NewListInfo mNewListInfo,
                                    JsCallbackInfterface jsCallbackInfterface, WebView webView) {
        super(webView);

        this.mContext = mContext;
        this.commonWebView = commonWebView;
        this.webView = webView;
        this.mShareAPI = mShareAPI;
        this.mNewListInfo = mNewListInfo;
        isPhoneLogined_false(mContext);
        this.jsCallbackInfterface = jsCallbackInfterface;
    }

    /**
     * Fragment-hosted variant; it also keeps the comment list view used by closeRefreshDialog and
     * goToTop, which would throw if mXListView were null.
     */
    public JavascriptInterfaceUtils(Fragment mFragment, Activity mContext, WebView webView, NewListInfo mNewListInfo, RelativeLayout rlcommentview, XListView mXListView) {
        super(webView);
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.webView = webView;
        this.mNewListInfo = mNewListInfo;
        this.mXListView = mXListView;
        this.rlcommentview = rlcommentview;

        isPhoneLogined_false(mContext);

        columnsId = mContext.getIntent().getStringExtra("columnsId");
    }


    public JavascriptInterfaceUtils(Fragment mFragment, Activity mContext, WebView webView, NewListInfo mNewListInfo,
                                    RelativeLayout rlcommentview, XListView mXListView,
                                    JsCallbackInfterface jsCallbackInfterface, UMShareAPI mShareAPI) {
        super(webView);
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.webView = webView;
        this.mNewListInfo = mNewListInfo;
        this.mXListView = mXListView;
        this.rlcommentview = rlcommentview;
        this.jsCallbackInfterface = jsCallbackInfterface;

        columnsId = mContext.getIntent().getStringExtra("columnsId");

        this.mShareAPI = mShareAPI;

        isPhoneLogined_false(mContext);
    }


    public void setmNewListInfo(NewListInfo mNewListInfo) {
        this.mNewListInfo = mNewListInfo;
    }


    /**
     * Saves the callback statically and opens MyLocationActivity with GET_POSITION_CODE; the host
     * later passes the picked location to backPositionFunction.
     */
    @JavascriptInterface
    public void getPosition(String callbackFn_getPosition) {
        JavascriptInterfaceUtils.callbackFn_getPosition = callbackFn_getPosition;
        Intent intent = new Intent(mContext, MyLocationActivity.class);
        mContext.startActivityForResult(intent, GET_POSITION_CODE);
    }

    /**
     * Requests a one-shot location for the page. The callback name is kept in functionname, and
     * MyLocationListener or the replay below calls it.
     */
    @JavascriptInterface
    public void getLatLong(String functionname) {
        this.functionname = functionname;

        // The app-level location consent stored in preferences is checked first. If it is off, the
        // user gets a toast and the page gets no callback.
        if (!(boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
            BaseTools.getInstance().showToast(mContext, mContext.getResources().
                    getString(R.string.toast_please_open_location));
            return;
        }

        // Without coarse location permission, both location permissions are requested under
        // ACCESS_COARSE_LOCATION_CODE and no location is started here.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //不具有获取权限 需要进行权限申请
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
        } else {
            openLocationService();
            // If a fix was already delivered once, the listener will not call the page again, so
            // the last finalResult is replayed right away.
            if (isStopLocation) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectUtils.isEmpty(JavascriptInterfaceUtils.this.functionname)) {
                            return;
                        }
                        webView.loadUrl("javascript:" + JavascriptInterfaceUtils.this.functionname + "(" + finalResult
                                + ");");
                    }
                });
            }
        }
    }

    /**
     * 把定位结果回调给h5
     *
     * @param locationJson
     * @param activity
     * @param wvNewsDetail
     */
    public static void backPositionFunction(String locationJson, Activity activity, WebView wvNewsDetail) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(callbackFn_getPosition)) {
                    return;
                }
                wvNewsDetail.loadUrl("javascript:"
                        + callbackFn_getPosition + "("
                        + locationJson + ");");
            }
        });


    }


    /**
     * Serialized with Gson by appBackApply and passed as the argument of the page's appBackApply
     * function.
     */
    public static class AppBackJsParam {
        //本地回退到h5，传值的实体
        public String id;
    }

    /**
     * Same as getLatLong(String), except that b picks request code ACCESS_COARSE_LOCATION_CODE2
     * (111) over ACCESS_COARSE_LOCATION_CODE (109). This lets the permission result handler tell
     * the two requests apart.
     */
    @JavascriptInterface
    public void getLatLong(String functionname, final boolean b) {

        this.functionname = functionname;

        if (!(boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
            BaseTools.getInstance().showToast(mContext, mContext.getResources().
                    getString(R.string.toast_please_open_location));
            return;
        }

        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //不具有获取权限 需要进行权限申请
            if (b) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_CODE2);
            } else {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
            }

        } else {
            openLocationService();
            if (isStopLocation) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectUtils.isEmpty(JavascriptInterfaceUtils.this.functionname)) {
                            return;
                        }
                        webView.loadUrl("javascript:" + JavascriptInterfaceUtils.this.functionname + "(" + finalResult
                                + ");");
                    }
                });
            }
        }
    }


    /**
     * app关闭webview
     */
    @JavascriptInterface
    public void appCloseWeb() {
        // Closes the host Activity without setting a result.
        mContext.finish();
    }


    /**
     * Parses {type, callBackFun, par}. Type "0" with a callback returns callBackFun and par to the
     * opener, and type "0" without one just finishes. Type "1" returns empty strings, which makes
     * actWebViewCallBack reload the opener's page. A null param or any other type leaves the
     * screen open.
     */
    @JavascriptInterface
    public void appCloseWeb(String json) {
        final AppCloseWeb param = new Gson().fromJson(json, AppCloseWeb.class);

        if (param != null && param.type.equals("0")) {
            if (!TextUtils.isEmpty(param.callBackFun)) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("callBackFun", param.callBackFun);
                        intent.putExtra("par", param.par);
                        mContext.setResult(Activity.RESULT_OK, intent);
                        mContext.finish();
                    }
                });

            } else {

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                });

            }
        } else if (param != null && param.type.equals("1")) {

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("callBackFun", "");
                    intent.putExtra("par", "");
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }
    }

    /**
     * Static handler for the opener's onActivityResult; it reads what appCloseWeb put into the
     * result intent.
     */
    public static void actWebViewCallBack(final Intent intent, Activity activity, final WebView targetWebView) {
        /**
         * 在onActivityResult中将回调函数名和数据处理，并回调给h5
         *
         * 有回调函数跟参数，执行函数，没有执行webview刷新操作(有的h5没有写回调函数)
         */
        if (intent != null) {

            try {
                final String callBackFun = intent.getExtras().getString("callBackFun");
                final String par = intent.getExtras().getString("par");

                // An empty callback name means the closed page gave no function, so the opener's
                // page is reloaded instead.
                if (TextUtils.isEmpty(callBackFun)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            targetWebView.reload();
                        }
                    });
                } else {
                    if (ObjectUtils.isEmpty(callBackFun)) {
                        return;
                    }
                    // par is inserted as-is. Example: callBackFun "refresh" with par "1" runs
                    // javascript:refresh(1), so a string argument must arrive already quoted.
                    targetWebView.loadUrl("javascript:" + callBackFun + "(" + par + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Forces a fresh login by blanking the token, login flag, avatar, phone and unionId of user
     * row 1 and clearing Configs.openId. Then it runs the appSessionToken path, which sees no
     * token.
     */
    @JavascriptInterface
    public void appForceToken(String callbackFn, int loginType) {
        /**
         * 清空本地登录信息后重新走登录流程
         */

        UserClass user = new UserDao(mContext).queryForId(1);
        if (user != null) {
            user.setId(1);
            user.setToken("");
            user.setIs_login(0);
            user.setImg_url("");
            user.setTelephone("");
            user.setUnionId("");
            new UserDao(mContext).update(user);
        }

        Configs.openId = "";
        appSessionToken(callbackFn, loginType);
    }

    /**
     * Saves the login callback statically and sets the login mode read by getUserId. Mode 0
     * answers the page at once, mode 2 also requires a bound phone, and other values open
     * LoginActivity when no token is stored.
     */
    @JavascriptInterface
    public void appSessionToken(String loginBackActionJsFunction, int loginType) {
        JavascriptInterfaceUtils.loginBackActionJsFunction = loginBackActionJsFunction;
        Configs.APPSESSIONTOKEN_LOGIN_TYPE = loginType;
        getUserId();
    }

    /**
     * Stores the "isPhoneLogined" flag in preferences; each constructor resets it to false.
     */
    public static void isPhoneLogined_false(Activity mContext) {
        SPreferencesmyy.setData(mContext, "isPhoneLogined", false);
    }

    public static void isPhoneLogined_true(Activity mContext) {
        SPreferencesmyy.setData(mContext, "isPhoneLogined", true);
    }

    /**
     * Resets the login mode to 0, then calls the saved login callback with the user JSON after 500
     * ms through webView.postDelayed, which runs on the WebView's thread.
     */
    public void callBackJsFunction() {
        getSessionIdAndToken();
        Configs.APPSESSIONTOKEN_LOGIN_TYPE = 0;
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(loginBackActionJsFunction)) {
                    return;
                }
                webView.loadUrl("javascript:" + loginBackActionJsFunction + "("
                        + getSessionIdAndToken() + ")");
            }
        }, 500);
    }


    /**
     * 根据方法返回值调用对应的内部方法
     *
     * @param json
     */

    @JavascriptInterface
    public void showNativeView(String json) {

        PushToControllerDataClass ptcdc = new PushToControllerDataClass();
        ptcdc.getDataClassFromStr(json);

        if (jsCallbackInfterface != null && !TextUtils.isEmpty(ptcdc.Android)) {
            if (ptcdc.Android.equals("openCommentPage")) {

                jsCallbackInfterface.callbackReplyComment(ptcdc);

            }else if(ptcdc.Android.equals("openGradeDialog")){
                jsCallbackInfterface.showGradeDialog(ptcdc.par.id);
            }
        }

    }

    /**
     * Turns off pull-to-refresh on the comment list; it needs the fragment constructor that
     * supplied mXListView.
     */
    public void closeRefreshDialog() {
        /**
         * 关闭刷新提示
         */
        mXListView.setPullRefreshEnable(false);

    }

    /**
     * Sets the comment list's vertical scroll offset to -470 px.
     */
    public void goToTop() {
        /**
         * 评论以后视图回到-470完整界面
         */
        mXListView.setScrollY(-470);

    }

    /**
     * Replaces any earlier LocationClient: the old listener is unregistered and the client stopped
     * first, so only one client and one listener are active.
     */
    @JavascriptInterface
    public void openLocationService() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        // 声明LocationClient类
        mLocationClient = new LocationClient(mContext);
        // 注册监听函数
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);

        //定位
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {

            // initLocation must configure the client before start(); a scan span of 0 makes it a
            // single fix.
            initLocation();
            // 定义LocationClient类
            mLocationClient.start();

            // After the page has been answered once, the client is stopped right after start and
            // getLatLong's replay is relied on instead.
            if (isStopLocation) {
                // 停止定位监听
                mLocationClient.stop();
            }

        } else {
            BaseTools.getInstance().showToast(mContext, mContext.getResources().
                    getString(R.string.toast_please_open_location));
        }


    }

    /**
     * getUserId may open LoginActivity or send a token check, but the page is still called at once
     * with whatever user row 1 holds now.
     */
    @JavascriptInterface
    public void getSessionToken(String loginCallBackJs) {
        /**
         * 获取登录信息并回调给h5
         */
        getUserId();
        JavascriptInterfaceUtils.loginCallBackJs = loginCallBackJs;

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(JavascriptInterfaceUtils.loginCallBackJs)) {
                    return;
                }
                webView.loadUrl("javascript:" + JavascriptInterfaceUtils.loginCallBackJs + "(" + getSessionIdAndToken() + ")");
            }
        });

    }

    /**
     * Reuses the callback saved by the one-argument overload and does nothing visible if none was
     * saved.
     */
    public void getSessionToken() {
        /**
         * 获取登录信息并回调给h5
         */
        getUserId();

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(loginCallBackJs)) {
                    return;
                }
                webView.loadUrl("javascript:" + loginCallBackJs + "(" + getSessionIdAndToken() + ")");
            }
        });

    }

    /**
     * The fragment, when present, receives the LONGIN_SKIP_SUCCESS result; otherwise the Activity
     * does.
     */
    @JavascriptInterface
    public void redirectLogin() {

        Intent intent = new Intent(mContext, LoginActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, LONGIN_SKIP_SUCCESS);
        } else {
            mContext.startActivityForResult(intent, LONGIN_SKIP_SUCCESS);
        }
    }

    /**
     * Works in two passes over the parsed JSON. Inside the try, actions that need "par" fields run
     * or are prepared. After it, the screens for goToAuthenticatedActivity, goToGovernance,
     * goToFamous and PushToSignOut are started. A missing "iOS" or "Android" key throws a
     * JSONException, and the method returns before the second pass.
     */
    @JavascriptInterface
    public void pushToController(String json) {
        /**
         * 系统页面跳转
         *
         * {
         "iOS":"goToGovernance",
         "Android":"goToGovernance"
         "JS":void,
         "par":{
         "wenzhengId":"xxx",
         "title":"标题xxx"
         }

         }
         */
        try {
            JSONObject objJson = new JSONObject(json);
            htmlGoToActivity = new HtmlGoToActivity();
            htmlGoToActivity.setIOS(objJson.getString("iOS"));
            htmlGoToActivity.setAndroid(objJson.getString("Android"));


            // Copies wenzhengId and title into htmlGoToActivity so the second pass can build the
            // PoliticsHomeVo from them.
            if (htmlGoToActivity.getAndroid().equals("goToGovernance")) {
                //跳转到政务
                HtmlGoToActivity.ParEntity par = new HtmlGoToActivity.ParEntity();
                par.setWenzhengId(objJson.getJSONObject("par").getString("wenzhengId"));
                par.setTitle(objJson.getJSONObject("par").getString("title"));
                htmlGoToActivity.setPar(par);
            }

            if (htmlGoToActivity.getAndroid().equals("gotoExchangeActivity")) {

                // Saves fromWhere and goodsId and checks the login. The exchange screen opens only
                // from the success callback of getUserId's server request.
                getUserId("gotoExchangeActivity", objJson.getJSONObject("par").getString("goodsId"));
            }

            if (htmlGoToActivity.getAndroid().equals("gotoMallActivity")) {

                // Finishes every Activity kept by ActContainer, including the host, on a separate
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ActContainer.getInstance().finishAllActivity();
                    }
                }).start();

            }

            if (htmlGoToActivity.getAndroid().equals("jumpToMallActivity")) {
                //商城jump到mall中
                mContext.startActivity(new Intent(mContext, MallMainActivity.class));
            }

            // Builds a NewListInfo from "par" and opens it in the X5 WebView with the top bar
            // shown and the bottom bar hidden. sourceId fills both id and informationId.
            if (htmlGoToActivity.getAndroid().equals("gotoAdverDetel")) {
                //跳转到广告详情

                WebViewIntentParam param = new WebViewIntentParam();
                param.setBackMenu(true);
                param.setHideTop(false);
                param.setHideBottom(true);

                NewListInfo newListInfo = new NewListInfo();
                newListInfo.id = objJson.getJSONObject("par").getString("sourceId");
                newListInfo.informationId = objJson.getJSONObject("par").getString("sourceId");
                newListInfo.sourceType = objJson.getJSONObject("par").getString("sourceType");
                newListInfo.synopsis = objJson.getJSONObject("par").getString("synopsis");
                newListInfo.detailViewType = objJson.getJSONObject("par").getString("detailViewType");
                newListInfo.url = objJson.getJSONObject("par").getString("url");
                newListInfo.shareUrl = objJson.getJSONObject("par").getString("shareUrl");
                newListInfo.shareImgUrl = objJson.getJSONObject("par").getString("shareImgUrl");
                newListInfo.title = objJson.getJSONObject("par").getString("title");
                newListInfo.shareTitle = objJson.getJSONObject("par").getString("shareTitle");

                IntentManager.intentToX5WebView(mContext, param, newListInfo);
            }


        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        if (htmlGoToActivity.getAndroid().equals("goToAuthenticatedActivity")) {
            //跳转到实名认证审核中
            Intent intent = new Intent(mContext, AuthenticatedActivity.class);
            mContext.startActivityForResult(intent, 110);
        } else if (htmlGoToActivity.getAndroid().equals("goToGovernance")) {
            PoliticsHomeVo politicsHomeVo = new PoliticsHomeVo();
            // wenzhengId must be a decimal string for Integer.parseInt; the politics screen is
            // opened with request code 272.
            politicsHomeVo.setId(Integer.parseInt(htmlGoToActivity.getPar().getWenzhengId()));
            politicsHomeVo.setTitle("" + htmlGoToActivity.getPar().getTitle());

            //跳转到政务
            Intent intent = new Intent(mContext, GovernancePoliticsIssueActivity.class);
            intent.putExtra("politicsHomeVo", politicsHomeVo);
            mContext.startActivityForResult(intent, 272);
        } else if (htmlGoToActivity.getAndroid().equals("goToFamous")) {
            //跳转到评论页面
            try {
                // The whole JSON is parsed again with Gson into HtmlGoToFamous to read par.id.
                // Afterwards htmlGoToActivity is replaced with an empty instance.
                htmlGoToFamous = new Gson().fromJson(json, HtmlGoToFamous.class);
                goToCommentActivity(htmlGoToFamous.getPar().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            htmlGoToActivity = new HtmlGoToActivity();
        } else if ("PushToSignOut".equals(htmlGoToActivity.getAndroid())) {
            Intent intent = new Intent(mContext, ChangPhoneNumCodeActivity.class);
            intent.putExtra("fromWhere", "pushToSignOut");
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens NewCommentActivity with request code 1004. It passes the page's comment column id,
     * this screen's columnsId and the current mNewListInfo as "newscontent".
     */
    public void goToCommentActivity(String comentColumnsId) {
        Intent intent = new Intent(mContext, NewCommentActivity.class);
        intent.putExtra("columnsId", comentColumnsId);
        intent.putExtra("columnsIds", columnsId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newscontent", mNewListInfo);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 1004);
    }

    /**
     * The photo limit goes to preferences under Configs.UPDATE_PHOTO_NUM, where the picker reads
     * it. The callback is kept statically for updatePicturecallbackFn.
     */
    @JavascriptInterface
    public void appUpload(int uploadPhotoNum, String callbackFn) {
        /**
         * 启动图片上传相关功能
         *
         * @param uploadPhotoNum 图片张数
         * @param callbackFn 上传图片功能的回调参数
         */
        SPreferencesmyy.setData(mContext, Configs.UPDATE_PHOTO_NUM, uploadPhotoNum);
        UploadPhotecallbackFn = callbackFn;

        UpPictureUtils upPictureUtils = new UpPictureUtils();
        upPictureUtils.choicePhoto(mContext, uploadPhotoNum);

    }

    /**
     * Wraps the URL in single quotes. Example: "a.jpg" becomes javascript: cb('a.jpg'), so a URL
     * containing a quote would break the call.
     */
    public void updatePicturecallbackFn(final String updataPicUrl) {
        //图片选择器成功以后的h5回调
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String method = "javascript: " + UploadPhotecallbackFn + "('" + updataPicUrl + "')";
                webView.loadUrl(method);
            }
        });
    }

    /**
     * app弹框
     *
     * @param message
     */
    @JavascriptInterface
    public void appAlert(String message) {

        try {
            BaseTools.getInstance().alertDialog(mContext, "提示", message);
        } catch (Exception e) {
            e.printStackTrace();
            BaseTools.getInstance().showToast(mContext, message);

        }


    }

    /**
     * 视频上传
     */
    @JavascriptInterface
    public void videoUpload(String videlUploadCallback, int videoTime) {
        fileUploadCallback = videlUploadCallback;
        Intent intent = new Intent(mContext, ReadLocalVideoActivity.class);
        intent.putExtra("videlUploadCallback", videlUploadCallback);
        intent.putExtra("videoTime", videoTime);
        intent.putExtra("jumpfromwhere", "jumpfromjs");
        if ((videoTime / 1000) >= 1) {
            mContext.startActivityForResult(intent, 1111);
        } else {
            BaseTools.getInstance().showToast(mContext, "请输入大于1000的整数");
        }
    }

    /**
     * Calls the callback last saved by videoUpload or fileUpload with the uploaded URL as a
     * single-quoted string.
     */
    public void fileUploadCallackFun(final String uploadUrl) {
        //文件上传成功以后的h5回调
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String method = "javascript: " + fileUploadCallback + "('" + uploadUrl + "')";
                webView.loadUrl(method);
            }
        });
    }


    @JavascriptInterface
    public void share(String json) {
        try {
            Html5ShareParam html5ShareParam = new Gson().fromJson(json, Html5ShareParam.class);
            final ShareDialogBean shareDialogBean = new ShareDialogBean();

            String newImgUrl = "";
            // Only the first comma-separated icon is used. Example: "a.png,b.png" gives "a.png";
            // an empty icon falls back to Configs.shareImageUrl.
            if (!TextUtils.isEmpty(html5ShareParam.icon)) {
                //h5 传过来的图片用 ',' 进行分割，默认取第一张图片。
                String[] newIcon = html5ShareParam.icon.split(",");
                newImgUrl = newIcon[0];
            } else {
                newImgUrl = Configs.shareImageUrl;
            }

            // An empty shareUrl falls back to the page's url field.
            shareDialogBean.shareUrl = TextUtils.isEmpty(html5ShareParam.shareUrl) ? html5ShareParam.url : html5ShareParam.shareUrl;
            shareDialogBean.shareImageUrl = newImgUrl;
            shareDialogBean.shareTitle = html5ShareParam.title;
            shareDialogBean.shareContext = html5ShareParam.content;
            shareDialogBean.newsId = "";
            shareDialogBean.informationId = "";
            shareDialogBean.sourceType = "1";

            //点击分享的时候，取出h5的回调
            shareDialogBean.errorFun = html5ShareParam.error;
            shareDialogBean.successFun = html5ShareParam.success;

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseTools.getInstance().openShareDialog(mContext, webView, null, shareDialogBean, null, 0, null,
                            commonWebView, null);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void appShowMessage(String message) {
        /**
         *
         * @param message 提示语
         */
        BaseTools.getInstance().showToast(mContext, message);
    }

    /**
     * Needs "title", "msg" and "callback" keys; a missing key throws a JSONException and no dialog
     * appears. A blank title becomes "提示". Confirming calls the callback with the user JSON, and
     * cancelling does nothing.
     */
    @JavascriptInterface
    public void appConfirm(String params) {

        try {

            JSONObject jsonObject = new JSONObject(params);
            String title = jsonObject.getString("title");
            if (TextUtils.isEmpty(title.trim())) {
                title = "提示";
            }
            String msg = jsonObject.getString("msg");
            final String callback = jsonObject.getString("callback");

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(msg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //执行自己的逻辑
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ObjectUtils.isEmpty(callback)) return;
                                    webView.loadUrl("javascript:" + callback + "("
                                            + getSessionIdAndToken() + ")");
                                }
                            });

                        }
                    }).setCancelable(false);
            builder.create();
            builder.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a detail page chosen by the page's JSON. The JSON is parsed with fastjson, title and
     * synopsis are Base64-decoded, and a NewListInfo is filled. Any parse failure, including a
     * missing setting row, shows a toast and returns.
     */
    @JavascriptInterface
    public void redirectUrl(String params) {
        /**
         * H5 跳转到对应的详情页面
         */
        String secondNews = params;
        NewListInfo info = new NewListInfo();
        WebViewIntentParam param = new WebViewIntentParam();
        Html5ReturnParam html5ReturnParam = null;
        try {
            html5ReturnParam = JSON.parseObject(secondNews, Html5ReturnParam.class);
            if (!TextUtils.isEmpty(html5ReturnParam.title)) {
                html5ReturnParam.title = new String(Base64.decode(html5ReturnParam.title.getBytes(), Base64.DEFAULT));
            }

            info.id = html5ReturnParam.id;
            info.informationId = html5ReturnParam.sourceId;
            info.sourceType = html5ReturnParam.sourceType;
            info.type = html5ReturnParam.detailViewType;
            info.commentType = html5ReturnParam.commentType;

            SettingDao testSettingDao = new SettingDao(mContext);
            // When the no-picture setting in settings row 1 equals 1, a style suffix from Configs
            // is appended to the URL.
            if (testSettingDao.queryForId(1).isNoPic == 1) {
                html5ReturnParam.url = html5ReturnParam.url + Configs.getNoImgStyle_Zhuanti(html5ReturnParam.url);
            }
            info.url = html5ReturnParam.url;

            info.shareUrl = html5ReturnParam.shareUrl;
            info.images = html5ReturnParam.shareImgUrl;
            info.title = html5ReturnParam.title;
            info.shareTitle = html5ReturnParam.title;
            if (!TextUtils.isEmpty(html5ReturnParam.synopsis)) {
                info.synopsis = (new String(Base64.decode(html5ReturnParam.synopsis.getBytes(), Base64.DEFAULT)));
            }


        } catch (Exception e) {
            e.printStackTrace();
            BaseTools.getInstance().showToast(mContext, "子新闻参数解析错误");
            return;
        }


        //因为各个平台返回参数类型不一致
        if ("3".equals(html5ReturnParam.getContextType())) {
            //3:子新闻
            loadChainWebView(html5ReturnParam, info);
        } else if ("1".equals(html5ReturnParam.getDetailViewType())) {
            loadChainWebView(html5ReturnParam, info);
        } else if ("2".equals(html5ReturnParam.getDetailViewType())) {
            //跳转新闻详情
            loadNomarNews(html5ReturnParam, info);
        } else if ("12".equals(html5ReturnParam.getDetailViewType())) {
            //在线直播  跳转直播详情
            goToDirectSeeding(html5ReturnParam, info);

        } else if ("8".equals(html5ReturnParam.getDetailViewType())) {

            //问答
            Intent intent = new Intent(mContext, AnswerActivity.class);
            intent.putExtra("url", html5ReturnParam.url);
            mContext.startActivityForResult(intent, 1001);
        } else if ("9".equals(html5ReturnParam.getDetailViewType()) || "98".equals(html5ReturnParam.getDetailViewType())
                || "99".equals(html5ReturnParam.getDetailViewType())) {
            //专题
            if (html5ReturnParam.isShowTop != null && !TextUtils.isEmpty(html5ReturnParam.isShowTop)) {
                // Each flag hides its bar only when it is "0" after trimming. Absent flags default
                // to top shown, bottom hidden and more-menu hidden.
                param.setHideTop(html5ReturnParam.isShowTop.trim().equals("0") ? true : false);
            } else {
                param.setHideTop(false);
            }

            if (html5ReturnParam.isShowBottom != null && !TextUtils.isEmpty(html5ReturnParam.isShowBottom)) {
                param.setHideBottom(html5ReturnParam.isShowBottom.trim().equals("0") ? true : false);
            } else {
                param.setHideBottom(true);
            }

            if (html5ReturnParam.isShowMore != null && !TextUtils.isEmpty(html5ReturnParam.isShowMore)) {
                param.setHideTopMore(html5ReturnParam.isShowMore.trim().equals("0") ? true : false);
            } else {
                param.setHideTopMore(true);
            }

            param.setTitleTop(html5ReturnParam.getTitle());

            IntentManager.intentToX5WebView(mContext, param, info, WEBVIEW_RELOAD);

        }
    }

    /**
     * The visibility flags are read only when isShowTop is present. Then the bottom is hidden only
     * by an explicit "0"; with no isShowTop, both bars are shown.
     */
    private void goToDirectSeeding(Html5ReturnParam html5ReturnParam, NewListInfo info) {
        WebViewIntentParam param = new WebViewIntentParam();
        if (!TextUtils.isEmpty(html5ReturnParam.isShowTop)) {
            param.setHideTop(html5ReturnParam.isShowTop.trim().equals("0"));
            param.setHideBottom(html5ReturnParam.isShowBottom != null && html5ReturnParam.isShowBottom.trim().equals("0"));
        } else {
            param.setHideBottom(false);
            param.setHideTop(false);
        }

        param.setColumnsId(info.id);
        param.setTitleTop(html5ReturnParam.getTitle());
        IntentManager.intentToX5WebView(mContext, param, info);
    }

    /**
     * Opens NewDetailActivity with the page's sourceId and the built NewListInfo.
     */
    public void loadNomarNews(Html5ReturnParam html5ReturnParam, NewListInfo info) {
        Intent intent = new Intent(mContext, NewDetailActivity.class);
        intent.putExtra("informationId", html5ReturnParam.sourceId);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("newscontent", info);
        intent.putExtras(bundle2);
        mContext.startActivity(intent);
    }

    /**
     * Uses the same top and bottom rules as goToDirectSeeding. Child news (contextType "3") also
     * hides the like button. A non-empty isShowBottomCollect shows the collect button only when it
     * is "1".
     */
    public void loadChainWebView(Html5ReturnParam html5ReturnParam, NewListInfo info) {
        WebViewIntentParam param = new WebViewIntentParam();

        if (!TextUtils.isEmpty(html5ReturnParam.isShowTop)) {
            param.setHideTop(html5ReturnParam.isShowTop.trim().equals("0"));
            param.setHideBottom(html5ReturnParam.isShowBottom != null && html5ReturnParam.isShowBottom.trim().equals("0"));
        } else {
            //默认都显示
            param.setHideBottom(false);
            param.setHideTop(false);
        }

        if (!TextUtils.isEmpty(html5ReturnParam.contextType)) {
            if ("3".equals(html5ReturnParam.contextType)) {
                //子新闻
                param.setHideBottomZan(true);
            }
        }

        if (!TextUtils.isEmpty(html5ReturnParam.isShowBottomCollect)) {

            param.setHideBottomCollect(!"1".equals(html5ReturnParam.isShowBottomCollect));

        }

        param.setTitleTop(html5ReturnParam.getTitle());


        param.setColumnsId(info.id);
        IntentManager.intentToX5WebView(mContext, param, info);

    }

    /**
     * Opens the image viewer on the given image string at indexStart and passes the current
     * mNewListInfo; an empty string does nothing.
     */
    @JavascriptInterface
    public void getPhotoImagePathArray(String strImage, int indexStart) {
        if (!TextUtils.isEmpty(strImage)) {
            Intent intent = new Intent(mContext, BigPicActivity2.class);
            intent.putExtra("strImage", strImage);
            intent.putExtra("typeclass", "0");
            intent.putExtra("savedetail", "00");
            intent.putExtra("fromActivtiy", "newdetail");
            intent.putExtra("indexStart", indexStart);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newscontent", mNewListInfo);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
        }
    }

    /**
     * Builds the viewer input from a JSON array of {imgUrl, desc}. URLs are joined with a trailing
     * comma, so two items give "u1,u2,". Descriptions are joined with a fixed two-character
     * separator. An empty array or bad JSON opens nothing.
     */
    @JavascriptInterface
    public void viewImageContent(String newImage, int indexStart) {

        NewListInfo info = new NewListInfo();
        String newimages = "";
        String newimagesdescs = "";
        try {
            JSONArray images = new JSONArray(newImage);
            if (images.length() > 0) {
                for (int i = 0; i < images.length(); i++) {
                    newimages += ((JSONObject) images.get(i)).getString("imgUrl") + ",";
                    newimagesdescs += ((JSONObject) images.get(i)).getString("desc") + "фи";


                }
                info.images = newimages;
                if (!TextUtils.isEmpty(newimages)) {
                    Intent intent = new Intent(mContext, BigPicActivity2.class);
                    intent.putExtra("strImage", newimages);
                    intent.putExtra("strImagedescs", newimagesdescs);
                    intent.putExtra("typeclass", "0");
                    intent.putExtra("savedetail", "00");
                    intent.putExtra("fromActivtiy", "newdetail");
                    intent.putExtra("indexStart", indexStart);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newscontent", info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls the page's appBackApply with the Gson form of the param. Example: id "7" gives
     * appBackApply({"id":"7"}).
     */
    public void appBackApply(AppBackJsParam appBackJsParam) {
        final String strJson = new Gson().toJson(appBackJsParam);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appBackApply(" + strJson + ")");

            }
        });
    }

    /**
     * The toast uses LENGTH_SHORT and is cancelled after durationTime ms. A shorter duration cuts
     * it off early, and a longer one cannot extend it past the short length.
     */
    @JavascriptInterface
    public void appShowMessage(String msg, int durationTime) {
        /**
         * 显示一期时间的提示框
         * @param message 文字
         * @param durationTime 持续时间，单位：毫秒
         */

        final Toast toast;
        toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);

        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, durationTime);
    }

    /**
     * Saves the page callback for getPhotoUploadMethod and shows the camera or gallery chooser.
     */
    @JavascriptInterface
    public void selectPic(String jsFunctionName) {

        UploadPhoteMethJS = jsFunctionName;
        showPicDialog();

    }

    /**
     * Offers camera, gallery and cancel. Each choice dismisses the dialog after starting its
     * intent, and the host's onActivityResult handles the image.
     */
    private void showPicDialog() {


        final BottomDialog bottomDialog = new BottomDialog(mContext);
        Button camera_bt = (Button) bottomDialog.getButton1();
        Button photo_bt = (Button) bottomDialog.getButton2();

        camera_bt.setText("拍照");
        photo_bt.setText("图库");

        bottomDialog.btn_1_Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                File f = null;

                // The camera is asked to write into a new file. If creating it throws, the path is
                // cleared and the camera still starts, just without EXTRA_OUTPUT.
                try {
                    //创建图片
                    f = setUpPhotoFile();

                    mCurrentPhotoPath = f.getAbsolutePath();
                    Log.d("path", mCurrentPhotoPath);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));


                } catch (IOException e) {
                    e.printStackTrace();
                    mCurrentPhotoPath = null;
                }

                if (mFragment != null) {
                    mFragment.startActivityForResult(takePictureIntent, CAMER_UPLOAD_SUCCESS);
                } else {
                    mContext.startActivityForResult(takePictureIntent, CAMER_UPLOAD_SUCCESS);
                }
                bottomDialog.dismiss();

            }
        });


        bottomDialog.btn_2_Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (mFragment != null) {
                    mFragment.startActivityForResult(photoPickerIntent, GRALLY_UPLOAD_SUCCESS);
                } else {
                    mContext.startActivityForResult(photoPickerIntent, GRALLY_UPLOAD_SUCCESS);
                }
                bottomDialog.dismiss();

            }
        });

        bottomDialog.btn_cancel_Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

            }
        });
        bottomDialog.show();


    }

    private File setUpPhotoFile() throws IOException {
        return createImageFile();
    }

    /**
     * The file name is "IMG_", a yyyyMMdd_HHmmss timestamp and "_", then random digits and ".jpg"
     * added by createTempFile. With a null album dir, the default temp directory is used.
     */
    private File createImageFile() throws IOException {

        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = JPEG_FILE_START + timeStamp + "_";

        File albumF = getAlbumDir();

        File imageF = File.createTempFile(imageFileName, JPEG_FILE_END, albumF);

        return imageF;
    }

    /**
     * Returns the named folder under public Pictures. mkdirs() returns false when the folder
     * already exists, so null comes back only when the folder still does not exist after the
     * failed attempt, or when external storage is not mounted.
     */
    private File getAlbumDir() {

        File storageDir = null;


        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = getAlbumStorageDir(getAlbumName());

            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("XinHuaLong", "failed to create directory");
                        return null;
                    }


                }
            }

        }


        return storageDir;
    }

    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
    }

    /**
     * Posts the page callback with the single-quoted path and always returns "true" right away,
     * before the JS has run.
     */
    public String getPhotoUploadMethod(String img_path) {
        final String imgPath = img_path;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String method = "javascript: " + UploadPhoteMethJS + "('" + imgPath + "')";
                webView.loadUrl(method);
            }
        });
        return "true";
    }

    public void appShowComment(final String type) {

    }

    /**
     * 问政提问成功以后
     */
    @JavascriptInterface
    public void answerGoBack() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                Intent intent = new Intent();
                intent.putExtra("freshLoad", true);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
    }

    /**
     * 调用h5的doBack方法
     */
    public void doBack() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:doBack()");
            }
        });
    }


    /**
     * 返回给h5的用户参数
     * {"sessionId":"xxx","token":"xxx","nickname":"xxx","portrait":"xxx","phone":"xxx"}
     */
    private String getSessionIdAndToken() {
        String userJson = "";
        try {

            UserClass uc = new UserDao(mContext).queryForId(1);
            if (TextUtils.isEmpty(uc.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = uc.getSessionId();
            }

            if (TextUtils.isEmpty(uc.getToken())) {
                token = "";
            } else {
                token = uc.getToken();
            }

            if (TextUtils.isEmpty(uc.getNickname())) {
                userNickName = "";
            } else {
                userNickName = uc.getNickname();
            }

            if (TextUtils.isEmpty(uc.getImg_url())) {
                userIcon = "";
            } else {
                userIcon = uc.getImg_url();
            }

            if (TextUtils.isEmpty(uc.getTelephone())) {
                phone = "";
            } else {
                phone = uc.getTelephone();
            }

            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("token", token);
            object.put("nickname", userNickName);
            object.put("portrait", userIcon);
            object.put("phone", phone);
            userJson = inSingleQuotes(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "'" + userJson + "'";//不可以除去头尾的引号，引号传到js后代表着这个变量是字符串类型的
    }

    /**
     * Sets up a single high-accuracy fix in bd09ll coordinates, with address, semantic description
     * and POI list. This must run before mLocationClient.start().
     */
    private void initLocation() {

        //定义option
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；

        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息

        option.setOpenGps(true);//可选，设置是否使用gps

        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的进程

        option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息

        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果

        mLocationClient.setLocOption(option);
    }


    /**
     * Starts WeChat authorization; the page callback is later passed to jsCallbackInfterface when
     * the profile arrives.
     */
    @JavascriptInterface
    public void weixinSessionToken(String authorizationCallBackFn) {
        this.authorizationCallBackFn = authorizationCallBackFn;
        weixinAuthorization();
    }

    /**
     * SDK calls run on the UI thread, because JavascriptInterface methods are not invoked there.
     */
    private void weixinAuthorization() {


        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("微信登录");
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
            }
        });


    }

    /**
     * First stage of third-party login: a successful authorization requests the platform's user
     * profile, which umAuthListenergetInfo handles. Failures and cancels only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(mContext, platform, umAuthListenergetInfo);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            BaseTools.getInstance().showToast(mContext, platform + "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            BaseTools.getInstance().showToast(mContext, platform + "授权取消");
        }
    };

    /**
     * Second stage. The profile fields depend on the platform, so each branch picks its keys and
     * sets type "2" for QQ, "0" for WeChat or "1" for Sina. The host is then notified even for an
     * unknown platform.
     */
    private UMAuthListener umAuthListenergetInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("QQ")) {
                Configs.openId = data.get("openid");
                type = "2";
                nickName = (data.get("screen_name"));
                imgUrl = (data.get("profile_image_url"));

            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("WEIXIN")) {
                // For WeChat, the unionid is stored in user row 1, creating that row if it does
                // not exist yet.
                Configs.openId = data.get("openid");
                unionId = data.get("unionid");

                UserClass user = new UserDao(mContext).queryForId(1);
                if (user == null) {
                    UserClass userClass = new UserClass();
                    userClass.setId(1);
                    userClass.setUnionId(unionId);
                    new UserDao(mContext).create(userClass);
                } else {
                    user.setUnionId(unionId);
                    new UserDao(mContext).update(user);
                }

                type = "0";
                nickName = (data.get("nickname"));
                imgUrl = (data.get("headimgurl"));

            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("SINA")) {
                //微博登录

                String result = data.get("result");
                SinaGetInfoDataClass sgidc = new SinaGetInfoDataClass();
                sgidc.getDataClassFromStr(result);

                type = "1";
                Configs.openId = (data.get("idstr"));
                nickName = (data.get("screen_name"));
                imgUrl = (data.get("profile_image_url"));
            }

            jsCallbackInfterface.callBackAuthorization(authorizationCallBackFn);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    /**
     * Same flow as weixinAuthorization but for QQ, sharing umAuthListener.
     */
    private void qqAuthorization() {


        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("QQ登陆");
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
            }
        });


    }

    private void sinaAuthorization() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
            }
        });
    }


    /**
     * ----------------------------------------------二维码扫描---------------------------------------------------
     */
    public static void sendTwoDimensonalCodeToH5(Intent intent, WebView webView) {
        final String content = intent.getStringExtra("codedContent");
        final Bitmap bitmap = (Bitmap) intent.getParcelableExtra("codedBitmap");
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(callBackFn_TwoCode)) {
                    return;
                }
                String url = "javascript:" + callBackFn_TwoCode + "(" + JSONObject.quote(content) + ");";
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Saves the callback statically. If camera permission is missing, it requests it under code
     * 101 and does not scan. Otherwise CaptureActivity opens with request code 30001.
     */
    @JavascriptInterface
    public void getTwoDimensionalCode(String callBackFn_TwoCode) {

        JavascriptInterfaceUtils.callBackFn_TwoCode = callBackFn_TwoCode;

        //初始化相机权限
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //不具有获取权限 需要进行权限申请
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, 101);
        } else {
            //已经具有权限

            Intent intent = new Intent(mContext, CaptureActivity.class);

            //要求二维码返回数据
            mContext.startActivityForResult(intent, 30001);
        }
    }


    /**
     * 仿js的更改头部 动态更改头部
     *
     * @param params
     */
    @JavascriptInterface
    public void topBarConfig(String params) {
        if (commonWebView == null) return;
        TopBarConfig topBarConfig = new Gson().fromJson(params, TopBarConfig.class);
        commonWebView.setTopBarConfig(topBarConfig);
    }

    @JavascriptInterface
    public void toprightConfig(String params) {

        if (commonWebView == null) return;
        TopRightConfig topRightConfig = new Gson().fromJson(params, TopRightConfig.class);
        commonWebView.setTopRightConfig(topRightConfig);

    }

    @JavascriptInterface
    public void bottomBarConfig(String params) {
        if (commonWebView == null) return;
        BottomBarConfig bottomBarConfig = new Gson().fromJson(params, BottomBarConfig.class);
        commonWebView.setBottomBarConfig(bottomBarConfig);

    }

    @JavascriptInterface
    public void shareConfig(String params) {
        if (commonWebView == null) return;

        ShareDialogBean shareDialogBean = new Gson().fromJson(params, ShareDialogBean.class);
        commonWebView.setShareConfig(shareDialogBean, commonWebView);

    }


    @Override
    @JavascriptInterface
    public void showNavigation(String navigationInfo) {
        NavigationBean bean = new Gson().fromJson(navigationInfo, NavigationBean.class);

        if (bean != null && !TextUtils.isEmpty(bean.getAddress())) {
            showChoiceMapDialog(bean);
        }

    }


    /**
     * Checks three map app packages and records installed flags by index. If none is installed,
     * index 0 is set true so the dialog still offers one entry.
     */
    private void showChoiceMapDialog(NavigationBean bean) {
        List<Boolean> list = new ArrayList<>();

        if (JudgeAppInstallUtil.isAvilible(mContext, "com.baidu.BaiduMap")) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (JudgeAppInstallUtil.isAvilible(mContext, "com.autonavi.minimap")) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (JudgeAppInstallUtil.isAvilible(mContext, "com.tencent.map")) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (!list.contains(true)) {
            list.set(0, true);
        }

        new ChoiceMapDialog(mContext, bean, list);

    }

    @JavascriptInterface
    public void getAddress(String getAddressCallBack) {
        getAddBackActionJsFunction = getAddressCallBack;
        mContext.startActivityForResult(new Intent(mContext, AddrListActivity.class), 288);
    }


    /*
     *
     * 数据返回给js层
     */
    public void loginSuccessCallBack() {
        Configs.APPSESSIONTOKEN_LOGIN_TYPE = 0;
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(loginBackActionJsFunction)) {
                    return;
                }
                webView.loadUrl("javascript:" + loginBackActionJsFunction + "("
                        + getSessionIdAndToken() + ")");
            }
        }, 500);
    }

    @JavascriptInterface
    public void fileUpload(String params, String fileUploadCallback) {

        this.fileUploadCallback = fileUploadCallback;
        UploadDataClass uploadDataClasses = new UploadDataClass();
        try {
            uploadDataClasses = JSON.parseObject(params, UploadDataClass.class);
            //根据form中存不存在相应的file，来进行是否显示该功能
            if (uploadDataClasses.mImage != null) {
                uploadDataClasses.setAddPic(true);
            }
            if (uploadDataClasses.mVideo != null) {
                uploadDataClasses.setAddVideo(true);
            }
            if (uploadDataClasses.mAudio != null) {
                uploadDataClasses.setAddMp3(true);
            }
            if (uploadDataClasses.mFile != null) {
                uploadDataClasses.setAddFile(true);
            }

            UploadUtils.getInstance().ChoiceDialog(mContext, uploadDataClasses);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    @JavascriptInterface
    public void openSettingWifi() {
        mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @JavascriptInterface
    public void shopSetted(String jsonShopInfo) {
        try {
            JSONObject data = new JSONObject(jsonShopInfo);
            String id = "";
            if (data.has("id")) {
                id = data.optString("id");
            }
            String communityId = "";
            if (data.has("communityId")) {
                communityId = data.optString("communityId");
            }
            Intent intent = new Intent(mContext, ReleaseBusinessActivity.class);
            if (TextUtils.isEmpty(id)) {
                intent.putExtra("shopTypeId", "1");
                intent.putExtra("communityId", communityId);
            } else {
                intent.putExtra("shopTypeId", "1");
                intent.putExtra("id", id);
                intent.putExtra("communityId", communityId);
                intent.putExtra("modify", true);
            }
            mContext.startActivityForResult(intent, 43775);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showPointView(String toastText, int addPoint) {

        if (addPoint > 0 && !TextUtils.isEmpty(toastText)) {
            UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, toastText, String.valueOf(addPoint));
        } else if (addPoint > 0) {
            UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", String.valueOf(addPoint));
        } else {
            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(toastText) ? "点赞成功" : toastText);
        }

    }

    @JavascriptInterface
    public void showPointView(String message, String addPoint) {
        int intAddPoint = Integer.parseInt(addPoint);

        if (intAddPoint > 0 && !TextUtils.isEmpty(message)) {
            UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, message, String.valueOf(addPoint));
        } else if (intAddPoint > 0) {
            UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", String.valueOf(addPoint));
        } else {
            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(message) ? "点赞成功" : message);
        }


    }

    /**
     * Calls the page's appResizeStauts with the direction string in single quotes.
     */
    public void appResizeStauts(final String appDirection) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String method = "javascript:"
                        + "appResizeStauts "
                        + "('" + appDirection + "')";
                webView.loadUrl(method);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void webViewLongClick(String qrUrl) {

        VertifyQrCodeTools.getInstance().setClickListener(new VertifyQrCodeTools.QrVerfityDialogClickListener() {
            @Override
            public void confirmClick(int type, String qrUrl) {

                if (type == 2) {
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideBottom(true);
                    param.setHideTopMore(true);
                    param.setHideTop(false);
                    param.setTitleTop("二维码跳转页面");

                    IntentManager.intentToX5WebView(mContext, param, IntentManager.setInfoUrl(qrUrl));
                }

            }

            @Override
            public void cancelClick() {
            }
        }).vertifyQrCode(mContext, qrUrl);


    }

    @JavascriptInterface
    public String appStorage(String key) {
        /**
         *
         * localStorage
         * @param key 键值
         */

        return AppUtil.getAppStorage(mContext, key);
    }


    /**
     * App注入一个接口，h5 掉app里面的方法。获得userToken
     */
    @JavascriptInterface
    public String getUserInfo() {
        return Configs.getSessionIdAndToken(mContext);
    }

    /**
     * App注入一个接口，h5 掉app里面的方法。获得网络类型
     */
    @JavascriptInterface
    public String getNetworkType() {
        return getNetWorkStatus(mContext);
    }


    /**
     * Codes returned: "0" no connection, "4" Wi-Fi, "1"/"2"/"3"/"-1" for mobile from
     * getNetWorkClass, and "" for any other connected type.
     */
    private String getNetWorkStatus(Context context) {
        String netWorkType = "0";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netWorkType = "4";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                netWorkType = getNetWorkClass(context);
            } else {
                netWorkType = "";
            }
        } else {
            netWorkType = "0";
        }
        return netWorkType;
    }


    /**
     * Maps raw TelephonyManager network type values onto generations: "1" for 2G-class, "2" for
     * 3G-class, "3" for LTE, "-1" for unknown. Any value not listed, such as later radio types,
     * falls to "-1".
     */
    private String getNetWorkClass(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        switch (networkType) {
            case 7: // ONE_XRTT
            case 4: // CDMA
            case 2: // EDGE
            case 1: // GPRS
            case 11: // IDEN
                return "1";
            case 5: // EVDO_0
            case 6: // EVDO_A
            case 12: // EVDO_B
            case 3: // UMTS
            case 8: // HSDPA
            case 10: // HSPA
            case 9: // HSUPA
            case 14: // eHRPD
            case 15: // HSPAP

                return "2";
            case 13: // LTE
                return "3";
            case 0: // UNKNOWN
            default:
                return "-1";
        }
    }


    /**
     * 回调H5方法
     *
     * @param type
     * @param param1 新闻ID、视频ID
     * @param param2 新闻标题、视频标题
     */
    public void callBackJs(int type, String param1, String param2) {
        if (webView == null) return;
        if (type == 1) {
            webView.loadUrl("javascript:cq_callBack_reply(" + param1 + ")");
        } else if (type == 2) {
            webView.loadUrl("javascript:cq_callback_replyList()");
        } else if (type == 3) {
            webView.loadUrl("javascript:cq_callBack_praise(" + param1 + "," + param2 + ")");
        } else if (type == 4) {
            webView.loadUrl("javascript:cq_callBack_collect(" + param1 + "," + param2 + ")");
        } else if (type == 5) {
            webView.loadUrl("javascript:cq_callBack_share(" + param1 + "," + param2 + ")");
        }
    }

    /**
     * Name of the public Pictures subfolder used for camera captures.
     */
    public String getAlbumName() {

        return "XinHuaLong";
    }


    /**
     * Records the caller's intent before the login check, so the success callback can open the
     * exchange screen.
     */
    private void getUserId(String fromWhere, String goodsId) {

        this.fromWhere = fromWhere;
        this.goodsId = goodsId;

        getUserId();

    }


    /**
     * Decides the login outcome from user row 1. Without a token or userId, Configs.openId is
     * cleared and the page is answered or LoginActivity opened, depending on
     * Configs.APPSESSIONTOKEN_LOGIN_TYPE. The row is then wiped. With a token, it is sent to the
     * server first.
     */
    private void getUserId() {
        UserDao userDao = new UserDao(mContext);
        UserClass user = userDao.queryForId(1);

        if (user == null || TextUtils.isEmpty(user.token) || TextUtils.isEmpty(user.userId)) {
            //空的
            Configs.openId = "";

            if (Configs.APPSESSIONTOKEN_LOGIN_TYPE == 0) {
                callBackJsFunction();
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivityForResult(intent, LOGIN_BACK_KEY);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            // Whatever branch ran above, the stored login fields are blanked, so a half-filled row
            // is reset to logged out.
            UserDao userDao1 = new UserDao(mContext);
            UserClass ucS = userDao1.queryForId(1);
            if (ucS == null) return;

            ucS.setId(1);
            ucS.setToken("");
            ucS.setIs_login(0);
            ucS.setImg_url("");
            ucS.setTelephone("");
            ucS.setUnionId("");
            ucS.setUserId("");
            new UserDao(mContext).update(ucS);

        } else {

            RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
            // Posts appId and token to "/getui.html". Success decides between the exchange screen,
            // a phone check or the plain callback; an error still answers the page.
            requestObject.method = "/getui.html";
            requestObject.map.put("appId", Configs.appId);
            requestObject.map.put("token", user.token);
            GetuiDataClass gdc = new GetuiDataClass();
            RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
                @Override
                public void success(String result, DataClass dataClass) {
                    if ("gotoExchangeActivity".equals(fromWhere)) {
                        Intent intent = new Intent(mContext, ExchangeGoodsActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        fromWhere = "";
                        mContext.startActivityForResult(intent, 43775);
                        return;
                    }
                    // Mode 2 calls the page back only when a phone number is stored; otherwise it
                    // sends the user to LoginActivity to bind one.
                    if (Configs.APPSESSIONTOKEN_LOGIN_TYPE == 2) {
                        //已登录但未绑定手机号时跳转登录页
                        UserClass uc = new UserDao(mContext).queryForId(1);
                        if (!TextUtils.isEmpty(uc.telephone)) {
                            callBackJsFunction();
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivityForResult(intent, LOGIN_BACK_KEY);
                            mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                        callBackJsFunction();
                    }
                }

                @Override
                public void error(String e) {
                    callBackJsFunction();
                }

                @Override
                public void finish(int finish) {

                }
            }, gdc);
        }
    }


    @Override
    @JavascriptInterface
    public void OpenSystemWeb(String urlJson) {

        final OpenSystemWebDataClass dataClass = new Gson().fromJson(urlJson, OpenSystemWebDataClass.class);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(dataClass.getUrl());
                intent.setData(content_url);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void realNameCertify(String userInfo) {

        final JsonObject jsonObject = new Gson().fromJson(userInfo, JsonObject.class);

        if (jsonObject == null || !jsonObject.has("certifyType") || jsonObject == null
                || !"4".equals(jsonObject.get("certifyType").getAsString())
                || !jsonObject.has("callback")) {
            return;
        }


        final String finalCallback = jsonObject.get("callback").getAsString();

        //调用存活检查
        Router.with(mContext).host("mainshell")
                .path("ali_face_verify_page")
                .putString("userName", jsonObject.get("realName").getAsString())
                .putString("userIdCard", jsonObject.get("idNumber").getAsString())
                .requestCodeRandom()
                .forwardForIntent(new BiCallback.BiCallbackAdapter<Intent>() {
                    @Override
                    public void onSuccess(RouterResult result, Intent data) {
                        super.onSuccess(result, data);
                        if (data != null) {
                            HashMap hashMap = (HashMap) data.getExtras().get("faceVerifyResult");

                            webView.loadUrl("javascript:" + finalCallback + "('" + GsonUtils.toJson(hashMap) + "')");
                        }
                    }
                });
    }


}
