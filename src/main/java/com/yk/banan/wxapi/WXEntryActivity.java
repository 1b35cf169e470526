/*
 * Callback activity that runs the library's creation logic and finishes itself if that throws any
 * Exception.
 */
package com.yk.banan.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		try {
			super.onCreate(bundle);
		} catch (Exception e) {
			this.finish();
		}
	}
}
