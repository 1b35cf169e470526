/*
 * Watches the gesture in onInterceptTouchEvent and takes it over once it becomes a rightward
 * swipe. From then on onTouchEvent moves the content with the finger. On release it either
 * finishes or snaps the content back. Both methods share the down position, which is kept in raw
 * screen coordinates so the layout's own scrolling does not shift it.
 */
package com.yk.banan.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包住页面内容，手指从左向右横滑时内容跟随右移，松手时右移超过宽度三分之一就回调
 * OnFinishListener（一般是关闭页面），否则弹回。
 */
public class LeftToRightFinishLayout extends FrameLayout {
	/**
	 * The smallest horizontal travel, in device pixels, that counts as a swipe rather than a tap.
	 */
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mDragging;
	private OnFinishListener mOnFinishListener;

	public LeftToRightFinishLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnFinishListener(OnFinishListener l) {
		mOnFinishListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - mDownX;
			// 只拦截向右、且横向大于纵向的滑动
			mDragging = dx > mTouchSlop && dx > Math.abs(ev.getRawY() - mDownY);
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Clamped at zero, so dragging back past the start point never moves the content to the
		// left.
		float dx = Math.max(ev.getRawX() - mDownX, 0);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// A negative scroll offset draws the content shifted right by dx.
			scrollTo(-(int) dx, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// Example: on a 1080 px wide layout the threshold is 360 px, so a release at dx 400
			// finishes and one at 300 snaps back; CANCEL, or having no listener, also snaps back.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && mOnFinishListener != null) {
				mOnFinishListener.onFinish();
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		return true;
	}

	public interface OnFinishListener {
		void onFinish();
	}
}
