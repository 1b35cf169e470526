/*
 * Fields have no setters and are read only through getters; currentPoint and categoryType stay
 * strings as sent, so checks compare text such as "0" and "1".
 */
package com.yk.banan.mall.vo.index;

import java.util.List;

/** data of point/shop/index.html; categoryType "0" shows goods as a list, "1" as a grid. */
public class MallIndexInfo {
	private String currentPoint;
	private String categoryType;
	private List<TypeList> typeList;
	private List<RecommendGoods> recommendImgList;
	private List<ShopList> shopList;

	public String getCurrentPoint() {
		return currentPoint;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public List<TypeList> getTypeList() {
		return typeList;
	}

	public List<RecommendGoods> getRecommendImgList() {
		return recommendImgList;
	}

	public List<ShopList> getShopList() {
		return shopList;
	}
}
