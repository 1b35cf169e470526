/*
 * Lists saved goods search records as text rows, each with a delete icon. A tap on the icon
 * removes the record through SearchGoodsDao, then removes it from the list held in memory and
 * redraws. refreshAdapter replaces that list, which must be non-null and support removal.
 */
package com.yk.banan.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.dao.SearchGoodsDao;
import com.yk.banan.dataclass.SearchGoodsDataClass;

import java.util.List;

public class SearchGoodsHistoryAdapter extends BaseAdapter {

    private List<SearchGoodsDataClass> searchGoodsDataClasses;
    private Context mContext;

    public SearchGoodsHistoryAdapter(Context context, List<SearchGoodsDataClass> searchGoodsDataClasses) {
        this.mContext = context;
        this.searchGoodsDataClasses = searchGoodsDataClasses;
    }

    /**
     * Keeps the caller's list reference, so deletions made here also change the caller's list.
     */
    public void refreshAdapter(List<SearchGoodsDataClass> searchGoodsDataClasses) {
        this.searchGoodsDataClasses = searchGoodsDataClasses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searchGoodsDataClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return searchGoodsDataClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout_* attributes of the row layout are
            // ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_search_list, null);
            viewHolder = new ViewHolder();
            viewHolder.content = convertView.findViewById(R.id.news_search_item_tv);
            viewHolder.delete = convertView.findViewById(R.id.delete_item_news_search);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchGoodsDataClass goods = searchGoodsDataClasses.get(position);
        viewHolder.content.setText(goods.getRecord());

        // A new listener is attached on each bind and captures this bind's position and record.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new DAO is created per tap using the adapter's context.
                SearchGoodsDao dao = new SearchGoodsDao(mContext);
                dao.delete(goods);
                // The record is deleted from storage before the list. Removing from the list
                // shifts later rows up, and notifyDataSetChanged rebinds them with updated
                // positions: deleting position 1 of 3 moves the old position 2 to position 1.
                searchGoodsDataClasses.remove(position);
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    private class ViewHolder {
        TextView content;
        ImageView delete;
    }
}
