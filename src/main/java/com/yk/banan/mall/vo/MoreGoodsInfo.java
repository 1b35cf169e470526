package com.yk.banan.mall.vo;

import com.yk.banan.mall.vo.index.GoodsDetail;

import java.util.List;

/** Goods of one mall category (the "more" list). */
public class MoreGoodsInfo {

	public static class GoodsListInfo {
		private List<GoodsDetail> shopList;

		public List<GoodsDetail> getShopList() {
			return shopList;
		}
	}
}
