/*
 * Feeds a NewsBar tab strip with fixed entries followed by subscribed entries, kept together in
 * mALL so that a subscribed tab's combined position is the fixed count plus its own position. Each
 * tab view registers its background layout in mLayouts in creation order, and setSelectItem uses
 * that list to hide the previous tab's background, show the new one, move the ViewPager to the
 * same position and scroll the bar. updateNewsBar rebuilds mALL and empties mLayouts, so tab views
 * must be created again before the next selection.
 */
package com.yk.banan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.NearbyEntity;
import com.yk.banan.view.NewsBar;

import java.util.ArrayList;
import java.util.List;

public class NearbyBarAdapter extends NewsBarSuperAdapter {
	private Context mContext;
	/**
	 * mALL holds the fixed entries followed by the subscribed ones; mFixs and mSubscribes are the
	 * lists handed in by the caller, so clearing mSubscribes also clears that caller's list.
	 */
	private List<NearbyEntity> mFixs, mSubscribes, mALL;
	/**
	 * Combined position of the currently selected tab, or -1 before any selection.
	 */
	private int index = -1;

	/** 保存了背景图片区 */
	private List<RelativeLayout> mLayouts;

	private LayoutInflater mInflater;

	// 是否表示是用点击触发了ViewPager的改变
	private boolean isClick;

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	private ViewPager mViewPager;
	private NewsBar mNewsBar;

	public NearbyBarAdapter(Context context, List<NearbyEntity> mNewsBarEntities, List<NearbyEntity> mSubscribe,
			List<NearbyEntity> takes, ViewPager viewPager, NewsBar newsBar) {
		this.mNewsBar = newsBar;
		this.mContext = context;
		this.mViewPager = viewPager;
		mFixs = mNewsBarEntities;
		mSubscribes = mSubscribe;
		mALL = new ArrayList<NearbyEntity>();
		mLayouts = new ArrayList<RelativeLayout>();
		mInflater = LayoutInflater.from(mContext);
		mALL.addAll(mFixs);
		setClick(true);
		// A null subscribed list is allowed here; getSubscribeCount then reports zero.
		if (mSubscribes != null) {
			mALL.addAll(mSubscribes);
		}
	}

	/**
	 * 更新newsbar
	 * 
	 * @param mNewsEntities
	 */
	public void updateNewsBar(List<NearbyEntity> mNewsEntities, List<NearbyEntity> mSubscribe) {

		// Layouts registered before this call are dropped, so mLayouts positions only line up
		// again once the bar inflates new tab views.
		if (mLayouts.size() > 0) {
			mLayouts.clear();
		}
		mALL.clear();
		mALL.addAll(mNewsEntities);
		mFixs = mNewsEntities;

		// When mSubscribe is null the stored subscribed list is left as it was and only the fixed
		// entries go into mALL.
		if (mSubscribe != null) {
			if (mSubscribes != null) {
				mSubscribes.clear();
			} else {
				mSubscribes = new ArrayList<NearbyEntity>();
			}
			mSubscribes.addAll(mSubscribe);
			mALL.addAll(mSubscribes);
		}
	}

	@Override
	public void setSelectItem(int arg0) {
		// The previous tab's background is hidden only when it differs from the new position and
		// is below the bar's item count; the new position must already have a registered layout,
		// or mLayouts.get throws.
		if (index != -1 && index != arg0) {
			if (index < mNewsBar.getItemCount()) {
				mLayouts.get(index).setVisibility(View.GONE);
			}
		}
		// Background, pager page and bar scroll all use the same combined position, which keeps
		// the highlighted tab and the shown page in step.
		mLayouts.get(arg0).setVisibility(View.VISIBLE);
		mViewPager.setCurrentItem(arg0);
		mNewsBar.setScrollToItem(arg0);
		index = arg0;
	}

	@Override
	public int getFixCount() {
		return mFixs == null ? 0 : mFixs.size();
	}

	@Override
	public int getSubscribeCount() {
		return mSubscribes == null ? 0 : mSubscribes.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Indexes the combined list, so positions past the fixed entries return subscribed ones.
		return mALL == null ? null : mALL.get(arg0);
	}

	public List<NearbyEntity> getAllItem() {
		return mALL == null ? null : mALL;
	}

	public int getAllCount() {
		return mALL == null ? 0 : mALL.size();
	}

	/**
	 * 暂时不需要
	 */
	@Override
	public View getEndView() {
		return null;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getFixView(final int position) {

		// Each call inflates a new view and appends its background to mLayouts, so tab views must
		// be requested in position order, fixed before subscribed, for setSelectItem indexes to
		// match.
		View view = mInflater.inflate(R.layout.nearbybar_item, null);
		TextView title = (TextView) view.findViewById(R.id.newsbar_item_title);

		RelativeLayout line = (RelativeLayout) view.findViewById(R.id.newsbar_item_bg);
		mLayouts.add(line);

		// 获取当前item的数据实体
		final NearbyEntity newsBarEntity = mFixs.get(position);

		title.setText(newsBarEntity.getName());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A fixed tab's own position is already its combined position.
				setSelectItem(position);
			}
		});
		return view;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getSubscribeView(final int position) {

		View view = mInflater.inflate(R.layout.nearbybar_item, null);
		TextView title = (TextView) view.findViewById(R.id.newsbar_item_title);

		RelativeLayout line = (RelativeLayout) view.findViewById(R.id.newsbar_item_bg);
		mLayouts.add(line);

		// 获取当前item的数据实体
		final NearbyEntity newsBarEntity = mSubscribes.get(position);

		title.setText(newsBarEntity.getName());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Subscribed tabs follow the fixed ones, so with 3 fixed entries the subscribed
				// tab at position 1 selects combined position 4.
				setSelectItem(getFixCount() + position);
			}
		});
		return view;
	}

	/**
	 * Appends to the subscribed list only and leaves mALL as it is, so getItem and getAllCount do
	 * not include these entries until updateNewsBar runs; the list is created even when the input
	 * is null or empty.
	 */
	public void addSubscribeAll(List<NearbyEntity> list) {

		if (mSubscribes == null) {
			mSubscribes = new ArrayList<NearbyEntity>();
		}

		if (list == null || list.size() <= 0) {
			return;
		}

		for (NearbyEntity newsBarEntity : list) {
			mSubscribes.add(newsBarEntity);
		}
	}
}
