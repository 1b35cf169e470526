/*
 * Shows one goods item, whose id comes from the goodsId extra, with its point cost, the user's
 * point balance and a delivery address, then confirms the exchange. post serves both steps. With
 * confirm false it fills the views from the prompt endpoint's data. With confirm true, a success
 * reply ends the screen with RESULT_OK. addrId is set from the addr object in the first reply or
 * from AddrListActivity's result under request code 288, and confirming is refused while it is
 * empty.
 */
package com.yk.banan.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.net.Net;

import org.json.JSONObject;

import java.util.Map;

/**
 * 兑换商品（extra goodsId）：显示商品、所需积分、积分余额和收货地址（默认地址，点击可另选），
 * 确认兑换成功后以 RESULT_OK 结束
 */
public class ExchangeGoodsActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_exchange_name, tv_exchange_point, tv_exchange_surplus, tv_exchange_addr, tv_exchange_confirm;
	private String goodsId;
	/**
	 * Empty means no address has been chosen yet; onClick checks this before sending a confirm.
	 */
	private String addrId = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_exchange_goods_activity);
		setLeftClick();
		setTitle("兑换商品");
		goodsId = getIntent().getStringExtra("goodsId");
		tv_exchange_addr.setOnClickListener(this);
		tv_exchange_confirm.setOnClickListener(this);
		Map<String, String> map = MallParams.of(this);
		map.put("goodsId", goodsId);
		post(Net.INSTANCE.getMALL_PROMPTLY_CONSUME(), map, false);
	}

	private void post(String url, Map<String, String> map, final boolean confirm) {
		HttpHelper.getInstance().post(null, url, map, new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					if (!"0".equals(reply.optString("code"))) {
						showToast(reply.optString("msg"));
						return;
					}
					// This read comes before the confirm branch, so even a confirm reply must
					// carry a data object; without one, the parse-error toast shows and the screen
					// stays open.
					JSONObject data = reply.getJSONObject("data");
					if (confirm) {
						showToast("兑换成功");
						setResult(RESULT_OK);
						finish();
						return;
					}
					tv_exchange_name.setText(data.optString("goodsName"));
					tv_exchange_point.setText("所需积分  " + data.optString("consumePoint"));
					tv_exchange_surplus.setText("积分余额  " + data.optString("currentPoint"));
					JSONObject addr = data.optJSONObject("addr");
					// A reply without an addr object leaves addrId empty, so the user has to pick
					// an address before confirming.
					if (addr != null) {
						showAddr(addr.optString("id"), addr.optString("name") + "  " + addr.optString("phone") + "\n" + addr.optString("address"));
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
				// Only the confirm path disabled the button, so only that path enables it again,
				// whether the request succeeded or failed.
				if (confirm) {
					tv_exchange_confirm.setEnabled(true);
				}
			}
		});
	}

	private void showAddr(String id, String text) {
		addrId = id;
		tv_exchange_addr.setText(text);
	}

	@Override
	public void onClick(View v) {
		// A tap on the address opens the list for a result; any other click is treated as the
		// confirm button.
		if (v == tv_exchange_addr) {
			startActivityForResult(new Intent(this, AddrListActivity.class), 288);
			return;
		}
		if (TextUtils.isEmpty(addrId)) {
			showToast("请选择收货地址");
			return;
		}
		Map<String, String> map = MallParams.of(this);
		map.put("goodsId", goodsId);
		map.put("addrId", addrId);
		// Disabling the button until onFinished prevents a second confirm while one is still in
		// flight.
		tv_exchange_confirm.setEnabled(false);
		post(Net.INSTANCE.getMALL_CONFIRM_CONSUME(), map, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, or a pick that was cancelled, keep the current address.
		if (requestCode == 288 && resultCode == RESULT_OK) {
			showAddr(data.getStringExtra("addrId"), data.getStringExtra("name") + "  " + data.getStringExtra("phone") + "\n" + data.getStringExtra("address"));
		}
	}
}
