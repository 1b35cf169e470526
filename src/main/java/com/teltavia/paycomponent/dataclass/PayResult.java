/*
 * Copies the three entries out of the Alipay result map once, at construction. A null map, or a
 * missing key, leaves the matching field null.
 */
package com.teltavia.paycomponent.dataclass;

import java.util.Map;

/** 支付宝支付结果: the result map payV2 hands back (resultStatus, result, memo). */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
