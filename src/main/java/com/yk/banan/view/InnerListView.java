/*
 * Only forwards the XML constructor; all of the measuring behaviour comes from MyListView.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页ScrollView里的列表（回复、场次），同 MyListView 按全部行测量高度。
 */
public class InnerListView extends MyListView {

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
