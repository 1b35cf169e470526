/*
 * Both touch hooks return false while scrolling is off. The pager then neither takes a gesture
 * from its children nor pages on one that reaches it.
 */
package com.yk.banan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指左右滑动的ViewPager：setScanScroll(false) 时不响应滑动（子视图仍收到触摸）。
 */
public class MyViewPagerScrollble extends ViewPager {
	private boolean isCanScroll = true;

	public MyViewPagerScrollble(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public boolean getScanScroll() {
		return isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The short-circuit skips ViewPager's handler entirely, so its drag tracking is not
		// updated while scrolling is off.
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}
}
