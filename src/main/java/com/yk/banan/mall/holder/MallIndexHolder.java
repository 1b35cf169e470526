/*
 * A RecyclerView holder that keeps only the item view passed to its constructor.
 */
package com.yk.banan.mall.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MallIndexHolder extends RecyclerView.ViewHolder {
    public MallIndexHolder(View itemView) {
        super(itemView);
    }
}
