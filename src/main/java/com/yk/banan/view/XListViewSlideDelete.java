/*
 * Only forwards the XML constructor to XListView and changes no behaviour.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行内可侧滑删除（行由 SwipeLayout 处理）的 XListView，刷新与加载更多同 XListView。
 */
public class XListViewSlideDelete extends XListView {

	public XListViewSlideDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
