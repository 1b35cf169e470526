// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.ValueCallback: the system WebView's callback type.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
