package com.yk.banan.videoupload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.teltavia.basecomponet.config.Configs;

import java.io.File;
import java.net.URI;

/**
 * 上传小视频: starts the upload of a recorded or chosen video file to the object storage as soon
 * as it is created. The storage's endpoint is the setting banan.oss (default: the app's server
 * address + "oss/"), its bucket the setting banan.oss.bucket; the temporary credentials come from
 * the app server's "oss/sts.html". An endpoint given as an IP address gets the bucket's host name
 * as its Host header (the SDK sends none of its own there).
 */
public class UpLoadSmallVideoUtils {

    public UpLoadSmallVideoUtils(Context context, String filePath, final VideoUpLoadListener listener) {
        String endpoint = System.getProperty("banan.oss", Configs.getURL() + "oss/");
        final String bucket = System.getProperty("banan.oss.bucket", "banan-video");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(bucket + "." + URI.create(endpoint).getHost());
        final OSSClient oss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSAuthCredentialsProvider(Configs.getURL() + "oss/sts.html"), conf);
        final String key = "video/" + System.currentTimeMillis() + "_" + new File(filePath).getName();
        PutObjectRequest request = new PutObjectRequest(bucket, key, filePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(request, currentSize, totalSize);
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onSuccess(request, result, oss.presignPublicObjectURL(bucket, key));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(request, clientException, serviceException);
            }
        });
    }
}
