package com.teltavia.x5webviewcomponent;

import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * 组件层的 JS 桥基类（页面里的 AppJsObj）：声明各业务需要实现的桥方法，并负责把支付结果回调给页面。
 */
public abstract class XHLJavascriptInterfaceUtils {
    private WebView webView;

    public XHLJavascriptInterfaceUtils(WebView webView) {
        this.webView = webView;
    }

    /** 地图导航，参数为地址 JSON */
    public abstract void showNavigation(String navigationInfo);

    /** 打开系统 WiFi 设置 */
    public abstract void openSettingWifi();

    /** 长按页面图片，参数为图片地址 */
    public abstract void webViewLongClick(String qrUrl);

    /** 用系统浏览器打开，参数为 {"url":...} */
    public abstract void OpenSystemWeb(String urlJson);

    /** 实名认证 */
    public abstract void realNameCertify(String userInfo);

    /**
     * 支付结果回调页面：javascript:callback('json')，在 UI 线程执行。
     */
    @JavascriptInterface
    public void payCallbackFn(final String callback, final String json) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callback + "('" + inSingleQuotes(json) + "')");
            }
        });
    }

    /** The text escaped for a single-quoted JavaScript string: only \ and ' would end or break it. */
    protected static String inSingleQuotes(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }
}
