/*
 * Supplies the tab views for a NewsBar: fixed entries first, then subscribed entries, then a
 * trailing "+" tab that opens a list screen. mALL joins the fixed and subscribed lists in that
 * order. A subscribed tab at position p therefore has overall index getFixCount()+p, and that
 * index is the page handed to the ViewPager and NewsBar. Each tab view registers its highlight
 * layout in mLayouts as it is built, and setSelectItem indexes that list by overall position. Tab
 * views must be built fixed-first, then subscribed, after construction or updateNewsBar, before
 * any selection.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.NewsBarListActivity;
import com.yk.banan.view.NewsBar;

import java.util.ArrayList;
import java.util.List;

public class NewsBarAdapter extends NewsBarSuperAdapter{
	/**
	 * Highlight layouts in the order getFixView and getSubscribeView were called, so list index
	 * equals overall tab index only if fixed tabs are built before subscribed ones.
	 */
	private List<RelativeLayout> mLayouts; 
	private List<NewsEntity> mFixs;
	private List<NewsEntity> mTakes;
	/**
	 * Fixed entries followed by subscribed ones; getItem and getAllCount read this list, not
	 * mSubscribes.
	 */
	private List<NewsEntity> mALL;
	private List<NewsEntity> mSubscribes;
	private LayoutInflater mInflater;
	private Context mContext;
	private ViewPager mViewPager;
	private NewsBar mNewsBar;	
	/**
	 * Overall index of the currently selected tab, or -1 before the first selection.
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
     * fixList must be non-null because it is copied into mALL at once; subscribes may be null.
     * takes is only used by the "+" tab.
     */
    public NewsBarAdapter(Context context, List<NewsEntity> fixList,
            List<NewsEntity> subscribes, List<NewsEntity> takes, ViewPager viewPager, NewsBar newsBar) {
        mTakes = takes;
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
        if (mSubscribes != null) {
            mALL.addAll(mSubscribes);
        }

    }
    
    
	/**
	 * Rebuilds mALL from the new lists and empties mLayouts, so the tab views must be built again
	 * before setSelectItem is called. For example, 3 fixed and 2 subscribed entries give mALL 5
	 * entries and getSubscribeCount 2.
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
			// A null list leaves getSubscribeCount at 0 and adds no subscribed entries to mALL.
			mSubscribes = null;
		}
	}
	
	/**
	 * pos is an overall tab index. For example, selecting 2 and then 4 hides layout 2, shows
	 * layout 4, and moves the pager to page 4. The size check skips hiding an old index that no
	 * longer exists after mLayouts was cleared and only partly rebuilt.
	 */
	public void setSelectItem(int pos) {		

		if (index != -1 && index != pos && index < mLayouts.size()) {
			mLayouts.get(index).setVisibility(View.GONE);
		}
	
		// pos must be below mLayouts.size(), so the matching tab view has to exist already.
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
	 * The "+" tab's highlight is hidden, and the tab is never added to mLayouts, so it takes no
	 * part in selection. mContext is cast to Activity on click so that the result of request 200
	 * comes back to that activity.
	 */
	public View getEndView() {
		View view = mInflater.inflate(R.layout.newsbar_item, null);
		TextView title = (TextView)view.findViewById(R.id.newsbar_item_title);
		RelativeLayout line = (RelativeLayout)view.findViewById(R.id.newsbar_item_bg);
		line.setVisibility(View.GONE);
		title.setText("+");
		view.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent it = new Intent(mContext , NewsBarListActivity.class);
				Bundle bundle = new Bundle();
				NewsDirEntity entity = new NewsDirEntity();
				entity.setContent(mFixs);
				NewsDirEntity entityFixs = new NewsDirEntity();
				entityFixs.setContent(mTakes);
				bundle.putSerializable("com.yk.banan.ui.NewsBarListActivity.fix", entity);
				bundle.putSerializable("com.yk.banan.ui.NewsBarListActivity.take", entityFixs);
				it.putExtras(bundle);
				
				((Activity) mContext).startActivityForResult(it, 200);
				
			}			
		});
		return view;
	}

	/**
	 * pos indexes mFixs and is also the overall tab index, because fixed tabs come first.
	 */
	public View getFixView(final int pos) {
		View view = mInflater.inflate(R.layout.newsbar_item, null);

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
	 * pos counts within mSubscribes only; the click adds the fixed count, so with 3 fixed tabs,
	 * pos 1 selects overall tab 4.
	 */
	public View getSubscribeView(final int pos) {
		View view = mInflater.inflate(R.layout.newsbar_item, null);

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
	 * Appends only to mSubscribes; mALL is untouched, so getItem and getAllCount do not include
	 * these entries until updateNewsBar runs.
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
