// Stand-in for the QR component's camera scanner screen (com.teltavia.qrcomponent ... CaptureActivity).
// A camera scanner is a device: this plain screen scans nothing and returns RESULT_CANCELED at once,
// so callers (request 30001, extras codedContent/codedBitmap) see "no scan".
package com.teltavia.qrcomponent.google.zxing.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
