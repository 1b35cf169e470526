/*
 * Shared helpers for the screens, all reached through the single instance from getInstance.
 * Several of them read the stored login from user row 1 through UserDao. getSessionRequestNet
 * writes a new session id back into that row and into Configs before it runs the caller's work, so
 * later calls to getSessionIdAndToken and isLogin see it. The only state kept between calls is the
 * progress dialog, held from openProgressDialog until closeProgressDialog. The other helpers are
 * stateless: time formats and day spans, network checks, column queries, share dialogs, visit
 * logs, orientation tracking, and camera pictures with EXIF rotation.
 */
package com.yk.banan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.widget.TextView;
import android.os.CountDownTimer;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.yk.banan.activity.ShareDialog;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.dataclass.InfomationDetailDataClass;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserInfoDataClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.interfacer.IsCollectedInterface;
import com.yk.banan.net.Net;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.view.CommonWebView;

import org.json.JSONObject;
import org.xutils.x;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共工具 of the current screens: toasts and dialogs, the stored login (user row 1), columns
 * from the local database, the share dialog, visit logs, camera pictures.
 */
public class BaseTools {

    /**
     * Made on the first call to getInstance; every caller shares it, and so shares the one
     * progress dialog it holds.
     */
    private static BaseTools instance;
    /**
     * The dialog last opened by openProgressDialog; null once it has been closed.
     */
    private ProgressDialog progressDialog;

    /**
     * Work to run once getSessionRequestNet has stored a fresh session. It is not called when the
     * request fails or is refused.
     */
    public interface GetSessionRequestNetInterFace {
        void doMyWork();
    }

    /**
     * Synchronized, so two threads calling at once cannot each create their own instance.
     */
    public static synchronized BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    /** 获取验证码按钮: counts 60 s down on the button, then lets it send again. */
    public void startCodeCountDown(final TextView button) {
        // Runs for 60000 ms with a tick every 1000 ms. The button is enabled again only in
        // onFinish, so the caller disables it when the count starts.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42500 ms left shows 42.
                button.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setText("获取验证码");
                button.setEnabled(true);
            }
        }.start();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes any dialog still open first, so the field never loses hold of a dialog that is
     * showing.
     */
    public void openProgressDialog(Context context, String title, String msg) {
        closeProgressDialog();
        progressDialog = ProgressDialog.show(context, title, msg);
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next open starts from null.
        progressDialog = null;
    }

    public void alertDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public void closeKeyBoard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideMsgIputKeyboard(Activity activity) {
        // The focused view of the window, if there is one. With nothing focused there is no window
        // token to use, so the keyboard is left as it is.
        View focus = activity.getWindow().getDecorView().findFocus();
        if (focus != null) {
            closeKeyBoard(focus);
        }
    }

    /** Today as "yyyy-MM-dd". */
    public String getUnFormatTime() {
        // A new SimpleDateFormat on each call, because SimpleDateFormat is not thread-safe.
        // Locale.CHINA keeps the output independent of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public String getNowFormatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Whole days from the earlier "yyyy-MM-dd" date to the later one (negative when later comes first). */
    public static int getDayBetweenTwoDate(String later, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // The millisecond difference is divided by 86400000, and the cast truncates toward
            // zero: a gap worth 2.5 days gives 2.
            return (int) ((format.parse(later).getTime() - format.parse(earlier).getTime()) / (24L * 60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including null or text not in yyyy-MM-dd, comes back as 0, which
            // is the same value as for equal dates.
            return 0;
        }
    }

    public static boolean isEmail(String email) {
        return StringUtils.isEmail(email);
    }

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    public int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds half up. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isNetworkOK(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True for a connected network of any type; AppUtil.isWifiConnected also requires Wi-Fi.
        return info != null && info.isConnected();
    }

    /** The selected columns under the parent column, in their sort order; null when the query fails. */
    public ArrayList<ColumnsInfo> getCoumnsDataFromDb(Context context, String parentCode) {
        try {
            // Rows are sorted ascending by sortid and filtered on parentCode and on isSelected
            // equal to the string "1".
            return (ArrayList<ColumnsInfo>) DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class).queryBuilder()
                    .orderBy("sortid", true).where().eq("parentCode", parentCode).and().eq("isSelected", "1").query();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null rather than an empty list, so callers must check before iterating.
            return null;
        }
    }

    /** Shows the page of the column with the given code. */
    public void jumpToColumn(String code, ArrayList<ColumnsInfo> columns, ViewPager viewPager) {
        // A linear scan in which the list index is the page index, so the list must be the one the
        // pager's pages follow. When no code matches, the pager stays where it was.
        for (int i = 0; i < columns.size(); i++) {
            if (TextUtils.equals(code, columns.get(i).code)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /** True for a logged-in user; otherwise the login screen is opened. */
    public boolean isLogin(Activity activity) {
        // The login state lives in the row with id 1. A missing row, or is_login 0, counts as
        // logged out.
        UserClass uc = new UserDao(activity).queryForId(1);
        if (uc == null || uc.getIs_login() == 0) {
            // Opening the login screen is a side effect, so calling this only to test the login
            // also opens that screen.
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    /** The stored session and token; empty values before the first session. */
    public UserMessageDataClass getSessionIdAndToken(Context context) {
        UserClass uc = new UserDao(context).queryForId(1);
        UserMessageDataClass message = new UserMessageDataClass();
        // A missing row gives empty strings rather than null.
        message.sessionId = uc == null ? "" : uc.getSessionId();
        message.token = uc == null ? "" : uc.getToken();
        return message;
    }

    public UserInfoDataClass.UserInfo getUserInfo(Context context) {
        UserClass uc = new UserDao(context).queryForId(1);
        UserInfoDataClass.UserInfo info = new UserInfoDataClass.UserInfo();
        info.appId = Configs.appId;
        info.token = uc == null ? "" : uc.getToken();
        return info;
    }

    /**
     * Asks the server for a session (userVisit.html, signed), stores it in user row 1 and then
     * runs the work that needed it. A refused or failed request only tells the user.
     */
    public void getSessionRequestNet(final Context context, final GetSessionRequestNetInterFace work) {
        final UserDao userDao = new UserDao(context);
        UserClass uc = userDao.queryForId(1);
        // The TreeMap keeps the parameters in key order (appId, lat, lng, phoneCode, sessionId,
        // token) when they are handed to EncryptUtils.getMD5 together with the userVisit.html
        // address.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appId", Configs.appId);
        // Before any session is stored, sessionId and token are sent as empty strings.
        param.put("sessionId", uc == null ? "" : uc.getSessionId());
        param.put("token", uc == null ? "" : uc.getToken());
        param.put("phoneCode", SystemUtil.getPhoneCode(context));
        param.put("lng", Configs.lng);
        param.put("lat", Configs.lat);
        try {
            // The request is posted asynchronously with xUtils, so this method returns before the
            // session is stored and the work is run.
            x.http().post(HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(param, Net.INSTANCE.getURL() + "userVisit.html")),
                    new MainCallBack() {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject reply = new JSONObject(result);
                                // A missing code reads as -1 and, like any code other than 0, is
                                // treated as refused: the server's message is shown and the work
                                // is not run.
                                if (reply.optInt("code", -1) != 0) {
                                    showToast(context, reply.optString("message"));
                                    return;
                                }
                                // getJSONObject and getString throw when data or sessionId is
                                // absent; the catch below then shows the parse error.
                                String sessionId = reply.getJSONObject("data").getString("sessionId");
                                // The row is read again here, so a row created or changed while
                                // the request ran is updated rather than created a second time.
                                UserClass user = userDao.queryForId(1);
                                if (user == null) {
                                    // The first session on this device: row 1 is created with only
                                    // the id and the session id set.
                                    user = new UserClass();
                                    user.setId(1);
                                    user.setSessionId(sessionId);
                                    userDao.create(user);
                                } else {
                                    user.setSessionId(sessionId);
                                    userDao.update(user);
                                }
                                // Also copied into the in-memory user info, so code that reads
                                // Configs sees it without a database read.
                                Configs.getUserInfo().setSessionId(sessionId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(context, "数据解析错误");
                                return;
                            }
                            // Kept outside the try, so an exception thrown by the caller's work is
                            // not reported as a parse error.
                            work.doMyWork();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A network failure only shows a toast; the work is dropped.
                            showToast(context, "网络请求失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Locks pull-to-refresh and load-more while a request runs. */
    public void stopPullLoadAndRefresh(XListView listView) {
        // Turns off both gestures; openPullLoadAndRefresh turns both back on, so each request
        // should pair the two calls.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    public void openPullLoadAndRefresh(XListView listView) {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    /** Fills the share bean from the list item and, when given, the item's detail reply. */
    public void getShareValue(String[] shareItems, InfomationDetailDataClass detail, NewListInfo info, ShareDialogBean bean) {
        if (info != null) {
            // Uses informationId as the news id when it is present, and the item's own id when it
            // is empty.
            bean.newsId = TextUtils.isEmpty(info.informationId) ? info.id : info.informationId;
            // Items that Configs.isAdver marks as adverts use informationId; all other items use
            // getId().
            bean.informationId = Configs.isAdver(info) ? info.informationId : info.getId();
            bean.sourceType = info.sourceType;
            // The share title and share URL fall back to the item's plain title and url when they
            // are empty.
            bean.shareTitle = TextUtils.isEmpty(info.shareTitle) ? info.title : info.shareTitle;
            bean.shareUrl = TextUtils.isEmpty(info.shareUrl) ? info.url : info.shareUrl;
            bean.shareImageUrl = info.shareImgUrl;
            bean.shareContext = info.synopsis;
        }
        // Detail values replace the title and the image only when they are non-empty. The
        // description and the per-platform URLs are copied as they are, even when null.
        if (detail != null && detail.data != null) {
            if (!TextUtils.isEmpty(detail.data.shareTitle)) {
                bean.shareTitle = detail.data.shareTitle;
            }
            if (!TextUtils.isEmpty(detail.data.shareImgUrl)) {
                bean.shareImageUrl = detail.data.shareImgUrl;
            }
            bean.shareDescription = detail.data.shareDescription;
            bean.shareUrlQQ = detail.data.shareUrlQQ;
            bean.shareUrlQzone = detail.data.shareUrlQzone;
            bean.shareUrlWx = detail.data.shareUrlWx;
            bean.shareUrlWxMoments = detail.data.shareUrlWxMoments;
            bean.shareUrlWeibo = detail.data.shareUrlWeibo;
        }
    }

    public void openShareDialog(Activity activity, WebView webView, String[] shareItems, ShareDialogBean bean,
                                ShareDialog.MyDialogListener listener, int position, NewListFragement fragement,
                                CommonWebView commonWebView, IsCollectedInterface isCollectedInterface) {
        // The ShareDialog is built and not kept; nothing in this method shows it.
        new ShareDialog(activity, webView, shareItems, bean, listener, position, fragement, commonWebView, isCollectedInterface);
    }

    /** The share dialog of a moment (source type 25); withReport adds the report entry. */
    public void showShareDialog(Activity activity, boolean withReport, MomentsParamsDataLisInfo info) {
        ShareDialogBean bean = new ShareDialogBean();
        bean.newsId = info.id;
        bean.sourceType = "25";
        bean.shareUrl = info.shareUrl;
        bean.shareTitle = info.shareTitle;
        bean.shareImgUrl = info.shareImgUrl;
        bean.shareDescription = info.shareDescription;
        bean.shareUrlQQ = info.shareUrlQQ;
        bean.shareUrlQzone = info.shareUrlQzone;
        bean.shareUrlWx = info.shareUrlWx;
        bean.shareUrlWxMoments = info.shareUrlWxMoments;
        bean.shareUrlWeibo = info.shareUrlWeibo;
        // Without the report entry the item list is null. The web view, listener, fragment and
        // collect callback are all null here, and the position is 0.
        openShareDialog(activity, null, withReport ? new String[]{"举报"} : null, bean, null, 0, null, null, null);
    }

    /** Logs a visit to a page (user/visit/businessLog.html); the reply is not read. */
    public void userVisitColumnLog(Activity activity, String sourceId, String sourceType, String enterTime, String leaveTime) {
        UserClass uc = new UserDao(activity).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        // Uses the same stored session and token as the other requests, or empty strings when no
        // user row exists.
        params.put("sessionId", uc == null ? "" : uc.getSessionId());
        params.put("token", uc == null ? "" : uc.getToken());
        params.put("sourceId", sourceId);
        params.put("sourceType", sourceType);
        params.put("enterTime", enterTime);
        params.put("leaveTime", leaveTime);
        // All three callbacks are empty, so success, failure and finish are ignored and a lost log
        // is not sent again.
        HttpHelper.getInstance().post(null, Net.INSTANCE.getURL() + "user/visit/businessLog.html", params, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Tells the page (appResizeStauts "landscape"/"portrait") when the device turns; when
     * followSensor is set the screen turns with it, and hideInLandscape is hidden in landscape.
     * It stops when the page's activity is destroyed.
     */
    public void rotationUIListener(final Context context, final boolean followSensor, final View hideInLandscape,
                                   final JavascriptInterfaceUtils jsUtils) {
        final OrientationEventListener listener = new OrientationEventListener(context) {
            // The last direction sent. It starts empty, so the first known reading always goes
            // through.
            private String direction = "";

            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor reports ORIENTATION_UNKNOWN when the device lies flat; such readings
                // are skipped so the last direction holds.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Only readings strictly inside 45–135 or 225–315 degrees are landscape. For
                // example, 100 is landscape, while 45, 135, 300 + 20 = 320 and 0 are portrait.
                boolean landscape = (orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315);
                String now = landscape ? "landscape" : "portrait";
                // Only a change is acted on, so the page is told once per turn and not on every
                // sensor event.
                if (now.equals(direction)) {
                    return;
                }
                direction = now;
                // SENSOR_LANDSCAPE lets the screen use either landscape side, while PORTRAIT fixes
                // it in the normal upright position.
                if (followSensor && context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(landscape
                            ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (hideInLandscape != null) {
                    hideInLandscape.setVisibility(landscape ? View.GONE : View.VISIBLE);
                }
                // Called on every change, so jsUtils must not be null.
                jsUtils.appResizeStauts(now);
            }
        };
        // The listener starts at once. When the context is not a LifecycleOwner, nothing here
        // disables it.
        listener.enable();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void release() {
                    // Stops the sensor callbacks once the owner is destroyed.
                    listener.disable();
                }
            });
        }
    }

    /** Opens the camera (request code 1112) and returns the path the picture will be written to. */
    public String takePhoto(Activity activity) {
        // The app's own pictures folder on external storage; mkdirs creates it when it is absent.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The current time in milliseconds keeps the file names of successive shots distinct.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.yk.banan.fileProvider", file));
        // Lets the camera app write to that uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The picture exists only after the camera returns a result for request 1112; until then
        // the returned path may point to nothing, which fileIsExists can check.
        activity.startActivityForResult(intent, 1112);
        return file.getAbsolutePath();
    }

    public boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** The file path of a file: or content: uri; null when it has none. */
    public String getPath(Context context, Uri uri) {
        // A file: uri carries its path directly; any other uri is looked up through the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The DATA value of the first row, or null when the cursor has no rows.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /** How far the picture is turned according to its EXIF data: 0, 90, 180 or 270. */
    public int getBitmapDegree(String path) {
        try {
            // A missing tag reads as normal. Flipped and transposed orientations also fall through
            // to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be opened counts as not rotated.
            return 0;
        }
    }

    /** The picture at a file:// or http(s):// address; null when it cannot be read. */
    public Bitmap getBitMBitmap(String url) {
        try {
            // openStream works for the file and http(s) addresses URL supports. An http address
            // makes this a network call, so it must run off the main thread.
            InputStream in = new URL(url).openStream();
            // decodeStream returns null for data it cannot decode, so null can also come back
            // without an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // In these cases no copy is made and the same bitmap is returned.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotates the whole bitmap with filtering. For 90 or 270 degrees the width and height
        // swap, so 400x300 becomes 300x400. The source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
