/*
 * Backs a grid of help entries, each showing an image loaded from a server path and a background
 * that marks the selected entry. Tapping a cell moves the selection by clearing the previously
 * tapped entry's flag through index and setting the tapped one, refreshes the grid, then acts on
 * the entry's type: open a page in HelpWebActivity, launch or download an app, or start an
 * activity from an intent action string. Selection lives in the entities' select flags, so getView
 * redraws each background from that state.
 */
package com.yk.banan.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.HelpEntity;
import com.yk.banan.ui.HelpWebActivity;
import com.yk.banan.utils.AppDownUnit;
import com.yk.banan.utils.PhoneUtils;

import java.util.List;

public class HelpGridViewAdapter extends ProjectAdapter {

	private List<HelpEntity> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Position of the entry selected by the last tap, or -1 before any tap; used to clear that
	 * entry's flag when another cell is tapped.
	 */
	private int index = -1;

	public HelpGridViewAdapter(List<HelpEntity> mList, Context context) {
		this.mList = mList;
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = inflater.inflate(R.layout.new_help_item, arg2, false);
		}
		final int temp = position;
		final RelativeLayout bg = (RelativeLayout) view.findViewById(R.id.new_help_item_bg);
		ImageView img = (ImageView) view.findViewById(R.id.new_help_item_img);

		final HelpEntity entity = mList.get(position);

		ImageLoader.getInstance().displayImage("http://203.0.113.78:40080/banan/" + entity.getHelpImage(), img);

		// The background is set from the entity's flag on every bind because a recycled cell may
		// still show another entry's background.
		if (mList.get(position).isSelect()) {
			bg.setBackgroundResource(R.drawable.help_item_bg_s);
		} else {
			bg.setBackgroundResource(R.drawable.help_item_bg_u);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Gives the tapped cell immediate feedback; notifyDataSetChanged then rebinds
				// every cell from the flags, so only one entry stays highlighted.
				bg.setBackgroundResource(R.drawable.help_item_bg_s);
				if (index != -1) {
					mList.get(index).setSelect(false);
				}
				mList.get(temp).setSelect(true);
				index = temp;
				notifyDataSetChanged();
				start(entity.getHelpType(),entity);
			}
		});

		return view;
	}

	/**
	 * 启动方法
	 */
	private void start(String type, HelpEntity entity) {
		// Types other than "1", "2" and "3" fall through and do nothing; a null type throws
		// NullPointerException on equals.
		if (type.equals("1")) {//加载浏览器
			Intent intent = new Intent(mContext, HelpWebActivity.class);
			intent.putExtra("help_title", entity.getHelpName());
			intent.putExtra("help_url", entity.getHelpLoad());
			mContext.startActivity(intent);
		} else if (type.equals("2")) {//下载APK并启动
			// If the package is installed it is launched at the given start activity, with any
			// failure reported by a toast; otherwise the download address and package name go to
			// AppDownUnit.
			if (PhoneUtils.getInstance(mContext).checkApkExist(mContext, entity.getHelpAppPackageName())) {
				try {
					PhoneUtils.getInstance(mContext).startApp(mContext, entity.getHelpAppPackageName(), entity.getHelpStartActivity());
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "应用启动失败!", Toast.LENGTH_SHORT).show();
				}
			} else {
				AppDownUnit downUnit = new AppDownUnit(mContext, entity.getHelpLoad(), entity.getHelpAppPackageName());
				downUnit.checkUpdateInfo();
			}
		} else if (type.equals("3")) {
			//加载本地地址
			Intent intent = new Intent(entity.getHelpLoad());
			// Here helpLoad is used as an intent action string; when no activity handles it, the
			// ActivityNotFoundException is caught and a toast is shown instead of crashing.
			try {
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(mContext, "应用启动失败!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
