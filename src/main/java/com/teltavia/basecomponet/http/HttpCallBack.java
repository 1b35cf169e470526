package com.teltavia.basecomponet.http;

import retrofit2.Response;

/**
 * 请求回调：成功（code 为 0）走 onSuccess，其余走 onFailed
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(Response<T> response);

    public abstract void onFailed(String failedMsg);
}
