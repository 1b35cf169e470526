/*
 * Slides the row's content sideways over a menu pinned to the right edge. track records where a
 * gesture began and when it passes the touch slop. onInterceptTouchEvent and onTouchEvent both
 * call it, so downX, startX and dragging are shared by whichever of them receives the events.
 * While dragging, the content's translationX is held between minus the menu width and zero, and on
 * release it snaps fully open or fully closed.
 */
package com.yk.banan.conversation.utils.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 列表行的侧滑布局：第一个子 View 是藏在右侧的菜单，最后一个是行内容。向左滑开菜单、向右滑合上；
 * 未滑动的点按在合上的行上交给所在列表的 item 点击。
 */
public class SwipeLayout extends FrameLayout {
	/**
	 * downX is the finger's x at ACTION_DOWN; startX is the content's translationX at that moment,
	 * so a drag on an open row continues from where the row already is.
	 */
	private float downX;
	private float startX;
	/**
	 * Becomes true once the finger moves farther than the touch slop from downX and stays true
	 * until the next ACTION_DOWN resets it.
	 */
	private boolean dragging;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View content() {
		return getChildAt(getChildCount() - 1);
	}

	/** The menu stays at the right end, whatever layout params it was given. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View menu = getChildAt(0);
		// Runs after super.onLayout so it replaces FrameLayout's own placement of the menu.
		menu.layout(getWidth() - menu.getMeasuredWidth(), 0, getWidth(), menu.getMeasuredHeight());
	}

	private void track(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			startX = content().getTranslationX();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			dragging = dragging || Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}
	}

	/** A closed row takes every touch (its menu is covered); an open one lets the menu be tapped. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		track(event);
		return dragging || content().getTranslationX() == 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int menuWidth = getChildAt(0).getWidth();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			track(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			track(event);
			if (dragging) {
				// Once a horizontal drag has begun, the parent list may no longer intercept, so it
				// does not take the rest of the gesture as a vertical scroll.
				getParent().requestDisallowInterceptTouchEvent(true);
				// Example with a 200 px menu on an open row (startX -200): moving the finger 50
				// right gives -150; moving it 80 left gives -280, which is clamped to -200.
				content().setTranslationX(Math.max(-menuWidth, Math.min(0, startX + event.getX() - downX)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Snaps at the halfway point: with a 200 px menu, -120 opens to -200 and -80
				// closes to 0. The halving is integer division, so a 201 px menu uses 100.
				content().setTranslationX(content().getTranslationX() < -menuWidth / 2 ? -menuWidth : 0);
			} else if (startX != 0) {
				content().setTranslationX(0);
			} else if (getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) getParent();
				int position = list.getPositionForView(this);
				// Forwards a plain tap on a closed row as the list's own item click, using this
				// row's adapter position and id.
				list.performItemClick(this, position, list.getItemIdAtPosition(position));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
