package com.yk.banan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页工具: marks the app in the pages' user agent, opens non-web links (tel:, mailto:, other
 * apps' schemes) outside the page, and hands downloads to the system.
 */
public class WebViewUtils implements DownloadListener {

    private final Context context;

    public WebViewUtils(Context context) {
        this.context = context;
    }

    /** Appends " banan/<version name>" to the page's user agent (once); a list tab hands no web view. */
    public static void setUserAgentString(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String mark = " banan/";
        try {
            mark += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String agent = settings.getUserAgentString();
        if (agent == null || !agent.contains(mark)) {
            settings.setUserAgentString(agent + mark);
        }
    }

    /** http(s) pages load in the web view (false); other links go to the app that handles them (true). */
    public static boolean shouldOverrideUrlLoading(Activity activity, WebView webView, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        open(activity, url);
        return true;
    }

    /**
     * As shouldOverrideUrlLoading, for a web view with the app's script bridge: only pages on the host of the page
     * shown stay in it; other sites open in the app that handles them, so they never reach the bridge.
     */
    public static boolean shouldOverrideSiteLoading(Activity activity, WebView webView, String url) {
        String shown = webView.getUrl();
        if (shown != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(shown).getHost())) {
            return shouldOverrideUrlLoading(activity, webView, url);
        }
        open(activity, url);
        return true;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        open(context, url);
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
