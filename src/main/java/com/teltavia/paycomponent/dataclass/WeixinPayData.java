/*
 * Plain mutable holder for WeChat payment parameters. Each value is stored as a string exactly as
 * set, with no checking or conversion, and stays null until its setter is called.
 */
package com.teltavia.paycomponent.dataclass;

/** 微信支付参数, as the page hands them over for a WeChat payment request. */
public class WeixinPayData {
    private String appid;
    private String mch_id;
    private String prepay_id;
    /**
     * The timestamp is text, not a number, so its format is whatever the caller supplies.
     */
    private String timestamp;
    private String nonce_str;
    private String sign;
    private String trade_type;
    private String packageValue;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
