/*
 * Passes every onScrollChanged to one listener after ScrollView has handled it, whether the change
 * came from a drag, a fling or a scrollTo call. While no listener is set, the positions are
 * dropped.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its OnScrollListener each new scroll position.
 */
public class ObservableScrollView extends ScrollView {
	private OnScrollListener mListener;

	public interface OnScrollListener {
		void onScroll(int x, int y, int oldx, int oldy);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (mListener != null) {
			mListener.onScroll(x, y, oldx, oldy);
		}
	}
}
