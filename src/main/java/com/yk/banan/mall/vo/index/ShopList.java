package com.yk.banan.mall.vo.index;

import java.util.List;

/** A section of the mall's home page: one category and its goods. */
public class ShopList {
	private String configCommonTypeId;
	private String configCommonTypeName;
	private String categorySortNo;
	private List<GoodsDetail> goodsList;

	public String getConfigCommonTypeId() {
		return configCommonTypeId;
	}

	public String getConfigCommonTypeName() {
		return configCommonTypeName;
	}

	public String getCategorySortNo() {
		return categorySortNo;
	}

	public List<GoodsDetail> getGoodsList() {
		return goodsList;
	}
}
