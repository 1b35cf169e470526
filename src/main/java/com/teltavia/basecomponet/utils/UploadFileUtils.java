/*
 * Two upload paths report to the same FileUpLoadListener. Base64 images go as one form field to a
 * Retrofit endpoint through RetrofitUtil.post, and the listener gets the maxUrls string from the
 * response data. Local file paths are handed to UpLoadSmallVideoUtils, whose progress, success and
 * failure callbacks are forwarded one to one. The nested UploadRequest interface and UploadResult
 * class describe the image endpoint's request and reply.
 */
package com.teltavia.basecomponet.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.Utils;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.interfacer.FileUpLoadListener;
import com.yk.banan.videoupload.UpLoadSmallVideoUtils;
import com.yk.banan.videoupload.VideoUpLoadListener;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 文件上传
 */
public class UploadFileUtils {

    /**
     * Retrofit interface instantiated by RetrofitUtil.createRequest; the form-encoded POST sends
     * the whole Base64 string in the pics field.
     */
    interface UploadRequest {
        @FormUrlEncoded
        @POST("my/uploadImgBatch.html")
        Call<CustomResponse<UploadResult>> uploadImgBatch(@Field("pics") String pics);
    }

    static class UploadResult {
        /**
         * Read by uploadFile as the image address passed to the listener.
         */
        String maxUrls;
    }

    /**
     * 上传 Base64 图片，成功时回调图片地址
     */
    public static void uploadFile(String base64, final FileUpLoadListener listener) {
        RetrofitUtil.post(RetrofitUtil.createRequest(UploadRequest.class).uploadImgBatch(base64),
                new HttpCallBack<CustomResponse<UploadResult>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<UploadResult>> response) {
                        listener.onSuccess(response.body().data.maxUrls);
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        listener.onFailure(failedMsg);
                    }
                });
    }

    /**
     * 上传本地文件（视频）到阿里云 OSS（同 UpLoadSmallVideoUtils），成功时回调播放地址；回调不在主线程
     */
    public static void uploadFileToAliOss(String filePath, final FileUpLoadListener listener) {
        new UpLoadSmallVideoUtils(Utils.getApp(), filePath, new VideoUpLoadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(currentSize, totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The failure message uses the client exception's message when there is one;
                // otherwise the service exception is turned into text, and a null one becomes
                // "null".
                listener.onFailure(clientException != null ? clientException.getMessage() : String.valueOf(serviceException));
            }
        });
    }
}
