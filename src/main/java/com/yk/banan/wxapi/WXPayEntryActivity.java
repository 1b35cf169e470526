/*
 * Runs the superclass's creation logic; if that throws any Exception, logs an error under tag
 * appdev and finishes the activity.
 */
package com.yk.banan.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.teltavia.paycomponent.activity.WXPayEntrySuperActivity;

public class WXPayEntryActivity extends WXPayEntrySuperActivity {

	@Override
	public void onCreate(Bundle bundle) {
		try {
			super.onCreate(bundle);
		} catch (Exception e) {
			Log.e("appdev", "WXPayEntryActivity-----------Exception");
			finish();
		}
	}

}
