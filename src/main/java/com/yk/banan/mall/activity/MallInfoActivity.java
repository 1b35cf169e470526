/*
 * Fetches the mall's explanation with the common params and shows data.content in a single text
 * view.
 */
package com.yk.banan.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.net.Net;

import org.json.JSONObject;

/**
 * 商城说明：显示 explain.html 返回的说明文字
 */
public class MallInfoActivity extends BaseActivity {
	private TextView tv_mall_info;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_info_activity);
		setLeftClick();
		setTitle("商城说明");
		HttpHelper.getInstance().post(null, Net.INSTANCE.getMALL_MAIN_INFO(), MallParams.of(this), new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					// A reply without a data object goes to the parse-error toast; a data object
					// without content shows empty text.
					tv_mall_info.setText(new JSONObject(result).getJSONObject("data").optString("content"));
				} catch (Exception e) {
					showToast("数据解析错误");
				}
			}

			@Override
			public void onFailure(String msg) {
				showToast("当前网络不佳");
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
