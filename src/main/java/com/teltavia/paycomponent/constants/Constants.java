package com.teltavia.paycomponent.constants;

/** 支付组件的常量. */
public class Constants {
    /** The WeChat app id of the payment in progress; PayUtil sets it before the request is sent. */
    public static String APP_ID = "";
}
