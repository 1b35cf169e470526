/*
 * Receives WeChat payment results and reports them to the web page. onCreate builds an IWXAPI with
 * Constants.APP_ID and passes it the launching intent. onNewIntent passes any later intent the
 * same way. onResp builds a JSON object from the payment type and error code and sends it to the
 * JavaScript bridge that PayUtil stored in its static fields. PayUtil must therefore have set
 * those fields and Constants.APP_ID before this activity starts.
 */
package com.teltavia.paycomponent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teltavia.paycomponent.R;
import com.teltavia.paycomponent.constants.Constants;
import com.teltavia.paycomponent.utils.PayUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntrySuperActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest one and not the one that
		// first started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Without a bridge, no callback is sent and finish is not called, so the activity stays
		// open.
		if (PayUtil.javascriptInterfaceUtils != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("type", PayUtil.type);
				// The error code is sent as text, so an errCode of 0 arrives at the page as "0".
				jsonObject.put("payStr", resp.errCode + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PayUtil.javascriptInterfaceUtils.payCallbackFn(PayUtil.callback, jsonObject.toString());
			finish();
		}
	}
}
