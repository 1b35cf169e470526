/* Stand-in for Alipay's face verification SDK (see ServiceFactory): the result callback. */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
