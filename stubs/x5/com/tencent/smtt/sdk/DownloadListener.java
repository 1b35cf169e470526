// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.DownloadListener: the system WebView's listener type.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
