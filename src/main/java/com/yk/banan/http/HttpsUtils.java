package com.yk.banan.http;

import org.xutils.http.RequestParams;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS 设置: gives an xUtils request the app's TLS socket factory and host name check.
 */
public class HttpsUtils {

    public static RequestParams setXtuilsHttps(RequestParams params) {
        params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        params.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return params;
    }
}
