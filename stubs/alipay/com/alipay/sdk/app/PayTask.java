/*
 * Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk:alipaysdk, not served): a billing
 * service that is not rebuilt. No payment is ever made: payV2 answers unpaid, as a user who leaves
 * the payment sheet would ("6001", 用户中途取消).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
