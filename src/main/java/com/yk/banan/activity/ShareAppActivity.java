/*
 * Screen that shares a fixed download link for the app to five social platforms through the Umeng
 * share SDK, and saves a QR code image when the user long-presses it. Each platform row click
 * first records a string platform code in a field, then checks a stored share-authorization flag
 * and builds a web share. On a successful share, the listener looks up the stored user; for login
 * type 0 it posts a share log that reuses that recorded code, and shows a points dialog when the
 * server returns points. Saving the image needs storage write permission; when it is missing, the
 * permission is requested and the download resumes in onRequestPermissionsResult.
 */
package com.yk.banan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yk.banan.R;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.ShareLogDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.SPreferencesmyy;

import java.util.HashMap;
import java.util.Map;

public class ShareAppActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code that links the permission request in the save dialog to its result branch in
     * onRequestPermissionsResult. Results with any other code fall into the empty default.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE_SAVE = 0x101;
    private LinearLayout linear_share;
    private LinearLayout llShareQQ, llShareZone, llShareWeiXin, llShareFriend, llShareSina;
    private Activity activity;
    private ImageView iv_downloadImage;
    /**
     * Set to "0" through "4" in onClick just before sharing, and read later by sendShareLogServer.
     * It therefore holds the platform of the most recent click, not necessarily the platform
     * passed to the share callback.
     */
    private String platform;
    /**
     * initView uses these three views without calling findViewById, so they must already be
     * assigned before initView runs.
     */
    @BaseActivity.ID("iv_back")
    private ImageView iv_back;
    @BaseActivity.ID("tv_right")
    private TextView tv_right;
    @BaseActivity.ID("tv_top_title")
    private TextView tv_top_title;
    /**
     * Title, description and link are passed unchanged to shareUMeng for every platform.
     */
    private String shareTitle = "下载【看巴南】客户端，足不出户纵览天下万事百态";
    private String shareContent = "新闻精选，足不出户一览天下";
    private String shareUrl = "http://www.app-download.example/install/index.html?id=34";
    /**
     * Image URL downloaded when the user confirms saving the QR code.
     */
    private String downloadDrawable = "http://www.app-download.example/install/images/QRcode/34.png";
    /**
     * Created in onCreate after initView, and used only in onActivityResult.
     */
    private UMShareAPI mShareAPI;
    private UMImage image;
    private XinhualongApplication application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous long-click listener can build its dialog with this activity.
        activity =ShareAppActivity.this;
        this.setContentView(R.layout.share_app_act);
        // Must follow setContentView, because the findViewById calls inside initView need the
        // inflated layout.
        initView();
        mShareAPI = UMShareAPI.get(mContext);
        application = (XinhualongApplication) getApplication();

    }
    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
              overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_top_title.setText("");
        iv_downloadImage = (ImageView) findViewById(R.id.iv_downloadImage);
        iv_downloadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("提示");
                builder.setMessage("是否保存图片到相册");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Permission is checked again each time the user confirms. If it is
                        // granted, the download starts now. If not, only the request is made, and
                        // the download waits for the permission result.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            try {
                                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE_SAVE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            RequestDataAndGetNoteMsg.getInstance().downloadFileAsyn(ShareAppActivity.this, downloadDrawable);
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });
        // Thumbnail is built once from Configs.shareImageUrl and reused for all five platforms.
        image = new UMImage(mContext, Configs.shareImageUrl);
        llShareQQ = (LinearLayout) findViewById(R.id.llShareQQ);
        llShareQQ.setOnClickListener(this);
        llShareZone = (LinearLayout) findViewById(R.id.llShareZone);
        llShareZone.setOnClickListener(this);
        llShareWeiXin = (LinearLayout) findViewById(R.id.llShareWeiXin);
        llShareWeiXin.setOnClickListener(this);
        llShareFriend = (LinearLayout) findViewById(R.id.llShareFriend);
        llShareFriend.setOnClickListener(this);
        llShareSina = (LinearLayout) findViewById(R.id.llShareSina);
        llShareSina.setOnClickListener(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE_SAVE:
                // An empty result array counts as a denial, as does any result other than granted.
                // Either way the user sees a failure toast and nothing is downloaded.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    RequestDataAndGetNoteMsg.getInstance().downloadFileAsyn(ShareAppActivity.this, downloadDrawable);
                } else {
                    showToast("授权失败");
                }
                break;
            default:
        }
    }
    @Override
    public void onClick(View v) {
        // All five cases follow the same pattern: read the authorization flag, which defaults to
        // false when unset, set the platform field, reinitialise the Umeng settings, then share.
        // If the flag is off, only a toast is shown.
        switch (v.getId()){

            case R.id.llShareQQ:
                if ((boolean)SPreferencesmyy.getData(this, Configs.SHARE_AUTHORIZE, false)) {
                    platform = "3";
                    XinhualongApplication.getInstance().initUmengSetting();
                    // This local SHARE_MEDIA variable hides the String field of the same name
                    // inside the block. The field was already set on the line above.
                    SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                    shareUMeng(shareUrl, shareTitle, image, shareContent, platform);
                }
                else
                    Toast.makeText(this, getResources().getString(R.string.toast_please_open_um), Toast.LENGTH_SHORT).show();
                break;
            case R.id.llShareZone:
                if ((boolean)SPreferencesmyy.getData(this, Configs.SHARE_AUTHORIZE, false)) {
                    platform = "2";
                    XinhualongApplication.getInstance().initUmengSetting();
                    SHARE_MEDIA platform1 = SHARE_MEDIA.QZONE;
                    shareUMeng(shareUrl, shareTitle, image, shareContent, platform1);
                }
                else
                    Toast.makeText(this, getResources().getString(R.string.toast_please_open_um), Toast.LENGTH_SHORT).show();
                break;
            case R.id.llShareWeiXin:
                if ((boolean)SPreferencesmyy.getData(this, Configs.SHARE_AUTHORIZE, false)) {
                    platform = "1";
                    XinhualongApplication.getInstance().initUmengSetting();
                    SHARE_MEDIA platform2 = SHARE_MEDIA.WEIXIN;
                    shareUMeng(shareUrl, shareTitle, image, shareContent, platform2);
                }
                else
                    Toast.makeText(this, getResources().getString(R.string.toast_please_open_um), Toast.LENGTH_SHORT).show();
                break;
            case R.id.llShareFriend:
                if ((boolean)SPreferencesmyy.getData(this, Configs.SHARE_AUTHORIZE, false)) {
                    platform = "0";
                    XinhualongApplication.getInstance().initUmengSetting();
                    SHARE_MEDIA platform3 = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareUMeng(shareUrl, shareTitle, image, shareContent, platform3);
                }
                else
                    Toast.makeText(this, getResources().getString(R.string.toast_please_open_um), Toast.LENGTH_SHORT).show();
                break;
            case R.id.llShareSina:
                if ((boolean)SPreferencesmyy.getData(this, Configs.SHARE_AUTHORIZE, false)) {
                    platform = "4";
                    XinhualongApplication.getInstance().initUmengSetting();
                    SHARE_MEDIA platform4 = SHARE_MEDIA.SINA;
                    shareUMeng(shareUrl, shareTitle, image, shareContent, platform4);
                }
                else
                    Toast.makeText(this, getResources().getString(R.string.toast_please_open_um), Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Wraps the link, title, thumbnail and description in a UMWeb. It then checks the
     * authorization flag again and calls initUmengSetting again before sharing, so it can also be
     * called safely from paths other than onClick.
     */
    private void shareUMeng(String url , final String title, UMImage umImage, String contant, SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImage); //缩略图
        web.setDescription(contant);//描述
        if ((boolean)SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
            XinhualongApplication.getInstance().initUmengSetting();
            new ShareAction(mContext).withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(umShareListener).share();
        }
        else
            BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
    }
    /**
     * Shared by all five platforms. Only onResult can trigger the server log; error and cancel
     * just show a toast, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            try {
                // Reads the stored user row with id 1. If it is missing, the method returns with
                // no toast, so a successful share gives no feedback.
                UserClass userClass = new UserDao(getApplicationContext()).queryForId(1);
                if (userClass== null) return;
                // Only login type 0 logs the share to the server, and that path shows its own
                // feedback. Any other login type just shows the success toast.
                if (userClass != null&&userClass.getLogin_type() == 0) {
                    sendShareLogServer();
                } else
                    BaseTools.getInstance().showToast(mContext," 分享成功啦");
            } catch (Exception e) {
                // DAO or logging errors are printed and swallowed, so a failure here shows no
                // message to the user.
                e.printStackTrace();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BaseTools.getInstance().showToast(mContext, " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseTools.getInstance().showToast(mContext, " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    private void sendShareLogServer() {
        // Queries the user row again instead of receiving it from onResult. It needs the session
        // id and token from that row.
        UserClass userData = new UserDao(mContext).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("v", "1");
        params.put("sessionId", userData.getSessionId());
        params.put("token", userData.getToken());
        // Uses the platform field set by the last row click, for example "1" after tapping the
        // WeiXin row.
        params.put("platform", platform);
        params.put("sourceId", "0");
        params.put("sourceType", "60");
        params.put("place", Configs.place);
        params.put("lat",Configs.lat);
        params.put("lng", Configs.lng);
        // The post goes to the base URL from Net with /shareLog.html appended. Its callback only
        // chooses which success message to show; the share itself has already finished.
        HttpHelper.getInstance().post(null, Net.INSTANCE.getURL() + "/shareLog.html", params, new HttpCallBack<ShareLogDataClass>() {
            @Override
            public void onSuccess(ShareLogDataClass mShareLogData) {
                // A points dialog appears only when the code is "0" and the point value is not
                // empty. Every other reply, including a non-"0" code, shows the same success
                // toast.
                if ("0".equals(mShareLogData.code)) {
                    if (mShareLogData.data != null && !TextUtils.isEmpty(mShareLogData.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", mShareLogData.data.point);
                    } else {
                        BaseTools.getInstance().showToast(mContext, " 分享成功啦");
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, " 分享成功啦");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure handling is left to the HttpCallBack superclass; no toast is shown here.
                super.onFailure(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes activity results to the Umeng SDK so it can finish share flows that return to
            // this screen. Any exception is printed and ignored.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
