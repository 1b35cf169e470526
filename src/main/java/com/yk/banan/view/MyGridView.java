/*
 * Measures against a huge AT_MOST height so every cell is laid out and the grid reports its full
 * height to a scrolling parent. When a finger lifts over no cell, the grid's normal touch handling
 * still runs, and the listener then decides the return value.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部内容测量高度（可放进ListView行或ScrollView）；
 * 点在格子之外的空白处时交给 OnTouchInvalidPositionListener。
 */
public class MyGridView extends GridView {
	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a measure spec hold the mode, so MAX_VALUE shifted right by two is
		// the largest size that fits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener l) {
		mTouchInvalidPosListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTouchInvalidPosListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			super.onTouchEvent(ev);
			return mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked());
		}
		return super.onTouchEvent(ev);
	}

	public interface OnTouchInvalidPositionListener {
		/** @param motionEvent 触摸动作（MotionEvent.ACTION_UP） */
		boolean onTouchInvalidPosition(int motionEvent);
	}
}
