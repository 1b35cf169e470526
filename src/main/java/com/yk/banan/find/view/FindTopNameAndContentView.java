/*
 * Draws topic names as clickable #name# links by reusing the parent's links builder with mark "#"
 * and a space separator. Example: topics a and b give "#a# #b#".
 */
package com.yk.banan.find.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yk.banan.find.dataclass.PraisesAndCommentDatasInfo;

import java.util.ArrayList;

/**
 * 话题名称：每个话题显示为可点击的“#名称#”（名称在 nickName，话题 id 在 id）。
 */
public class FindTopNameAndContentView extends FindDianZanView {

	/**
	 * Extends the parent's callback so it can be passed straight to links.
	 */
	public interface OnDianZanCallBack extends FindDianZanView.OnDianZanCallBack {
	}

	public FindTopNameAndContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** At most lines lines; 0 means no limit. */
	public void setShowMaxLines(int lines) {
		// Negative values also remove the limit.
		setMaxLines(lines > 0 ? lines : Integer.MAX_VALUE);
	}

	public void setTopNameAndContentData(ArrayList<PraisesAndCommentDatasInfo> datas, OnDianZanCallBack callBack) {
		setText(links(datas, "#", " ", callBack));
	}
}
