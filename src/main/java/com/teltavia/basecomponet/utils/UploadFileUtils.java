package com.teltavia.basecomponet.utils;

import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.interfacer.FileUpLoadListener;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 文件上传
 */
public class UploadFileUtils {

    interface UploadRequest {
        @FormUrlEncoded
        @POST("my/uploadImgBatch.html")
        Call<CustomResponse<UploadResult>> uploadImgBatch(@Field("pics") String pics);
    }

    static class UploadResult {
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
}
