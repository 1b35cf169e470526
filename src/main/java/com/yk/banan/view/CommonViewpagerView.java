/*
 * Each page registers its view with setObjectForPosition. onMeasure sizes the pager to the
 * registered view at mCurrentPosition, and resetHeight changes that position and asks for a new
 * layout.
 */
package com.yk.banan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 高度随当前页内容变化的ViewPager（放在列表头里）：每页登记自己的视图，
 * resetHeight(position) 按该页内容的高度重新测量。
 */
public class CommonViewpagerView extends ViewPager {
    /**
     * Keyed by page position; registering the same position again replaces the earlier view.
     */
    private HashMap<Integer, View> mChildrenViews = new HashMap<Integer, View>();
    private int mCurrentPosition;

    public CommonViewpagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrentPosition);
        if (child != null) {
            // The page view is measured with an unspecified height to find its natural height, and
            // the pager then takes exactly that height. Without a registered view, the parent's
            // spec is used unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Measures the pager again to the height of the page at position, which becomes current. */
    public void resetHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
