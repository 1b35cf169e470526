/*
 * A GridView that takes the full height of its content, for use inside a scrolling parent.
 */
package com.yk.banan.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在列表行里的商品九宫格：高度展开到全部内容，不自己滚动
 */
public class MallGridView extends GridView {
    public MallGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold; with AT_MOST,
        // every row is measured and none are cut off.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
