// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.QbSdk: there is no X5 core to load, so the
// environment is ready at once and reports that pages run in the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
