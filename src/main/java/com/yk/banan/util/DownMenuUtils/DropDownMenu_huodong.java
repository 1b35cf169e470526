package com.yk.banan.util.DownMenuUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs over the content view: a tab opens its own list over the content, under a
 * dim mask; tapping the tab again or the mask closes it. setTabText names the open tab's choice.
 */
public class DropDownMenu_huodong extends LinearLayout {
	private final LinearLayout mTabs;
	private final FrameLayout mContainer;
	private final View mMask;
	private final List<TextView> mTabViews = new ArrayList<TextView>();
	private final List<View> mPopups = new ArrayList<View>();
	private int mCurrent = -1;
	private int mLast = 0;

	public DropDownMenu_huodong(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTabs = new LinearLayout(context);
		mTabs.setBackgroundColor(Color.WHITE);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContainer = new FrameLayout(context);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMask = new View(context);
		mMask.setBackgroundColor(0x88000000);
		mMask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
	}

	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		mContainer.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mContainer.addView(mMask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		for (int i = 0; i < tabTexts.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTextColor(Color.DKGRAY);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(index);
				}
			});
			mTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mTabViews.add(tab);
			View popup = popupViews.get(i);
			popup.setBackgroundColor(Color.WHITE);
			mContainer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mPopups.add(popup);
		}
		closeMenu();
	}

	/** Opens the tab's list, or closes it when it is the one open. */
	public void switchMenu(int index) {
		if (mCurrent == index) {
			closeMenu();
			return;
		}
		for (int i = 0; i < mPopups.size(); i++) {
			mPopups.get(i).setVisibility(i == index ? VISIBLE : GONE);
		}
		mMask.setVisibility(VISIBLE);
		mCurrent = index;
		mLast = index;
	}

	/** Opens or closes the list of the tab used last. */
	public void switchMenuTemp() {
		switchMenu(mLast);
	}

	public void setTabText(String text) {
		if (mCurrent != -1) {
			mTabViews.get(mCurrent).setText(text);
		}
	}

	public void closeMenu() {
		for (View popup : mPopups) {
			popup.setVisibility(GONE);
		}
		mMask.setVisibility(GONE);
		mCurrent = -1;
	}
}
