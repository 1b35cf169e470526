/*
 * Binds scenery entries into rows with an image chosen by the no-picture setting, the name, the
 * ticket price and the formatted distance.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.yk.banan.R;
import com.yk.banan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.yk.banan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dataclass.SceneryContentVo;
import com.yk.banan.dataclass.SettingClass;

import java.util.List;

public class SceneryDisstattionAdapter extends CommonBaseAdapter<SceneryContentVo> {

    private Context context;

    public SceneryDisstattionAdapter(Context context, List<SceneryContentVo> list, int mItemLayoutId) {
        super(context, list, mItemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, SceneryContentVo item) {
        // Same rule as elsewhere: isNoPic 0 loads the item image, 1 loads a fixed drawable URI,
        // and other values leave the image unchanged.
        SettingClass sc = new SettingDao(context).queryForId(1);
        if (sc != null) {
            if (sc.isNoPic == 0) {
                holder.setImageLoaderUrl(R.id.disstation_item_xlistview_item_ivHead, item.getImageUrl());
            } else if (sc.isNoPic == 1) {
                holder.setImageLoaderUrl(R.id.disstation_item_xlistview_item_ivHead, "drawable://2131231319");
            }
        }
        holder.setText(R.id.disstation_item_xlistview_item_tv_name, item.getName());
        // A price of "50" shows "门票:50"; an empty or null price shows "门票:暂无".
        if(!TextUtils.isEmpty(item.getPrice()))  {
            holder.setText(R.id.disstation_item_xlistview_item_tv_initiator, "门票:"+item.getPrice());
        }else{
            holder.setText(R.id.disstation_item_xlistview_item_tv_initiator, "门票:暂无");
        }
        // The distance text is set on every bind, even when it is empty.
        holder.setText(R.id.disstation_item_xlistview_item_tv_distan, item.getDistanceFormatted());
    }

}
