/*
 * Starts an Alipay or WeChat payment, chosen by the type argument. The constructor first saves the
 * JavaScript bridge, the callback name and the type in static fields, because the results come
 * back elsewhere. An Alipay result comes back through mHandler in this class. A WeChat result
 * comes back through WXPayEntrySuperActivity, which reads the same fields. Each new PayUtil
 * overwrites these fields, so an earlier payment that is still pending reports to the newest
 * callback.
 */
package com.teltavia.paycomponent.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teltavia.paycomponent.constants.Constants;
import com.teltavia.paycomponent.dataclass.PayResult;
import com.teltavia.paycomponent.dataclass.WeixinPayData;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    public static XHLJavascriptInterfaceUtils javascriptInterfaceUtils;
    public static String callback;
    public static String type;

    public PayUtil(XHLJavascriptInterfaceUtils javascriptInterfaceUtils, Activity activity, int type, String payStr, String callback) {
        PayUtil.javascriptInterfaceUtils = javascriptInterfaceUtils;
        PayUtil.callback = callback;
        // The type is kept as text, so 0 becomes "0". Any type other than 0 or 1 only stores the
        // fields and starts no payment.
        PayUtil.type = type+"";
        if (type == 0) {
            getToAliPay(activity, payStr);
        } else if (type == 1) {
            getToWeixinPay(activity, payStr);
        }
    }

    private void getToWeixinPay(Activity activity, String payStr) {
        // A null activity or an empty payStr returns quietly, and no callback ever fires.
        if (activity == null || TextUtils.isEmpty(payStr))
            return;
        WeixinPayData weixinPayData = new WeixinPayData();
        try {
            // getString throws on the first missing key, which leaves that field and every field
            // after it unset.
            JSONObject jsonObject = new JSONObject(payStr);
            weixinPayData.setAppid(jsonObject.getString("appid"));
            weixinPayData.setMch_id(jsonObject.getString("mch_id"));
            weixinPayData.setPrepay_id(jsonObject.getString("prepay_id"));
            weixinPayData.setTimestamp(jsonObject.getString("timestamp"));
            weixinPayData.setNonce_str(jsonObject.getString("nonce_str"));
            weixinPayData.setSign(jsonObject.getString("sign"));
            weixinPayData.setTrade_type(jsonObject.getString("trade_type"));
            weixinPayData.setPackageValue(jsonObject.getString("package"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If appid was missing or empty, no request is sent.
        if (!TextUtils.isEmpty(weixinPayData.getAppid())) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, weixinPayData.getAppid());
            api.registerApp(weixinPayData.getAppid());
            // Stores the app id so that WXPayEntrySuperActivity creates its IWXAPI with the same
            // id when the result comes back.
            Constants.APP_ID = weixinPayData.getAppid();

            PayReq request = new PayReq();
            request.appId = weixinPayData.getAppid();
            request.partnerId = weixinPayData.getMch_id();
            request.prepayId = weixinPayData.getPrepay_id();
            request.packageValue = weixinPayData.getPackageValue();
            request.nonceStr = weixinPayData.getNonce_str();
            request.timeStamp = weixinPayData.getTimestamp();
            request.sign = weixinPayData.getSign();
            api.sendReq(request);
        }
    }

    private void getToAliPay(Activity activity, String payStr) {
        if (activity == null || TextUtils.isEmpty(payStr))
            return;
        // At least three characters are needed so that stripping both ends still leaves something.
        if (payStr.length() < 3)
            return;
        // Drops the first and last character, so a payStr of 'abc' becomes abc.
        final String orderInfo = payStr.substring(1, payStr.length() - 1);   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment ends, which is why it runs on a separate thread
                // and not the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Hands the result map back to mHandler, which runs on the thread that created
                // this object.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Field initializers run before the constructor body, so mHandler already exists when
     * getToAliPay starts its thread. The no-argument Handler binds to the looper of the thread
     * that constructs PayUtil.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Only messages with what equal to 1 are handled; any other value is ignored.
                switch (msg.what) {
                    case 1:
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        final String resultStatus = payResult.getResultStatus();
                        String result = GsonUtils.toJson(payResult);

                        if (javascriptInterfaceUtils != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", type);
                                // payStr carries Alipay's resultStatus as text.
                                jsonObject.put("payStr", resultStatus);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            javascriptInterfaceUtils.payCallbackFn(callback, jsonObject.toString());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
