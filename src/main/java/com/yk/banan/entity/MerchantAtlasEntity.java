package com.yk.banan.entity;

/**
 * One picture of a shop's atlas (client_shop!seller_image_list.do) and its text.
 */
public class MerchantAtlasEntity {
	private String image;
	private String content;

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}
}
