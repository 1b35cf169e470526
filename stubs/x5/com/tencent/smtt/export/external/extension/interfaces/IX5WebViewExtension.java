// Stand-in for Tencent X5 (TBS) com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension:
// only present with an X5 core, so WebView.getX5WebViewExtension() never returns one here.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
