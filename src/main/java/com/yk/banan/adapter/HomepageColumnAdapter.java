/*
 * Binds each homepage column to an icon and its name, and opens NewsListActivity for that column
 * when its row is tapped.
 */
package com.yk.banan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yk.banan.R;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.util.GlideUtils;

import java.util.List;

public class HomepageColumnAdapter extends BaseQuickAdapter<ColumnsInfo, BaseViewHolder> {

    public HomepageColumnAdapter(int layoutResId, List<ColumnsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnsInfo item) {
        // The icon URL is the column's imageUrl with "3.png" appended, and
        // icon_homepage_column_zhuanti is the placeholder passed to GlideUtils.
        GlideUtils.loadImage(mContext,item.imageUrl+"3.png",(ImageView) helper.getView(R.id.ivColumn),R.drawable.icon_homepage_column_zhuanti);
        helper.setText(R.id.tvColumn,item.name);
        helper.itemView.setOnClickListener(v -> {
            NewsListActivity.start(mContext,item,item.getName());
        });
    }
}
