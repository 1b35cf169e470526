/*
 * Grid adapter for TV channels: each cell shows a channel name, and its selected state follows the
 * item's focus flag. That state is set on every bind, so a recycled cell never keeps another
 * channel's highlight.
 */
package com.yk.banan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yk.banan.R;
import com.yk.banan.dataclass.RadioTvListDataClass;

import java.util.List;

/**
 * 电视频道格子: one cell per channel name; the focused (playing) channel is drawn selected.
 */
public class TvRcAdapter extends BaseQuickAdapter<RadioTvListDataClass, BaseViewHolder> {
    public TvRcAdapter(List<RadioTvListDataClass> data) {
        super(R.layout.item_tv_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioTvListDataClass item) {
        helper.setText(R.id.tv_channel_name, item.getName());
        helper.getView(R.id.tv_channel_name).setSelected(item.isFocus());
    }
}
