/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase), not
 * served. A vertical layout of a header strip, the refreshable view and a footer strip: dragging
 * down at the view's top (or, in Mode.BOTH, up at its bottom) shows the strip with its pull label,
 * past the release distance its release label, and letting go there starts a refresh that tells
 * the listener and lasts until onRefreshComplete. Only the members the app calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tracks one pull at a time in pulled. A down touch clears it. A move past the touch slop picks
 * the header if the view cannot scroll up, or the footer in BOTH mode if it cannot scroll down.
 * Letting go past four slops starts a refresh, and any other end of the gesture hides the strips.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Strip header;
    private final Strip footer;
    /**
     * Unlike the library, the layout's ptrMode attribute is not read, so the mode stays
     * PULL_FROM_START until setMode is called.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private Strip pulled;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new Strip(context, "下拉刷新", "松开刷新");
        footer = new Strip(context, "上拉加载更多", "松开加载更多");
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Both kinds of listener can be set here, and both are told of a refresh. In the library,
     * setting one kind clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /** The labels of the header (start) and/or the footer (end). */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.pull = label;
                if (includeEnd) footer.pull = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.release = label;
                if (includeEnd) footer.release = label;
            }
        };
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulled = null;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(Strip strip) {
        refreshing = true;
        strip.setText("正在加载...");
        if (listener != null) {
            listener.onRefresh(this);
        }
        if (listener2 != null) {
            if (strip == header) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulled = null;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = e.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && !refreshableView.canScrollVertically(-1)) {
                pulled = header;
            } else if (dy < -slop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                pulled = footer;
            }
        }
        return pulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pulled == null || refreshing) {
            return super.onTouchEvent(e);
        }
        boolean released = Math.abs(e.getY() - downY) > 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulled.setVisibility(VISIBLE);
            pulled.setText(released ? pulled.release : pulled.pull);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && released) {
            startRefresh(pulled);
        } else if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            onRefreshComplete();
        }
        return true;
    }

    /** A header or footer strip: hidden until pulled or refreshing. */
    private static class Strip extends TextView {
        CharSequence pull;
        CharSequence release;

        Strip(Context context, CharSequence pull, CharSequence release) {
            super(context);
            this.pull = pull;
            this.release = release;
            setGravity(Gravity.CENTER);
            setPadding(0, 24, 0, 24);
            setVisibility(GONE);
        }
    }
}
