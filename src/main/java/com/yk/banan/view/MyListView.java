/*
 * Passes a near-maximum AT_MOST height, shifted right two bits to fit a measure spec. Every row is
 * therefore laid out, and the list has nothing left to scroll.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：按全部行测量高度，嵌在ScrollView或其它列表中时全部显示。
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
