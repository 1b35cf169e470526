package com.yk.banan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yk.banan.config.Configs;

/**
 * 应用工具: per-user preference keys, the page storage kept for H5 pages, and the Wi-Fi check.
 */
public class AppUtil {

    /** The key for the logged-in user: the key followed by the user id. */
    public static String createSPreferencesKey(Context context, String key) {
        return key + Configs.getUserInfo().getUserId();
    }

    public static String getAppStorage(Context context, String key) {
        return (String) SPreferencesmyy.getData(context, key, "");
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
