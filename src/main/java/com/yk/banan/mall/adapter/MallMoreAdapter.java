/*
 * Shows a whole goods listing as a single list row that holds one grid. The grid is driven by one
 * MallMoreGridAdapter kept for the adapter's lifetime. refreshAdapter either appends a new page of
 * goods to the current list or replaces the whole GoodsListInfo, then redraws the single row.
 */
package com.yk.banan.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yk.banan.R;
import com.yk.banan.mall.vo.MoreGoodsInfo;
import com.yk.banan.mall.widget.MallGridView;

public class MallMoreAdapter extends BaseAdapter {

    private MoreGoodsInfo.GoodsListInfo goodsListInfo;
    private MallMoreGridAdapter moreGridAdapter = null;
    private Context mContext;

    public MallMoreAdapter(Context mContext, MoreGoodsInfo.GoodsListInfo goodsListInfo) {
        this.mContext = mContext;
        this.goodsListInfo = goodsListInfo;
    }

    public void refreshAdapter(boolean isAdd, MoreGoodsInfo.GoodsListInfo goodsListInfo) {
        if (isAdd) {
            // Appending changes the current info's shop list in place, so that list must be
            // mutable; 10 goods plus a page of 10 gives 20. That is the same list object the grid
            // adapter already holds.
            this.goodsListInfo.getShopList().addAll(goodsListInfo.getShopList());
        } else {
            // A replacement info carries a new list object, which reaches the grid through
            // refreshAdapter on the next bind.
            this.goodsListInfo = goodsListInfo;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always exactly one row; getItem returns null because the row has no single backing item.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout_* attributes of the row layout are
            // ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_more_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.gridView = convertView.findViewById(R.id.mall_more_list_item_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The grid adapter is created once and kept. Later binds hand it the current list, so
        // the grid is refreshed instead of rebuilt, and attach it to a newly inflated grid.
        if (moreGridAdapter == null) {
            moreGridAdapter = new MallMoreGridAdapter(mContext, goodsListInfo.getShopList());
            viewHolder.gridView.setAdapter(moreGridAdapter);
        } else {
            moreGridAdapter.refreshAdapter(goodsListInfo.getShopList());
            if (viewHolder.gridView.getAdapter() != moreGridAdapter) {
                viewHolder.gridView.setAdapter(moreGridAdapter);
            }
        }


        return convertView;
    }

    private class ViewHolder {
        MallGridView gridView;
    }
}
