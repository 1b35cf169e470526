// Stand-in for Tencent X5 (TBS) com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
// (only its CustomViewCallback type is used).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
    }
}
