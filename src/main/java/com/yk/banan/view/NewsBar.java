/*
 * A horizontal scroll bar whose only child is a LinearLayout filled from a NewsBarSuperAdapter:
 * fixed items first, then subscribed items, then an optional end view. setAdapter rebuilds that
 * row and tells the adapter to select item 0. setScrollToItem scrolls so that a newly chosen item
 * stays in view, using the item width and the last position it was given.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yk.banan.adapter.NewsBarSuperAdapter;

/** 横向滚动的新闻栏视图
*/
public class NewsBar extends HorizontalScrollView {
	
	private NewsBarSuperAdapter mNewsBarAdapter ; //自定义Adapter
	private LinearLayout mLayout ; 
	/**
	 * Last position passed to setScrollToItem; it decides whether the next move scrolls left or
	 * right.
	 */
	private int currItem = 0 ; //记录当前选项
	private int index = -1;
	
	public NewsBar(Context context, AttributeSet attrs) {
		super(context, attrs);		
		init(context) ; 
	}

	public NewsBar(Context context) {
		super(context);		
		init(context) ; 
	}
	
	/**初始化容器布局
	 */
	private void init(Context context)
	{	
		mLayout = new LinearLayout(context) ; 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ; 
		mLayout.setLayoutParams(params);
		
	}
	
	
	/**设置Adapter并添加视图
	 */
	public void setAdapter(NewsBarSuperAdapter newsBarAdapter)
	{
		// The scroll view holds a single child and mLayout is reused, so it is detached and
		// emptied before being filled and added again.
		removeAllViews() ; 
		mLayout.removeAllViews();
		mNewsBarAdapter = newsBarAdapter ; 
		
		//添加固定视图
		if(newsBarAdapter.getFixCount() != 0)
		{
			for(int i = 0 ; i < newsBarAdapter.getFixCount() ; i++)
			{
				View view = newsBarAdapter.getFixView(i) ; //添加子视图
				// Null item views are skipped, so the child count can be lower than the adapter's
				// counts.
				if(view != null)
					mLayout.addView(view);
				
			}
		}
		
		//添加订阅的视图
		if(newsBarAdapter.getSubscribeCount() != 0){
			for(int i = 0 ; i < newsBarAdapter.getSubscribeCount() ; i++)
			{
				View view = newsBarAdapter.getSubscribeView(i) ; 
				if(view != null)
					mLayout.addView(view);
			}
		}
		
		//添加额外视图
		if(newsBarAdapter.getEndView() != null)
			mLayout.addView(newsBarAdapter.getEndView()) ; 
		
		this.addView(mLayout) ; 
		
		//设置第一个选择项
		newsBarAdapter.setSelectItem(0) ; 
	}
	
	/**获取设置的Adapter对象
	 */
	public NewsBarSuperAdapter getAdapter()
	{
		return mNewsBarAdapter ; 
	}
	
	/**设置当前Item项目，使其能滚动到对应的地方
	 * @param position
	 */
	public void setScrollToItem(int position)
	{
		// Position 0 neither scrolls nor updates currItem here.
		if(getAdapter() != null && position != 0){
			
			LinearLayout mainLayout = (LinearLayout) this.getChildAt(0) ;
			
			//计算一屏可显示的项目数
			index = this.getWidth() / mainLayout.getChildAt(0).getMeasuredWidth() ;
			
			//判断是向左滚还是向右滚
			if(currItem < position){
				
				// Moving right scrolls only at multiples of index, such as 4 or 8 when index is 4,
				// and only if a next item exists; it puts item position+1 at the left edge. Moving
				// left, or staying put, puts item position-1 at the left edge.
				if((position % index == 0) && (position + 1) < mainLayout.getChildCount()){
					this.smoothScrollTo(mainLayout.getChildAt(position + 1).getLeft(), 0);
				}
				
			}else{
				
				if((position - 1) >= 0){
					this.smoothScrollTo(mainLayout.getChildAt(position - 1).getLeft(), 0);
				}
			}
			currItem = position ; //记录当前选择的项目
		}
	}
	
	/**设置滚动到起始的位置
	 */
	public void setScrollToZero()
	{
		this.smoothScrollTo(0, 0);
	}
	

	/**获取总Item项目数
	 */
	public int getItemCount()
	{
		return mLayout.getChildCount();
	}

}
