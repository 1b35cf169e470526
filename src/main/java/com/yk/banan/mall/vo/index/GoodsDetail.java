/*
 * Describes one goods item with every value held as a string as sent, including point and money
 * amounts. Being Serializable, it can be put into Intent extras or a Bundle. Objects parsed by
 * Gson, such as those in GoodsListInfo, get all their fields from the reply.
 */
package com.yk.banan.mall.vo.index;

import java.io.Serializable;

/** A mall goods item: its price in points (and money, "0" or empty for none), page and share texts. */
public class GoodsDetail implements Serializable {
	private String goodsId;
	private String goodsName;
	private String sortNo;
	private String listImg;
	private String consumePoint;
	private String consumeMoney;
	private String url;
	private String shareUrl;
	private String shareTitle;
	private String shareImg;
	private String shareContent;

	/**
	 * This constructor sets only the id and the share fields; name, image, sort number, points,
	 * money and url stay null on objects built this way.
	 */
	public GoodsDetail(String goodsId, String shareUrl, String shareTitle, String shareImg, String shareContent) {
		this.goodsId = goodsId;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareImg = shareImg;
		this.shareContent = shareContent;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getSortNo() {
		return sortNo;
	}

	public String getListImg() {
		return listImg;
	}

	public String getConsumePoint() {
		return consumePoint;
	}

	public String getConsumeMoney() {
		return consumeMoney;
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
