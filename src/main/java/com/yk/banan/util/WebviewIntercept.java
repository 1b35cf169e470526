/*
 * Holds one shared interceptor that remembers the activity of an intercepted page until finish
 * closes it; DivisionUrl loads the page carrying the user's identity, or opens login when nobody
 * is signed in.
 */
package com.yk.banan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;

/**
 * 拦截授权页（Net.INTERCEPTURL…4 的 auth2.html 与 INTERCEPTGETITEMID）：这些页面由 App 自己处理。
 * 已登录时带上 appId、sessionId、token 打开；未登录时先去登录（请求码 1019），
 * 登录页返回后由 X5Fragment 调 finish() 关闭本页，再次进入时即以登录身份打开。
 */
public class WebviewIntercept {
    public static final int LOGIN_REQUEST_CODE = 1019;
    /**
     * Cleared by finish, so the next getInstance builds a new one.
     */
    public static WebviewIntercept instance;
    private Activity mActivity;

    public static WebviewIntercept getInstance() {
        if (instance == null) {
            instance = new WebviewIntercept();
        }
        return instance;
    }

    public void DivisionUrl(Activity activity, WebView webView, String url, String par) {
        mActivity = activity;
        // Record 1 is read as the current user; a missing record or is_login 0 counts as signed
        // out.
        UserClass user = new UserDao(activity).queryForId(1);
        if (user == null || user.getIs_login() == 0) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_REQUEST_CODE);
            return;
        }
        // A null sessionId or token is sent as an empty parameter; the address's own query
        // parameters are kept.
        webView.loadUrl(Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", Configs.appId)
                .appendQueryParameter("sessionId", user.getSessionId() == null ? "" : user.getSessionId())
                .appendQueryParameter("token", user.getToken() == null ? "" : user.getToken())
                .build().toString());
    }

    /**
     * 结束拦截：关闭被拦截的页面
     */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
        mActivity = null;
        instance = null;
    }
}
