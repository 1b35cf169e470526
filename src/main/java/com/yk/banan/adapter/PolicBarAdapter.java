/*
 * Supplies fixed, then subscribed, tab views for a NewsBar using the policbar_item layout;
 * getEndView returns null, so no trailing tab is added. mALL joins fixed and subscribed entries,
 * and each built tab puts its highlight layout in mLayouts in build order. Selecting an overall
 * index hides the last highlight, shows the new one, and moves the ViewPager and NewsBar there.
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
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.view.NewsBar;

import java.util.ArrayList;
import java.util.List;

public class PolicBarAdapter extends NewsBarSuperAdapter{
	/**
	 * Indexed by overall tab position, which holds only when fixed tabs are built before
	 * subscribed ones.
	 */
	private List<RelativeLayout> mLayouts; 
	private List<NewsEntity> mFixs;
	private List<NewsEntity> mALL;
	private List<NewsEntity> mSubscribes;
	private LayoutInflater mInflater;
	private Context mContext;
	private ViewPager mViewPager;
	private NewsBar mNewsBar;	
	/**
	 * Overall index of the selected tab; -1 before any selection.
	 */
	private int index = -1;	
	private boolean isClick;
	
	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	/**
	 * fixList must be non-null because it is copied into mALL; subscribes may be null.
	 */
	public PolicBarAdapter(Context context, List<NewsEntity> fixList, List<NewsEntity> subscribes,List<NewsEntity> takes, ViewPager viewPager, NewsBar newsBar) {

		mNewsBar = newsBar;
		mContext = context;
		mViewPager = viewPager;
		mFixs = fixList;
		mSubscribes = subscribes;
		mALL = new ArrayList<NewsEntity>();
		mLayouts = new ArrayList<RelativeLayout>();
		mInflater = LayoutInflater.from(mContext);
		mALL.addAll(mFixs);
		setClick(true);
		if (mSubscribes != null){
			mALL.addAll(mSubscribes);
		}
	
	}
	
	/**
	 * Clears mLayouts, so tab views must be rebuilt before the next selection; subscribes are
	 * copied into mSubscribes, or a null list leaves it null.
	 */
	public void updateNewsBar(List<NewsEntity> fixList, List<NewsEntity> subscribes) {
		if (mLayouts.size() > 0) {
			mLayouts.clear();
		}
		mALL.clear();
		mALL.addAll(fixList);
		mFixs = fixList;
		if (subscribes != null) {
			if (mSubscribes != null) {
				mSubscribes.clear();
			} else {
				mSubscribes = new ArrayList<NewsEntity>();
			}
			mSubscribes.addAll(subscribes);
			mALL.addAll(mSubscribes);
		} else {
			mSubscribes = null;
		}
	}
	
	/**
	 * pos must be below mLayouts.size(); the old highlight is hidden only when it still exists and
	 * differs from pos.
	 */
	public void setSelectItem(int pos) {		

		if (index != -1 && index != pos && index < mLayouts.size()) {
			mLayouts.get(index).setVisibility(View.GONE);
		}
	
		mLayouts.get(pos).setVisibility(View.VISIBLE);
 		
		mViewPager.setCurrentItem(pos);
		mNewsBar.setScrollToItem(pos);
		index = pos;
	}

	public int getFixCount() {
		return mFixs == null ? 0 : mFixs.size();
	}

	public int getSubscribeCount() {
		return mSubscribes == null ? 0 : mSubscribes.size();
	}

	public Object getItem(int pos) {
		return mALL == null ? null : mALL.get(pos);
	}
	
	public List<NewsEntity> getAllItem() {
		return mALL == null ? null : mALL;
	}

	public int getAllCount() {
		return mALL == null ? 0 : mALL.size();
	}

	/**
	 * The bar gets no trailing tab here.
	 */
	public View getEndView() {
		return null;
	}

	@SuppressLint("InflateParams")
	public View getFixView(final int pos) {
		View view = mInflater.inflate(R.layout.policbar_item, null);

		TextView title = (TextView)view.findViewById(R.id.newsbar_item_title);
		RelativeLayout line = (RelativeLayout)view.findViewById(R.id.newsbar_item_bg);
		
		mLayouts.add(line);
		
		NewsEntity news = mFixs.get(pos);
		title.setText(news.getName());
		
		view.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				setSelectItem(pos);
			}			
		});
		
		return view;
	}
	/**
	 * The click adds the fixed count, so with 2 fixed tabs, pos 0 selects overall tab 2.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getSubscribeView(final int pos) {
		View view = mInflater.inflate(R.layout.policbar_item, null);

		TextView title = (TextView)view.findViewById(R.id.newsbar_item_title);
		RelativeLayout line = (RelativeLayout)view.findViewById(R.id.newsbar_item_bg);
		
		mLayouts.add(line);
		
		NewsEntity news = mSubscribes.get(pos);
		title.setText(news.getName());
		
		view.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				setSelectItem(getFixCount() + pos);				
			}			
		});

		return view;
	}

	/**
	 * Appends to mSubscribes only; mALL keeps its contents until updateNewsBar runs.
	 */
	public void addSubscribeAll(List<NewsEntity> list) {
		if(mSubscribes == null){
			mSubscribes = new ArrayList<NewsEntity>();
		}
		if(list != null && list.size()>0){
			for(NewsEntity newsBarEntity : list){
				mSubscribes.add(newsBarEntity);
			}			
		}
	}
}
