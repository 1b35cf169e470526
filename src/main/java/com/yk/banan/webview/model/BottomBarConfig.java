/*
 * Serializable holder for two bottom-area settings, both kept as strings, a show flag and a
 * callback string, reached only through plain getters and setters.
 */
package com.yk.banan.webview.model;

import java.io.Serializable;

public class BottomBarConfig implements Serializable {
	/**
	 * A fixed serial version lets serialized instances be read back across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否显示下方区域。
	 */
	private String isShowBottom;

	/**
	 * 设置点击按钮回调的函数。
	 */
	private String callBack_replyList;

	public String getIsShowBottom() {
		return isShowBottom;
	}

	public void setIsShowBottom(String isShowBottom) {
		this.isShowBottom = isShowBottom;
	}

	public String getCallBack_replyList() {
		return callBack_replyList;
	}

	public void setCallBack_replyList(String callBack_replyList) {
		this.callBack_replyList = callBack_replyList;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
