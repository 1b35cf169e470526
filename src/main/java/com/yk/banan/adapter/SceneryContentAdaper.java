/*
 * Binds scenery entries into rows through CommonBaseAdapter's convert, showing an image, the type
 * name and the name. The distance text and location icon appear only for entries whose type name
 * is "景点" and that have a formatted distance.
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

public class SceneryContentAdaper extends CommonBaseAdapter<SceneryContentVo> {

	private boolean isLocationFlag;
	private Context context;

	public SceneryContentAdaper(Context context, List<SceneryContentVo> list, int mItemLayoutId) {
		super(context, list, mItemLayoutId);
		this.context = context;
	}
	
	public SceneryContentAdaper(Context context, List<SceneryContentVo> list, int mItemLayoutId,boolean isLocationFlag) {
		super(context, list, mItemLayoutId);
		this.context = context;
		this.isLocationFlag = isLocationFlag;
	}

	@Override
	public void convert(CommonViewHolder holder, SceneryContentVo item) {
		// The settings row with id 1 is read for every bound row. isNoPic 0 loads the item image
		// and 1 loads a fixed drawable URI; any other value, or no settings row, leaves the image
		// as it was.
		SettingClass sc = new SettingDao(context).queryForId(1);
		if(sc != null) {
			if (sc.isNoPic == 0) {
				holder.setImageLoaderUrl(R.id.scenery_listview_item_image, item.getImageUrl());
			} else if (sc.isNoPic == 1) {
				holder.setImageLoaderUrl(R.id.scenery_listview_item_image, "drawable://2131231319");
			}
		}
		holder.setText(R.id.scenery_tv_special, item.getTypeName());
		holder.setText(R.id.scenery_listview_item_name, item.getName());
		// getTypeName must not be null here. Every branch sets both the distance text and the icon
		// visibility, so a recycled row does not keep another entry's distance.
		if(item.getTypeName().equals("景点")) {
			if(!TextUtils.isEmpty(item.getDistanceFormatted())) {
				holder.setText(R.id.scenery_listview_item_distance, item.getDistanceFormatted());
				holder.setText(R.id.scenery_listview_item_distance, true);
				holder.setImageStatus(R.id.location_icon_imageview, true);
			}else{
				holder.setText(R.id.scenery_listview_item_distance, false);
				holder.setImageStatus(R.id.location_icon_imageview, false);
			}
		} else {
			holder.setText(R.id.scenery_listview_item_distance, false);
			holder.setImageStatus(R.id.location_icon_imageview, false);
		}

	}

}
