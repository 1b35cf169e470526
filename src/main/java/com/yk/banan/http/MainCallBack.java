package com.yk.banan.http;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调: the reply text goes to onMySuccess; the other steps do nothing unless a
 * subclass overrides them.
 */
public abstract class MainCallBack implements Callback.ProgressCallback<String> {

    public abstract void onMySuccess(String result);

    @Override
    public void onSuccess(String result) {
        onMySuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
