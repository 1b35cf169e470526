/*
 * An index adapter for MallIndexHolder that reports zero items, so RecyclerView never asks it to
 * create or bind a holder.
 */
package com.yk.banan.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yk.banan.mall.holder.MallIndexHolder;

public class MallRecyclerViewAdapter extends RecyclerView.Adapter<MallIndexHolder>{

    @Override
    public MallIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MallIndexHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
