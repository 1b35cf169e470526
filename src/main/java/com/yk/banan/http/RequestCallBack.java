package com.yk.banan.http;

/**
 * 请求回调: the reply as plain text.
 */
public interface RequestCallBack {

    void onSuccess(String result);

    void onFailure(String msg);

    void onFinished();
}
