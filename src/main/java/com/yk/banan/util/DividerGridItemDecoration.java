package com.yk.banan.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: a 1 dp gap on the right and below every cell, so the cells of a grid stand apart
 * on the list's background.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }
}
