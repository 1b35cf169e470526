/*
 * Only forwards the XML constructor; paging and touch handling are ViewPager's own.
 */
package com.yk.banan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 看大图页的ViewPager。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
