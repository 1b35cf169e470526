/*
 * Loads the current user's exchange log once in onCreate, using the common mall params, and shows
 * each entry as one text row. Entries are added in the order the reply gives them.
 */
package com.yk.banan.mall.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.net.Net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 兑换记录：当前用户兑换过的商品、花费积分、时间和寄送地址，新的在前
 */
public class ExchangeRecordsActivity extends BaseActivity {
	private ListView lv_mall_list;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_list_activity);
		setLeftClick();
		setTitle("兑换记录");
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lv_mall_list.setAdapter(adapter);
		HttpHelper.getInstance().post(null, Net.INSTANCE.getMALL_GET_CONSUME_LOG(), MallParams.of(this), new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					if (!"0".equals(reply.optString("code"))) {
						showToast(reply.optString("msg"));
						return;
					}
					JSONArray list = reply.getJSONArray("data");
					for (int i = 0; i < list.length(); i++) {
						JSONObject log = list.getJSONObject(i);
						// Example: goodsName "Cup", consumePoint "100", createTime "T" and address
						// "A" give the row "Cup  -100积分\nT  A".
						adapter.add(log.optString("goodsName") + "  -" + log.optString("consumePoint") + "积分\n"
								+ log.optString("createTime") + "  " + log.optString("address"));
					}
					// An empty data array leaves the list blank and shows a toast. A non-zero code
					// shows the server's msg instead.
					if (list.length() == 0) {
						showToast("暂无兑换记录");
					}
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
