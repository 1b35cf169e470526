/*
 * Holds the shared pieces of the mall screens. of builds the common request map, and loadGoods
 * fetches one page of goods into a ListView. Each call to of returns a new mutable map, so callers
 * add their own keys without affecting other requests.
 */
package com.yk.banan.mall.activity;

import android.content.Context;
import android.widget.ListView;

import com.google.gson.Gson;

import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.mall.adapter.MallMoreAdapter;
import com.yk.banan.mall.vo.MoreGoodsInfo;
import com.yk.banan.util.BaseTools;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城接口的公共参数（appId 与当前用户的 sessionId、token），商品列表的加载
 */
class MallParams {

	static Map<String, String> of(Context context) {
		// Only the user row with id 1 is read; when there is none, sessionId and token are sent as
		// empty strings.
		UserClass uc = new UserDao(context).queryForId(1);
		Map<String, String> map = new HashMap<>();
		map.put("appId", Configs.appId);
		map.put("sessionId", uc == null ? "" : uc.getSessionId());
		map.put("token", uc == null ? "" : uc.getToken());
		return map;
	}

	/** 请求一页商品（data.shopList），放进列表 */
	static void loadGoods(final Context context, String url, Map<String, String> map, final ListView list) {
		HttpHelper.getInstance().post(null, url, map, new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					// The data object is turned back into text so Gson can map it onto
					// GoodsListInfo, which MallMoreAdapter then receives whole.
					MoreGoodsInfo.GoodsListInfo info = new Gson().fromJson(new JSONObject(result)
							.getJSONObject("data").toString(), MoreGoodsInfo.GoodsListInfo.class);
					// A missing shopList makes this call throw, and the failure shows as the
					// parse-error toast.
					if (info.getShopList().isEmpty()) {
						BaseTools.getInstance().showToast(context, "没有找到商品");
					}
					// Each load sets a new adapter, replacing whatever the list showed before; an
					// empty result still gets an adapter, just without rows.
					list.setAdapter(new MallMoreAdapter(context, info));
				} catch (Exception e) {
					BaseTools.getInstance().showToast(context, "数据解析错误");
				}
			}

			@Override
			public void onFailure(String msg) {
				BaseTools.getInstance().showToast(context, "当前网络不佳");
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
