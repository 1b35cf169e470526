// Part of the stand-in for BRVAH 2.x (com.chad.library, not served): BaseQuickAdapter's item-click
// dispatch, in Java as in BRVAH, so a caller may pass a null view (TvFragment selects its first
// channel with setOnItemClick(null, 0)) and Kotlin subclasses may still override it with View.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemClickAdapter<K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Called on every item click; hands the click to the listener, if one is set. */
    public void setOnItemClick(View v, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((BaseQuickAdapter<?, ?>) this, v, position);
        }
    }
}
