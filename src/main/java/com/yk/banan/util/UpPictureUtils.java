/*
 * Runs picture uploading for the H5 page. choicePhoto lets the user take a photo or pick up to num
 * pictures; the host activity's result is then fed into callBackTackPhoto or
 * callBackChoicePicture. Both of these pass paths to upload, which base64-encodes them, posts them
 * to img/uploadImgBatch.html and returns the server's URLs through jsUtils. The camera path is
 * kept in a static field between the capture request and its result.
 */
package com.yk.banan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.UploadImgBatchDataClass;
import com.yk.banan.find.utils.MultiImageSelector;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * H5 图片上传（AppJsObj.appUpload）：拍照（请求码 1011）或从相册选图（1010），
 * 选好的图片以 base64 传到 img/uploadImgBatch.html，返回的地址交给页面的回调。
 */
public class UpPictureUtils {
    /**
     * Request codes given to startActivityForResult for the picture selector and the camera.
     */
    public static final int CHOICE_PICTURE = 1010;
    public static final int TAKE_PHOTO = 1011;
    /** 拍照的存放路径，拍照返回时读取 */
    private static String sCameraPath = "";

    public void choicePhoto(final Activity activity, final int num) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the first item, 拍照; any other choice opens the multi-picture selector
                // with at most num pictures.
                if (which == 0) {
                    takePhoto(activity);
                } else {
                    MultiImageSelector.create(activity).count(num).multi().start(activity, CHOICE_PICTURE);
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    private void takePhoto(Activity activity) {
        // Each photo gets a new file named by the current time in milliseconds under myimage.
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg");
        // The camera app cannot create the folder itself, so it is made here.
        file.getParentFile().mkdirs();
        // Static, so the path survives until the capture result arrives, even if a different
        // UpPictureUtils instance handles it.
        sCameraPath = file.getAbsolutePath();
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, sCameraPath);
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public void callBackChoicePicture(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        // The selector returns its paths under the extra "selectorpicture"; no extra means no
        // upload.
        if (data != null && data.getStringArrayListExtra("selectorpicture") != null) {
            upload(context, data.getStringArrayListExtra("selectorpicture"), jsUtils);
        }
    }

    /**
     * data is unused: the camera writes to the Uri in EXTRA_OUTPUT, so the saved path is uploaded.
     */
    public void callBackTackPhoto(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        List<String> list = new ArrayList<>();
        list.add(sCameraPath);
        upload(context, list, jsUtils);
    }

    private void upload(final Context context, List<String> paths, final JavascriptInterfaceUtils jsUtils) {
        StringBuilder pics = new StringBuilder();
        for (String path : paths) {
            // Empty paths and the "add" entry are skipped.
            if (!TextUtils.isEmpty(path) && !"add".equals(path)) {
                // Each picture is scaled and JPEG-encoded as base64 and joined with commas, e.g.
                // three paths give "A,B,C"; base64 has no comma, so the separator stays
                // unambiguous.
                pics.append(pics.length() == 0 ? "" : ",").append(ImageFactory.bitmapToString(path));
            }
        }
        // Sent with xUtils rather than RequestDataAndGetNoteMsg; HttpsUtils prepares the params
        // before posting.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "img/uploadImgBatch.html");
        params.addBodyParameter("pics", pics.toString());
        params.addBodyParameter("appId", Configs.appId);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                UploadImgBatchDataClass data = new UploadImgBatchDataClass();
                data.getDataClassFromStr(result);
                // The maxUrls string is passed to the page unchanged; a missing data or empty
                // maxUrls counts as a failure.
                if (data.data != null && !TextUtils.isEmpty(data.data.maxUrls)) {
                    jsUtils.updatePicturecallbackFn(data.data.maxUrls);
                } else {
                    BaseTools.getInstance().showToast(context, "图片上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(context, "图片上传失败");
            }
        });
    }
}
