/*
 * Read-only holder of two strings. With no setters or constructor, the fields are filled only by
 * reflective parsing, and a key missing from the JSON leaves its field null.
 */
package com.yk.banan.webview.model;

import java.io.Serializable;

/**
 * 头部右上角文字配置：页面通过 AppJsObj.toprightConfig 传入的 JSON（Gson 解析）。
 */
public class TopRightConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 右上角文字，空时不显示。
	 */
	private String rightText;

	/**
	 * 点击右上角文字打开的地址。
	 */
	private String rightLinkUrl;

	public String getRightText() {
		return rightText;
	}

	public String getRightLinkUrl() {
		return rightLinkUrl;
	}
}
