/*
 * Lists hotline entries as "name：phone" rows and, on a tap, starts HotLineCallPhone with that
 * entry's phone string as the "phonesString" extra. getView inflates item_hotline only for new
 * rows and keeps a HotlineHolder in the view tag. The click listener is replaced on every bind.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.HotLineCallPhone;
import com.yk.banan.dataclass.HotlineDataClass.HotlineInfo;

import java.util.ArrayList;
import java.util.List;

/*
    热点电话_
 */
public class HotlineListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HotlineInfo> list;
    private Context context;
    private TextView tv_phone_num1, tv_phone_num2, tv_phone_num3,
            tv_phone_num4, tv_phone_num5, tv_phone_num6;
    private LinearLayout layout;
    private LinearLayout layoutSingle;
    private List<String> phones = new ArrayList<>();

    public HotlineListAdapter(Context context, List<HotlineInfo> list,
                              LinearLayout layout, LinearLayout layoutSingle, TextView tv_phone_num1, TextView tv_phone_num2, TextView tv_phone_num3, TextView tv_phone_num4, TextView tv_phone_num5, TextView tv_phone_num6) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.layout = layout;
        this.tv_phone_num1 = tv_phone_num1;
        this.tv_phone_num2 = tv_phone_num2;
        this.tv_phone_num3 = tv_phone_num3;
        this.tv_phone_num4 = tv_phone_num4;
        this.tv_phone_num5 = tv_phone_num5;
        this.tv_phone_num6 = tv_phone_num6;
        this.layoutSingle = layoutSingle;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null when the list is null or empty; a position past the end of a non-empty list
        // is not checked here.
        return (null != list && list.size() > 0) ? list.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        HotlineHolder holder;
        if (convertView == null) {
            holder = new HotlineHolder();
            convertView = inflater.inflate(R.layout.item_hotline, null);
            holder.itemHotlineContent = (TextView) convertView
                    .findViewById(R.id.item_hotline_content);
            convertView.setTag(holder);
        } else {
            holder = (HotlineHolder) convertView.getTag();
        }
        // The separator between name and phone is a full-width colon, so an entry named A with
        // phone 123 shows as A：123.
        if (null != list&&list.size() > 0) {
            holder.itemHotlineContent.setText(list.get(position).name + "："
                    + list.get(position).phone);
        }
        // The listener captures the final position and reads the list at tap time. The size check
        // drops the tap if the list has shrunk below that position since the row was bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > position) {
                    Intent in = new Intent(context, HotLineCallPhone.class);
                    in.putExtra("phonesString", list.get(position).phone);
                    context.startActivity(in);
                }
            }
        });

        return convertView;
    }

    public class HotlineHolder {
        TextView itemHotlineContent;
    }
}
