/*
 * Stand-in for PLA (com.huewu.pla.lib.MultiColumnPullToRefreshListView), not served: the two-column
 * list with a header strip above the columns. Dragging down at the top and letting go past the
 * release distance starts a refresh that tells the OnRefreshListener; setRefreshing shows the strip
 * without telling it; onRefreshComplete hides it.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnPullToRefreshListView extends PLA_AbsListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        header.setVisibility(GONE);
        content.addView(header, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing() {
        refreshing = true;
        header.setText("正在加载...");
        header.setVisibility(VISIBLE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = getScrollY() == 0 && !refreshing ? e.getY() : -1;
        }
        // ScrollView takes no gesture while its content is too short to scroll: take the pull itself
        boolean pulling = downY >= 0 && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && e.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return super.onInterceptTouchEvent(e) || pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (downY >= 0 && e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > slop) {
            header.setVisibility(VISIBLE);
            header.setText(e.getY() - downY > 4 * slop ? "松开刷新" : "下拉刷新");
        } else if (downY >= 0 && e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (e.getY() - downY > 4 * slop) {
                setRefreshing();
                if (listener != null) {
                    listener.onRefresh();
                }
            } else {
                header.setVisibility(GONE);
            }
            downY = -1;
        }
        return super.onTouchEvent(e);
    }
}
