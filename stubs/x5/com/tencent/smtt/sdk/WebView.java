// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.WebView: a FrameLayout holding a system
// android.webkit.WebView that does the work. Loading, scripts, settings, JS bridges and the app's
// X5-typed clients are handed on to it; without an X5 core there is no X5 extension.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends android.widget.FrameLayout {
    private android.webkit.WebView web;
    private WebSettings settings;

    /**
     * X5 hands this transport to the app's onCreateWindow in the message's obj and reads the new
     * view back with getWebView. Here there is no getter, and the chrome bridge below forwards no
     * onCreateWindow, so the app's onCreateWindow is never called.
     */
    public class WebViewTransport {
        private WebView view;

        public synchronized void setWebView(WebView view) {
            this.view = view;
        }
    }

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public String getUrl() {
        return web.getUrl();
    }

    public void reload() {
        web.reload();
    }

    public void stopLoading() {
        web.stopLoading();
    }

    public boolean canGoBack() {
        return web.canGoBack();
    }

    public void goBack() {
        web.goBack();
    }

    public int getProgress() {
        return web.getProgress();
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        web.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        web.addJavascriptInterface(object, name);
    }

    public void setDownloadListener(DownloadListener listener) {
        web.setDownloadListener(listener);
    }

    public void destroy() {
        web.destroy();
    }

    public void onPause() {
        web.onPause();
    }

    public void onResume() {
        web.onResume();
    }

    // Touches land on the system WebView, so the listener watches it.
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        web.setOnTouchListener(l);
    }

    // Scroll bars are the page's: the View constructor may set them before the system WebView exists.
    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
        if (web != null) web.setScrollBarStyle(style);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean b) {
        super.setVerticalScrollBarEnabled(b);
        if (web != null) web.setVerticalScrollBarEnabled(b);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean b) {
        super.setHorizontalScrollBarEnabled(b);
        if (web != null) web.setHorizontalScrollBarEnabled(b);
    }

    public void setVerticalScrollbarOverlay(boolean b) {
        web.setVerticalScrollbarOverlay(b);
    }

    public void setHorizontalScrollbarOverlay(boolean b) {
        web.setHorizontalScrollbarOverlay(b);
    }

    public void setWebViewClient(final WebViewClient client) {
        web.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, int code, String description, String url) {
                client.onReceivedError(WebView.this, code, description, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                // X5's SslErrorHandler also offers proceed(), and its SslError carries the error's
                // details. Here the app can only cancel, and the error is empty.
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        web.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int progress) {
                client.onProgressChanged(WebView.this, progress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message,
                                     final android.webkit.JsResult result) {
                // X5's JsResult can also cancel, but this one can only confirm.
                return client.onJsAlert(WebView.this, url, message, new JsResult() {
                    public void confirm() {
                        result.confirm();
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // X5's FileChooserParams also gives the mode, capture flag and a ready intent,
                // while this one only gives the accept types.
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams(params));
            }

            @Override
            public View getVideoLoadingProgressView() {
                return client.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // X5 passes a callback with onCustomViewHidden(), but this one is empty, so the
                // app cannot tell the system WebView that the custom view was closed.
                client.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                });
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                    public void invoke(String o, boolean allow, boolean retain) {
                        callback.invoke(o, allow, retain);
                    }
                });
            }
        });
    }
}
