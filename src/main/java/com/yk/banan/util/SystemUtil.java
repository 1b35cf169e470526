package com.yk.banan.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备信息: the device code (Android ID) the server registers, and whether this device has been
 * registered (the code is kept once the server has accepted it).
 */
public class SystemUtil {

    private static final String PHONE_CODE = "phoneCode";

    public static String getPhoneCode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void savePhoneCode(Context context) {
        SPreferencesmyy.setData(context, PHONE_CODE, getPhoneCode(context));
    }

    public static boolean phoneCodeIsExist(Context context) {
        return !TextUtils.isEmpty((String) SPreferencesmyy.getData(context, PHONE_CODE, ""));
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
