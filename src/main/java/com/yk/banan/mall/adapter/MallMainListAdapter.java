/*
 * Lays out one row per ShopList section, with the section title, a nested grid of its goods and a
 * "more" link. Each bind gives the row's grid a fresh MallGridViewAdapter over that section's
 * goods list. Tapping "more" reports the section's name and id to the MallMainMoreClick callback.
 * Whether "more" shows depends on the MallIndexInfo set through setMallIndexInfo and on how many
 * sections there are.
 */
package com.yk.banan.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.mall.inf.MallMainMoreClick;
import com.yk.banan.mall.vo.index.MallIndexInfo;
import com.yk.banan.mall.vo.index.ShopList;
import com.yk.banan.mall.widget.MallGridView;

import java.util.List;

public class MallMainListAdapter extends BaseAdapter {

    private List<ShopList> shopLists;
    private Context mContext;
    private MallIndexInfo mallIndexInfo;
    private MallMainMoreClick mainMoreClick;

    public MallMainListAdapter(Context context, List<ShopList> shopLists, MallMainMoreClick mainMoreClick) {
        this.mContext = context;
        this.shopLists = shopLists;
        this.mainMoreClick = mainMoreClick;
    }


    /**
     * 刷新
     *
     * @param shopLists List<ShopList>
     */
    public void refrestAdapter(List<ShopList> shopLists) {
        // Replaces the section list reference and redraws every row, which also rebuilds every
        // nested grid adapter.
        this.shopLists = shopLists;
        notifyDataSetChanged();
    }

    /**
     * mallIndexInfo
     *
     * @param mallIndexInfo MallIndexInfo
     */
    public void setMallIndexInfo(MallIndexInfo mallIndexInfo) {
        // Does not call notifyDataSetChanged, so a new category type only affects the "more" link
        // on the next redraw, for example after refrestAdapter.
        this.mallIndexInfo = mallIndexInfo;
    }

    @Override
    public int getCount() {
        return shopLists.size();
    }

    @Override
    public Object getItem(int position) {
        return shopLists.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_main_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.mall_main_list_item_title);
            viewHolder.more = convertView.findViewById(R.id.mall_main_list_item_more);
            viewHolder.mallGridView = convertView.findViewById(R.id.mall_main_list_item_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(shopLists.get(position).getConfigCommonTypeName());

        // A new grid adapter is made on every bind, including for recycled rows, so the grid
        // always shows this position's goods.
        MallGridViewAdapter adapter = new MallGridViewAdapter(mContext, shopLists.get(position).getGoodsList());
        viewHolder.mallGridView.setAdapter(adapter);
        // "more" is hidden when the category type is "0". Otherwise it is hidden only if there is
        // a single section. For example, with info null and 3 sections it shows; with info null
        // and 1 section it is hidden.
        if (mallIndexInfo != null && "0".equals(mallIndexInfo.getCategoryType())) {
            viewHolder.more.setVisibility(View.GONE);
        } else {
            if (shopLists.size() == 1) {
                viewHolder.more.setVisibility(View.GONE);
            } else {
                viewHolder.more.setVisibility(View.VISIBLE);
            }
        }

        // The listener is reset on each bind. It reads shopLists when clicked, so the position
        // indexes whatever list is current at that moment.
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainMoreClick must be non-null; the constructor stores it without a check.
                mainMoreClick.onMoreClick(shopLists.get(position).getConfigCommonTypeName(),
                        shopLists.get(position).getConfigCommonTypeId());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private MallGridView mallGridView;
        private TextView more;
    }
}
