// Stand-in for Umeng share (com.umeng.socialize.weixin.view.WXCallbackActivity): the WeChat entry
// screen. No WeChat share or login is ever pending here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
