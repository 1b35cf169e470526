/*
 * Puts one horizontal LinearLayout inside the scroll view and fills it from the adapter.
 * setAdapter must therefore run before setCurrentItem, which marks one child selected and scrolls
 * it to the centre. Each click reports the index that was captured when its tab was built.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yk.banan.adapter.TabBarAdapter;

/**
 * A strip of tabs made by a TabBarAdapter; the current tab is selected and scrolled into view,
 * and a tapped tab goes to the OnItemClickListener.
 */
public class TabBar extends HorizontalScrollView {
	/**
	 * The single direct child that a HorizontalScrollView allows; every tab goes in here.
	 */
	private final LinearLayout mTabs;
	private OnItemClickListener mListener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		addView(mTabs);
	}

	public void setAdapter(Context context, TabBarAdapter adapter) {
		mTabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Tabs are added in adapter order, so a child's index equals its adapter position.
			View tab = adapter.getView(i, mTabs);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(position);
					}
				}
			});
			mTabs.addView(tab);
		}
	}

	public void setCurrentItem(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setSelected(i == position);
		}
		// A position past the last tab still clears every selection but skips the scroll.
		if (position < mTabs.getChildCount()) {
			final View tab = mTabs.getChildAt(position);
			// Posted so that the widths come from finished layout. Example: a 200 px tab at left
			// 600 in a 1000 px bar scrolls to 600 − 400 = 200.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}
}
