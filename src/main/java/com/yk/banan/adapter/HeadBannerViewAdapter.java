/*
 * Pages a ViewPager through a fixed list of ready-made views, adding a view to the pager when its
 * page is created and removing it when the page is destroyed.
 */
package com.yk.banan.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/*
    bannerViewPage
    * */
public class HeadBannerViewAdapter extends PagerAdapter {
    private List<View>mViewList;
    private int columnPageNum;



    public HeadBannerViewAdapter(List<View> pages,int columnPageNum) {
        this.columnPageNum=columnPageNum;
        this.mViewList=pages;
    }

    @Override
    public int getCount() {
        // The page count comes from the constructor argument, not from the list size, so it must
        // not exceed mViewList.size() or get in instantiateItem throws.
        return columnPageNum;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager)container).addView(mViewList.get(position),0);
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
