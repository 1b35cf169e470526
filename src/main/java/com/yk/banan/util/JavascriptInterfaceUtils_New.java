package com.yk.banan.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * 新版 JS 桥，页面中名为 New_AppJsObj；与 AppJsObj 同时注入。
 */
public class JavascriptInterfaceUtils_New {

    public JavascriptInterfaceUtils_New(Context context, WebView webView) {
    }
}
