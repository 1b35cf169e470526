package com.yk.banan.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.net.Net;

import java.util.Map;

/**
 * 搜索商品：按商品名关键字搜索
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_mall_list;
	private View ll_mall_search;
	private EditText et_mall_keyword;
	private TextView tv_mall_search;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_list_activity);
		setLeftClick();
		setTitle("搜索商品");
		ll_mall_search.setVisibility(View.VISIBLE);
		tv_mall_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String keyword = et_mall_keyword.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入商品名称");
			return;
		}
		Map<String, String> map = MallParams.of(this);
		map.put("keyword", keyword);
		MallParams.loadGoods(this, Net.INSTANCE.getMALL_SEARCH_GOODS(), map, lv_mall_list);
	}
}
