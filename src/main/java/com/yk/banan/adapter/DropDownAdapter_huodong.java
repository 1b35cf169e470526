/*
 * Drop-down list of NameCode names in which one position is marked as checked. That row's text
 * uses app_theme_color and the others use drop_down_unselectedhd, all on white with no compound
 * drawables. setCheckItem changes the marked position and redraws the list, and getView recycles
 * rows through a ViewHolder in the view tag.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.response.NameCode;

import java.util.List;

public class DropDownAdapter_huodong extends BaseAdapter {

    private Context context;
    private List<NameCode> list;
    /**
     * Starts at 0, so the first row shows as checked before any call to setCheckItem.
     */
    private int checkItemPosition = 0;

    public DropDownAdapter_huodong(Context context, List<NameCode> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * notifyDataSetChanged makes the visible rows rebind, so the old checked row loses its colour
     * and the new one gains it.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down_huodong, null);
            holder.mText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }

        fillValue(position, holder);

        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(list.get(position).name);

        // With -1 no colours are set at all, so a recycled row keeps whatever colours it had from
        // its last bind.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                holder.mText.setBackgroundColor(Color.WHITE);
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselectedhd));
                holder.mText.setBackgroundColor(Color.WHITE);
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView mText;

    }
}
