package com.yk.banan.http;

import android.util.Log;

/**
 * 请求回调: onSuccess receives the reply parsed with Gson into T (the type argument the
 * subclass gives), onFailure a failed request, onFinished runs after either.
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T result);

    public void onFailure(String msg) {
        Log.e("HttpHelper", "request failed: " + msg);
    }

    public abstract void onFinished();
}
