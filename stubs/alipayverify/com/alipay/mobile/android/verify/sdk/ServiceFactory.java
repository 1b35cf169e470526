/*
 * Stand-in for Alipay's face verification SDK (com.alipay.mobile.android.verify.sdk, not served):
 * an identity service of a third party that is not rebuilt. It cannot verify anyone: startService
 * answers at once as a user who left the verification would ("6001", no result).
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    /** Names this device's verification client for the server's init request. */
    public String getBizCode(Context context) {
        return "FACE_SDK";
    }

    public void startService(Activity activity, JSONObject params, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "6001");
        callback.onResponse(response);
    }
}
