/*
 * Lists string options in a popup where at most one is marked as selected. The row at selectedItem
 * gets the theme text color and a visible check mark; the other rows get the unselected color and
 * no mark. setSelection stores the index and redraws all rows, and getSelection reads it back.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;

public class SingleChoiceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] mData;
    private Context mContext;
    /**
     * Index of the chosen option. The constructor sets it to -1, which matches no position, so
     * nothing starts selected.
     */
    private int selectedItem;

    public SingleChoiceAdapter(Context context, String[] data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
        selectedItem = -1;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public String getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lv_filter_selector_popup, parent, false);
        }

        TextView tvContent = (TextView) convertView.findViewById(R.id.item_lv_filter_selector_popup_tv_content);
        tvContent.setText(mData[position]);
        // Color and mark are set for every row, not only the selected one, because recycled views
        // keep the previous row's state.
        tvContent.setTextColor(selectedItem == position ?
                mContext.getResources().getColor(R.color.app_theme) :
                mContext.getResources().getColor(R.color.ac_business_publish_choice_list_unselected_text));

        ImageView ivMark = (ImageView) convertView.findViewById(R.id.item_lv_filter_selector_popup_iv_mark);
        ivMark.setVisibility(selectedItem == position ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Any int is accepted; a value outside 0..getCount()-1 simply leaves every row unmarked.
     */
    public void setSelection(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return selectedItem;
    }
}
