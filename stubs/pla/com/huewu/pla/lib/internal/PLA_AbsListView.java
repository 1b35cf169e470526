/*
 * Stand-in for PLA, the Pinterest-like multi-column list (com.huewu.pla.lib.internal.PLA_AbsListView),
 * not served. A ScrollView holding the adapter's item views in two columns (item i in column i % 2),
 * rebuilt when the adapter's data change; scrolling tells the OnScrollListener which items show.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts every adapter item into a fixed two-column ScrollView and calls getView with no convertView
 * for each item on every data change. Unlike PLA's list, no item views are recycled. Only onScroll
 * is reported, and onScrollStateChanged is never called.
 */
public class PLA_AbsListView extends ScrollView {

    public interface OnScrollListener {
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** Holds whatever a subclass puts above the columns, then the columns. */
    protected final LinearLayout content;
    private final LinearLayout[] columns = new LinearLayout[2];
    private final List<View> items = new ArrayList<View>();
    private ListAdapter adapter;
    private OnScrollListener scrollListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(row);
        addView(content);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private void fill() {
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        items.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, columns[i % columns.length]);
            columns[i % columns.length].addView(item);
            items.add(item);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        int first = -1;
        int visible = 0;
        int top = columns[0].getTop() + ((View) columns[0].getParent()).getTop();
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            if (top + item.getBottom() > t && top + item.getTop() < t + getHeight()) {
                first = first < 0 ? i : first;
                visible++;
            }
        }
        scrollListener.onScroll(this, Math.max(first, 0), visible, items.size());
    }
}
