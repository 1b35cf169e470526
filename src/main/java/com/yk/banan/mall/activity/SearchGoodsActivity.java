/*
 * Searches goods by a keyword and keeps the keywords already searched in SearchGoodsDao. records
 * is read once from the dao and shared with the history adapter. onClick stores a keyword in both
 * the database and records only when records does not already hold it. A tap on a history row puts
 * its keyword in the box and calls onClick, so the whole search path runs again without adding a
 * duplicate.
 */
package com.yk.banan.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.dao.SearchGoodsDao;
import com.yk.banan.dataclass.SearchGoodsDataClass;
import com.yk.banan.mall.adapter.SearchGoodsHistoryAdapter;
import com.yk.banan.net.Net;

import java.util.List;
import java.util.Map;

/**
 * 搜索商品：按商品名关键字搜索；搜过的关键字记在本地，点一条记录再搜一次
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView lv_mall_list, lv_search_history;
	private View ll_mall_search;
	private EditText et_mall_keyword;
	private TextView tv_mall_search;
	private SearchGoodsDao searchGoodsDao;
	private List<SearchGoodsDataClass> records;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_list_activity);
		setLeftClick();
		setTitle("搜索商品");
		ll_mall_search.setVisibility(View.VISIBLE);
		lv_search_history.setVisibility(View.VISIBLE);
		tv_mall_search.setOnClickListener(this);
		searchGoodsDao = new SearchGoodsDao(this);
		records = searchGoodsDao.queryForAll();
		lv_search_history.setAdapter(new SearchGoodsHistoryAdapter(this, records));
		lv_search_history.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String keyword = et_mall_keyword.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入商品名称");
			return;
		}
		boolean recorded = false;
		for (SearchGoodsDataClass record : records) {
			// Example: records "cup" and "pen" with keyword "pen" set recorded to true, so nothing
			// new is stored; the loop checks every record and does not stop at the first match.
			recorded |= keyword.equals(record.getRecord());
		}
		if (!recorded) {
			SearchGoodsDataClass record = new SearchGoodsDataClass();
			record.setRecord(keyword);
			searchGoodsDao.create(record);
			// Appending keeps the in-memory list in line with the stored rows, and onItemClick
			// reads keywords from it by position.
			records.add(record);
		}
		// The history is hidden once a search starts, leaving the result list in view.
		lv_search_history.setVisibility(View.GONE);
		Map<String, String> map = MallParams.of(this);
		map.put("keyword", keyword);
		MallParams.loadGoods(this, Net.INSTANCE.getMALL_SEARCH_GOODS(), map, lv_mall_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		et_mall_keyword.setText(records.get(position).getRecord());
		// onClick ignores its argument and rereads the keyword from the edit text, so it runs the
		// same checks as a manual search.
		onClick(tv_mall_search);
	}
}
