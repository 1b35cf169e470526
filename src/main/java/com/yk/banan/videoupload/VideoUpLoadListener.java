package com.yk.banan.videoupload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** Progress and outcome of a small video's upload by {@link UpLoadSmallVideoUtils}; called off the main thread. */
public interface VideoUpLoadListener {

    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    /** url: the address the uploaded video is played from. */
    void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
}
