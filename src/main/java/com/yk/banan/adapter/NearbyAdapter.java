/*
 * Backs the nearby places list: each row shows a logo loaded from a server path, a name and an
 * introduction passed through UiUtils.cutStringToSize with limits 12 and 30, an optional rating
 * and a price. Tapping a row opens NearbyDetailActivity with the entity under EXTRA_ENTITY. clear
 * replaces the content of the list passed to the constructor and addAll appends to it, each ending
 * with one notifyDataSetChanged.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.NearbyEntity;
import com.yk.banan.ui.NearbyDetailActivity;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.util.List;

public class NearbyAdapter extends BaseAdapter {

	private List<NearbyEntity> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public NearbyAdapter(Context context, List<NearbyEntity> mList) {
		this.mList = mList;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 清空数据并刷新
	 * 
	 * @param list
	 */
	public void clear(List<NearbyEntity> list) {
		mList.clear();
		addAll(list);
	}

	public void addAll(List<NearbyEntity> list) {
		mList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = mInflater.inflate(R.layout.nearby_item, arg2, false);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.nearby_item_icon);
		TextView title = (TextView) view.findViewById(R.id.nearby_item_title);
		TextView intro = (TextView) view.findViewById(R.id.nearby_item_intro);
		RatingBar rBar = (RatingBar) view.findViewById(R.id.nearby_ratingBar);
		TextView price = (TextView) view.findViewById(R.id.nearby_item_price);

		final NearbyEntity entity = mList.get(position);

		// 设置数据
		ImageLoader.getInstance().displayImage("http://203.0.113.78:40080/banan/" + entity.getLogoImage(), icon);
		title.setText(UiUtils.cutStringToSize(entity.getName(), 12));
		intro.setText(UiUtils.cutStringToSize(entity.getIntroduction(), 30));

		// The rating bar is shown only for a non-null, non-empty rate, which must parse as a float
		// (for example "4.5" sets rating 4.5), or Float.valueOf throws NumberFormatException.
		if (entity.getRate() != null && !entity.getRate().toString().equals("")) {
			rBar.setVisibility(View.VISIBLE);
			rBar.setRating(Float.valueOf(entity.getRate()));
		} else {
			rBar.setVisibility(View.GONE);
		}

		// "-1" counts as no price and shows empty text, the same as an empty prize; any other
		// value is shown as given.
		if (!StringUtils.isEmpty(entity.getPrize())) {
			price.setText(entity.getPrize().equals("-1") ? "" : entity.getPrize());
		} else {
			price.setText("");
		}
		// 设置点击
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A fresh Intent and Bundle per tap, so each launch carries only the tapped
				// entity.
				Intent intent = new Intent(mContext, NearbyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("EXTRA_ENTITY", entity);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
