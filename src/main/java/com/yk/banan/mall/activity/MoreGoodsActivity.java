/*
 * Shows every goods item of one category. The title and the category id come from intent extras,
 * and the goods load through MallParams.loadGoods into lv_mall_list.
 */
package com.yk.banan.mall.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.net.Net;

import java.util.Map;

/**
 * 某一分类的全部商品（extras configCommonTypeId、configCommonTypeName）
 */
public class MoreGoodsActivity extends BaseActivity {
	private ListView lv_mall_list;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_list_activity);
		setLeftClick();
		setTitle(getIntent().getStringExtra("configCommonTypeName"));
		Map<String, String> map = MallParams.of(this);
		// The category id is passed as sent in the extra; the server filters the goods by it.
		map.put("configCommonTypeId", getIntent().getStringExtra("configCommonTypeId"));
		MallParams.loadGoods(this, Net.INSTANCE.getMALL_GET_MORE_CATEGORY(), map, lv_mall_list);
	}
}
