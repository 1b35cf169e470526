/*
 * BannerView loads getShareImg as the banner picture and passes the whole entry to its listener on
 * a tap.
 */
package com.yk.banan.mall.vo.index;

/** A banner entry of the mall's home page. */
public class RecommendGoods {
	private String goodsId;
	private String url;
	private String shareUrl;
	private String shareTitle;
	private String shareImg;
	private String shareContent;

	public String getGoodsId() {
		return goodsId;
	}

	public String getUrl() {
		return url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareImg() {
		return shareImg;
	}

	public String getShareContent() {
		return shareContent;
	}
}
