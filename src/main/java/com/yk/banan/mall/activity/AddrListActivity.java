/*
 * Lists the user's delivery addresses and lets them add one, set one as default, remove one, or
 * pick one and return it. Every address call goes through request, and on code "0" its reply
 * carries the whole current list. The rows in addrs and the adapter's display strings are then
 * rebuilt together in the same order, so one list position indexes both. A tap returns that row; a
 * long press sends set-default or remove for that row's id, and the list reloads from the reply.
 */
package com.yk.banan.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.net.Net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收货地址：列出当前用户的地址，新增、删除、设为默认；点一条地址即选中它返回
 * （RESULT_OK，extras addrId、name、phone、address）
 */
public class AddrListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView lv_addr_list;
	private EditText et_addr_name, et_addr_phone, et_addr_detail;
	private TextView tv_addr_save;
	/**
	 * Holds the raw address objects in the same order as the adapter's strings, so list position i
	 * maps to addrs.get(i); onItemClick and onItemLongClick rely on this.
	 */
	private final List<JSONObject> addrs = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_addr_list_activity);
		setLeftClick();
		setTitle("收货地址");
		// The adapter starts empty, and rows are only ever added in request's success path.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lv_addr_list.setAdapter(adapter);
		lv_addr_list.setOnItemClickListener(this);
		lv_addr_list.setOnItemLongClickListener(this);
		tv_addr_save.setOnClickListener(this);
		// The first load sends only the common mall params to the select endpoint.
		request(Net.INSTANCE.getMALL_GET_SELECT_ADDR(), MallParams.of(this));
	}

	/** 各地址接口都回当前的地址列表 */
	private void request(final String url, Map<String, String> map) {
		HttpHelper.getInstance().post(null, url, map, new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					// Any code other than "0" shows the server's msg and leaves both the list and
					// the typed fields unchanged.
					if (!"0".equals(reply.optString("code"))) {
						showToast(reply.optString("msg"));
						return;
					}
					// Fields are cleared only when a save succeeds, so a rejected save keeps what
					// the user typed.
					if (url.equals(Net.INSTANCE.getMALL_SAVE_ADDR())) {
						et_addr_name.setText("");
						et_addr_phone.setText("");
						et_addr_detail.setText("");
					}
					// This runs before the clear, so a reply with a missing or malformed data
					// array goes to the parse-error toast and the old list stays on screen.
					JSONArray list = reply.getJSONArray("data");
					addrs.clear();
					adapter.clear();
					for (int i = 0; i < list.length(); i++) {
						JSONObject addr = list.getJSONObject(i);
						addrs.add(addr);
						// Example: name "A", phone "123", address "B", isDefault "1" gives the row
						// "A  123\nB  [默认]"; any other isDefault adds no tag.
						adapter.add(addr.optString("name") + "  " + addr.optString("phone") + "\n"
								+ addr.optString("address") + ("1".equals(addr.optString("isDefault")) ? "  [默认]" : ""));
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

	@Override
	public void onClick(View v) {
		String name = et_addr_name.getText().toString().trim();
		String phone = et_addr_phone.getText().toString().trim();
		String address = et_addr_detail.getText().toString().trim();
		// All three fields are trimmed and required; if any is blank, a toast shows and no request
		// is sent.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
			showToast("请填写收货人、电话和地址");
			return;
		}
		Map<String, String> map = MallParams.of(this);
		map.put("name", name);
		map.put("phone", phone);
		map.put("address", address);
		request(Net.INSTANCE.getMALL_SAVE_ADDR(), map);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject addr = addrs.get(position);
		Intent data = new Intent();
		data.putExtra("addrId", addr.optString("id"));
		data.putExtra("name", addr.optString("name"));
		data.putExtra("phone", addr.optString("phone"));
		data.putExtra("address", addr.optString("address"));
		// The extra keys match what ExchangeGoodsActivity.onActivityResult reads.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final String addrId = addrs.get(position).optString("id");
		new AlertDialog.Builder(this).setItems(new String[]{"设为默认", "删除"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, String> map = MallParams.of(AddrListActivity.this);
				map.put("id", addrId);
				// Item 0 sets the default and item 1 removes; both send only this row's id with
				// the common params.
				request(which == 0 ? Net.INSTANCE.getMALL_SET_DEFAULT_ADDR() : Net.INSTANCE.getMALL_REMOVE_ADDR(), map);
			}
		}).show();
		// Returning true consumes the long press, so the item click does not also fire and return
		// the row.
		return true;
	}
}
