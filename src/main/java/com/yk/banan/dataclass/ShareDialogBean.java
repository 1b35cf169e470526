package com.yk.banan.dataclass;

import java.io.Serializable;

/**
 * What the share dialog shares: the item (newsId/informationId, sourceType), its texts, the
 * general link and one link per platform, and the item's praise/collect state.
 */
public class ShareDialogBean implements Serializable {
	public String newsId;
	public String informationId;
	public String sourceType;
	public String userId;
	public String shareTitle;
	public String shareDescription;
	public String shareContext;
	public String shareImageUrl;
	public String shareImgUrl;
	public String shareUrl;
	public String shareUrlQQ;
	public String shareUrlQzone;
	public String shareUrlWx;
	public String shareUrlWxMoments;
	public String shareUrlWeibo;
	public boolean isCollected;
	public boolean isPraised;
	/** The page's JS callbacks for a failed / successful share. */
	public String errorFun;
	public String successFun;

	public void setIsCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public String getShareUrlQQ() {
		return shareUrlQQ;
	}

	public String getShareUrlQzone() {
		return shareUrlQzone;
	}

	public String getShareUrlWx() {
		return shareUrlWx;
	}

	public String getShareUrlWxMoments() {
		return shareUrlWxMoments;
	}

	public String getShareUrlWeibo() {
		return shareUrlWeibo;
	}
}
