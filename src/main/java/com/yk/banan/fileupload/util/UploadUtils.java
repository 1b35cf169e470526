/*
 * Lets a web page hosted in an Activity pick photos, video or audio and get back upload URLs
 * through JavascriptInterfaceUtils, using one shared instance. ChoicePic or ChoiceDialog store the
 * context and page options and show a bottom dialog whose leaf views all route clicks to onClick.
 * onClick checks permissions and then starts the camera, MultiImageSelector, or the local video or
 * MP3 activity with startActivityForResult. The host Activity then calls the matching callBack
 * method: image paths are turned into strings, comma-joined and posted, and the chosen URL list
 * goes to JavaScript. mContext, mUploadDataClass, maxCount, mCamerPath and the bridge are shared
 * by every caller, so each result must be handled by the instance that started the action;
 * UplodaPic is a separate single-file upload reported to the setInstance listener.
 */
package com.yk.banan.fileupload.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.config.Configs;
import com.yk.banan.find.utils.MultiImageSelector;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UploadImgBatchDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fileupload.activity.ReadLocalMp3Activity;
import com.yk.banan.fileupload.activity.ReadLocalVideoActivity;
import com.yk.banan.fileupload.dataclass.UploadDataClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.EncryptUtils;
import com.yk.banan.util.ImageFactory;
import com.yk.banan.util.JavascriptInterfaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 本地上传文件(图片,视频,语音都在这里)
 */
public class UploadUtils implements View.OnClickListener {
    /**
     * Reused buffer of local image paths; both photo callbacks clear it before filling it, so it
     * holds only the latest selection.
     */
    private List<String> mListPicture = new ArrayList<>();
    /**
     * Set by takePhoto and read back by callBackTackPhoto after the camera returns; a
     * currentTimeMillis of 12345 gives external storage + "/myimage/12345.jpg".
     */
    public String mCamerPath = ""; // 拍摄照片的存放路径
    /**
     * 以下是图片用到的
     */
    private Dialog dialog;
    /**
     * Context from the most recent entry call; dialogs, permission requests and
     * startActivityForResult all use it, and it is cast to Activity.
     */
    private Context mContext;
    /**
     * 可选择照片的数量
     */
    private int maxCount = 9;
    /**
     * 上传图片的路径
     */
    private String uploadPictureStr = "";
    /**
     * 人员信息
     */
    private UserClass user;
    /**
     * Replaced by each callBack method; the upload response handler reads it later, so a newer
     * callback changes where an earlier upload's URLs are delivered.
     */
    private JavascriptInterfaceUtils javascriptInterfaceUtils;
    /**
     * Page options; null means a picture-only dialog. Its mImage, mVideo, mAudio and mFile decide
     * which buttons show, and the image cfg is posted and decides min or max URLs.
     */
    private UploadDataClass mUploadDataClass;
    private MultiImageSelector selector;
    private String mp3Url = "";// MP3回调地址
    private String videoPic = "";// 视频图片回调地址
    private String videoUrl = "";// 视频回调地址
    /**
     * volatile makes double-checked locking in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile UploadUtils instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static UploadUtils getInstance() {
        if (instance == null) {
            synchronized (UploadUtils.class) {
                if (instance == null) {
                    instance = new UploadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the shared instance.
     */
    private UploadUtils() {
    }

    /**
     * The context must be an Activity because it is cast for the keyboard and for later
     * startActivityForResult calls. mUploadDataClass is reset here, so the dialog offers the
     * picture buttons alone, whatever the last ChoiceDialog call was.
     */
    public void ChoicePic(Context context, int maxCount) {
        mContext = context;
        mUploadDataClass = null;
        this.maxCount = maxCount;
        // 隐藏软键盘
        Activity activity = (Activity) context;
        // peekDecorView returns null until the window's decor exists; the keyboard is then left
        // alone.
        View mView = activity.getWindow().peekDecorView();
        if (mView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
        showMyDialog(R.layout.choicepic_dilog);
    }

    /**
     * Unlike ChoicePic, the page options are kept; mUploadDataClass must not be null. Without an
     * image config, maxCount stays at the previous call's value (initially 9).
     */
    public void ChoiceDialog(Context context, UploadDataClass mUploadDataClass) {
        mContext = context;
        this.mUploadDataClass = mUploadDataClass;
        if (mUploadDataClass.mImage != null) {
            this.maxCount = mUploadDataClass.mImage.getNum();
        }
        // 隐藏软键盘
        Activity activity = (Activity) context;
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        showMyDialog(R.layout.choicepic_dilog);
    }

    /**
     * 上传视频
     */
    public void UploadVideo(Context context) {
        mContext = context;
        try {
            // Only one branch runs per call: when a permission is missing it is requested and
            // nothing is launched, so the user must trigger the upload again after granting.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x516);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                // The host receives this result with request code 0x520; callBackVideo reads the
                // videoPic and videoUrl extras from it.
                Intent mIntent = new Intent(mContext, ReadLocalVideoActivity.class);
                ((Activity) mContext).startActivityForResult(mIntent, 0x520);
            }
        } catch (Exception e) {
            // Failures here, such as a context that is not an Activity, are only logged.
            e.printStackTrace();
        }
    }

    /**
     * 上传MP3音频
     */
    public void UploadMp3(Context context) {
        mContext = context;
        // 判断是否有权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x516);
        } else {
            // The result arrives with request code 0x521; callBackAudio reads its "mp3Url" extra.
            Intent mIntent = new Intent(mContext, ReadLocalMp3Activity.class);
            ((Activity) mContext).startActivityForResult(mIntent, 0x521);
        }
    }

    /**
     * Listener for UplodaPic; one is held at a time.
     */
    public interface UploadPicSucess {
        void uploadSuccess(String url);

        void uploadError();
    }

    private UploadPicSucess mUploadPicSucess;

    /**
     * Registers the UplodaPic listener, replacing any earlier one; it does not touch the
     * singleton.
     */
    public void setInstance(UploadPicSucess uploadPicSucess) {
        this.mUploadPicSucess = uploadPicSucess;
    }

    /**
     * 上传文件
     */
    public void UplodaPic(Context context, String path) {
        mContext = context;
        // Session credentials come from the user row with id 1, which must exist because its
        // fields are read directly below.
        user = (new UserDao(mContext)).queryForId(1);
        RequestParams params;
        params = new RequestParams(Net.INSTANCE.getGET_USER_UPLOAD());
        //设置参数
        params.addBodyParameter("sessionId", user.getSessionId());
        params.addBodyParameter("token", user.getToken());
        // The MD5 of the file content is sent along with the file itself.
        params.addBodyParameter("md5", EncryptUtils.fileToMd5(new File(path)));
        params.addBodyParameter("file", new File(path));
        // Multipart encoding is required for the File body parameter to be sent as a file part.
        params.setMultipart(true);
        x.http().post(params, new MainCallBack() {

            @Override
            public void onMySuccess(String mStr) {
                // Success and failure are both forwarded from here, and setInstance must have been
                // called first, because the listener is not null-checked.
                mUploadPicSucess.uploadSuccess(mStr);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUploadPicSucess.uploadError();
            }

        });
    }

    /**
     * 设置dilog
     */
    private void showMyDialog(int layout) {
        // Inflated without a parent, so the root's layout params are dropped; the window width is
        // set further down.
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        LinearLayout mLlHd = (LinearLayout) view.findViewById(R.id.lldaynighmode);
        /**拍照*/
        if (mUploadDataClass == null || mUploadDataClass.mImage != null) {
            view.findViewById(R.id.btn_take_photo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_pick_photo).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_take_photo).setVisibility(View.GONE);
            view.findViewById(R.id.btn_pick_photo).setVisibility(View.GONE);
        }
        /**视频*/
        if (mUploadDataClass != null && mUploadDataClass.mVideo != null) {
            view.findViewById(R.id.btn_video).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_video).setVisibility(View.GONE);
        }
        /**语音*/
        if (mUploadDataClass != null && mUploadDataClass.mAudio != null) {
            view.findViewById(R.id.btn_audio).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_audio).setVisibility(View.GONE);
        }
        /**文件*/
        if (mUploadDataClass != null && mUploadDataClass.mFile != null) {
            view.findViewById(R.id.btn_file).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_file).setVisibility(View.GONE);
        }
        try {
            // Night style 0 gives a transparent overlay, any other value a translucent black one;
            // a missing settings row throws, is caught, and leaves the background unset.
            if (new SettingDao(mContext).queryForId(1).isNightStyle == 0) {
                if (mLlHd != null) {
                    mLlHd.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (mLlHd != null) {
                    mLlHd.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new Dialog is built on every call and replaces the previous reference.
        dialog = new Dialog(mContext, R.style.take_photo_anim);
        dialog.setContentView(view);
        // 控制老按钮的点击事件（定义好）
        ViewGroup viewGroup = (ViewGroup) view;
        // Every leaf view, not just buttons, gets this listener; ids not handled in onClick fall
        // to the default case.
        dilogControlClick(viewGroup);
        Window window = dialog.getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = mLayoutParams.width;
        wl.height = mLayoutParams.height;
        window.setAttributes(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 控制老按钮的点击事件（定义好）
     */
    private void dilogControlClick(ViewGroup viewGroup) {
        // Groups are descended into rather than given listeners themselves.
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                dilogControlClick((ViewGroup) childAt);
            } else {
                childAt.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**取消*/
            case R.id.btn_cancel:
                // Only the cancel path clears the dialog field.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            /**拍照*/
            case R.id.btn_take_photo:
                try {
                    // Camera permission is checked before storage; a request replaces the launch,
                    // so the user taps again once granted.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 0x516);
                    } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        // takePhoto uses the field dialog only after starting the camera, then the
                        // dialog is dismissed.
                        takePhoto();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /**手机相册*/
            case R.id.btn_pick_photo:
                try {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        // A local selector is built per tap; the selector field is not used.
                        MultiImageSelector selector = MultiImageSelector.create(mContext);
                        selector.showCamera(false);
                        //是否多选
                        selector.multi();
                        // 最多选择照片数量
                        selector.count(maxCount);
                        // Results come back with request code 0x515; callBackChoicePicture reads
                        // the "selectorpicture" list extra from them.
                        selector.start((Activity) mContext, 0x515);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_video:
                // UploadVideo repeats its own permission checks with the current mContext.
                UploadVideo(mContext);
                dialog.dismiss();
                break;
            case R.id.btn_audio:
                UploadMp3(mContext);
                dialog.dismiss();
                break;
            case R.id.btn_file:
                break;
            default:
                break;
        }
    }

    /**
     * 启动相机拍照
     */
    private void takePhoto() {
        // This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        //设置照片保存路径(自定义的路径) 时间是区别与防止重名
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(mCamerPath);
        // A missing target gets its /myimage folder created; an existing file of the same name is
        // deleted so the camera writes a fresh one.
        if (!imageFile.exists()) {
            imageFile.getParentFile().mkdirs();
        } else {
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        // 相机拍摄结果的保存位置
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) mContext).startActivityForResult(takePhotoIntent, 0x517);
    }

    /**
     * 拍摄照片处理
     */
    public void callBackTackPhoto(Intent data, JavascriptInterfaceUtils mJavascriptInterfaceUtils) {
        // The Intent is ignored; with EXTRA_OUTPUT the photo is at mCamerPath, and getInstance
        // returns this same object.
        javascriptInterfaceUtils = mJavascriptInterfaceUtils;
        mListPicture.clear();
        mListPicture.add(UploadUtils.getInstance().mCamerPath);
        // Uses mContext from the last entry call for the upload toasts.
        dealPictureJs(mListPicture, mContext);
    }

    /**
     * 选择本地照片处理
     */
    public void callBackChoicePicture(Intent data, JavascriptInterfaceUtils mJavascriptInterfaceUtils) {
        javascriptInterfaceUtils = mJavascriptInterfaceUtils;
        mListPicture.clear();
        // 有回调
        if (data != null) {
            // A null Intent ends here: nothing is uploaded and JavaScript gets no call.
            mListPicture.addAll(data.getStringArrayListExtra("selectorpicture"));
            dealPictureJs(mListPicture, mContext);
        }
    }

    /**
     * 视频回调处理
     */
    public void callBackVideo(Intent data, JavascriptInterfaceUtils mJavascriptInterfaceUtils) {
        javascriptInterfaceUtils = mJavascriptInterfaceUtils;
        if (data != null) {
            // videoPic is stored but only videoUrl is sent to the page.
            videoPic = data.getStringExtra("videoPic");
            videoUrl = data.getStringExtra("videoUrl");
            javascriptInterfaceUtils.fileUploadCallackFun(videoUrl);
        }
    }

    /**
     * 音频回调处理
     */
    public void callBackAudio(Intent data, JavascriptInterfaceUtils mJavascriptInterfaceUtils) {
        // The bridge is replaced only when data is present, unlike callBackVideo.
        if (data != null) {
            mp3Url = data.getStringExtra("mp3Url");
            javascriptInterfaceUtils = mJavascriptInterfaceUtils;
            javascriptInterfaceUtils.fileUploadCallackFun(mp3Url);
        }
    }

    /**
     * 文件回调处理
     */
    public void callBackFile(Intent data, JavascriptInterfaceUtils mJavascriptInterfaceUtils) {
        javascriptInterfaceUtils = mJavascriptInterfaceUtils;
    }

    /**
     * 上传图片回调地址
     */
    private void dealPictureJs(List<String> list, Context context) {
        // Each non-empty path other than "add" is converted by ImageFactory.bitmapToString and
        // joined with commas, so ["a.jpg","add","b.jpg"] becomes "A,B", where A and B are the
        // strings for a.jpg and b.jpg.
        if (list.size() > 0) {
            uploadPictureStr = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == 0 && !TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("add")) {
                    uploadPictureStr = ImageFactory.bitmapToString(list.get(i));
                } else if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("add")) {
                    uploadPictureStr = uploadPictureStr + "," + ImageFactory.bitmapToString(list.get(i));
                }
            }
        } else {
            // An empty list still posts, with an empty pics value.
            uploadPictureStr = "";
        }
        try {
            // Errors while building or sending the request are only logged, and JavaScript is not
            // told.
            uploadImgBatch(uploadPictureStr, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     *
     * @param pics 图片
     */
    private void uploadImgBatch(String pics, final Context context) {
        // Batch endpoint under the base URL; appId comes from Configs.
        RequestParams mRequestParams = new RequestParams(Net.INSTANCE.getURL() + "img/uploadImgBatch.html");
        mRequestParams.addBodyParameter("pics", pics);
        mRequestParams.addBodyParameter("appId", Configs.appId);
        // cfg is sent as JSON only when the page's image options include one.
        if (mUploadDataClass != null && mUploadDataClass.getImage() != null && mUploadDataClass.getImage().getCfg() != null) {
            mRequestParams.addBodyParameter("cfg", new Gson().toJson(mUploadDataClass.getImage().getCfg()));
        }
        try {
            // setXtuilsHttps returns the params set up for HTTPS, and the post uses that returned
            // object.
            mRequestParams = HttpsUtils.setXtuilsHttps(mRequestParams);
            x.http().post(mRequestParams, new callBackUpataPicture(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片回调地址
     */
    private class callBackUpataPicture extends MainCallBack {
        /**
         * Shadows the outer mContext, so toasts use the context captured when the request was
         * built, even after a later entry call changes the outer one.
         */
        private Context mContext;

        public callBackUpataPicture(Context context) {
            mContext = context;
        }

        @Override
        public void onMySuccess(String result) {
            UploadImgBatchDataClass mClass;
            try {
                mClass = new UploadImgBatchDataClass();
                mClass.getDataClassFromStr(result);
                // A cut flag of true sends minUrls and anything else sends maxUrls; the null check
                // keeps a missing cut from failing on unboxing.
                if (mUploadDataClass != null && mUploadDataClass.getImage() != null &&
                        mUploadDataClass.getImage().getCfg() != null && mUploadDataClass.getImage().getCfg().getCut() != null
                        && mUploadDataClass.getImage().getCfg().getCut()) {
                    javascriptInterfaceUtils.fileUploadCallackFun(mClass.data.minUrls);
                } else {
                    javascriptInterfaceUtils.fileUploadCallackFun(mClass.data.maxUrls);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows a toast and JavaScript receives nothing.
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            // Shown while the request is queued.
            BaseTools.getInstance().showToast(mContext, "正在上传图片，请稍后...");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            // Only a toast is shown; super is not called and JavaScript is not notified.
            BaseTools.getInstance().showToast(mContext, "图片上传中发送错误");

        }
    }
}
