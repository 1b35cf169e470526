/*
 * Feeds a grid-style AdapterView from a list of LifeBean, inflating grid_item for each cell and
 * showing the bean's image resource and content text. Cells are recycled through a ViewHolder kept
 * in the cell's tag, so the ImageView and TextView are looked up once per inflation.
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
import com.yk.banan.dataclass.LifeBean;

import java.util.List;

public class BottomLifeAdapter extends BaseAdapter {
    public BottomLifeAdapter(Context context, List<LifeBean> lifeBeansList) {
        this.mContext = context;
        this.mLifeBeansList = lifeBeansList;
    }

    private Context mContext;
    private List<LifeBean> mLifeBeansList;

    @Override
    public int getCount() {
        return mLifeBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given; the position itself is not range-checked here.
        return mLifeBeansList != null ? mLifeBeansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and tagged with its holder; a recycled convertView already
        // carries one from an earlier call.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
            holder.ivImageView = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.tvTextView = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Image and text are rebound on every call because a recycled cell still shows the
        // previous bean.
        if (mLifeBeansList != null & mLifeBeansList.size() > 0) {
            holder.ivImageView.setImageResource(mLifeBeansList.get(position).image);
            holder.tvTextView.setText(mLifeBeansList.get(position).content);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView ivImageView;

        public TextView tvTextView;
    }
}
