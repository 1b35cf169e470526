package com.yk.banan.dataclass;

/**
 * An item the page asks the app to open (read with fastjson): title and synopsis arrive Base64
 * encoded; the isShow* flags are "0" to hide a bar.
 */
public class Html5ReturnParam {
	public String id;
	public String sourceId;
	public String sourceType;
	public String contextType;
	public String detailViewType;
	public String commentType;
	public String title;
	public String synopsis;
	public String url;
	public String shareUrl;
	public String shareImgUrl;
	public String isShowTop;
	public String isShowBottom;
	public String isShowMore;
	public String isShowBottomCollect;

	public String getTitle() {
		return title;
	}

	public String getContextType() {
		return contextType;
	}

	public String getDetailViewType() {
		return detailViewType;
	}
}
