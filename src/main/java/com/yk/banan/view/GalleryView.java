/*
 * A horizontal strip of selectable items. setAdapter creates a horizontal LinearLayout inside the
 * scroll view, asks the GalleryAdapter for one view per index and keeps those views in
 * mChildItemList in order. A tap on a child marks it selected through setCurrentItem, then reports
 * its index to the OnItemClickListener. setCurrentItem keeps at most one child selected at a time.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yk.banan.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends HorizontalScrollView {

	private Context mContext;

	private LinearLayout mLlContainer;

	/**
	 * Kept in the same order as the container's children, so a view's index here is its adapter
	 * position.
	 */
	private List<View> mChildItemList;

	/**
	 * Index of the selected child, or -1 while none is selected.
	 */
	private int selected = -1;

	private GalleryAdapter mAdapter;

	private OnItemClickListener mListener;

	public interface OnItemClickListener {
		void onClick(int position);
	}

	public GalleryView(Context context) {
		super(context);
		init(context);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	/**
	 * 子View点击回调监听器
	 */
	private OnClickListener mViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tapped view is looked up in the list to recover its position. The listener is
			// told even when that item was already selected.
			setCurrentItem(mChildItemList.indexOf(v));

			if (mListener != null)
				mListener.onClick(mChildItemList.indexOf(v));
		}
	};

	/**
	 * 初始化内容视图
	 */
	private void initViews() {
		mLlContainer = new LinearLayout(mContext);

		mLlContainer.setOrientation(LinearLayout.HORIZONTAL);

		// The container matches the scroll view's width and wraps its height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		mLlContainer.setLayoutParams(params);

		addView(mLlContainer);
	}

	/**
	 * 得到Adapter
	 * 
	 * @return
	 */
	public GalleryAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 为Gallery设置Adapter
	 * 
	 * @param adapter
	 */
	public void setAdapter(GalleryAdapter adapter) {
		initViews();

		mAdapter = adapter;

		// With a null adapter, the empty container is added but no child list is built.
		if (mAdapter == null)
			return;

		mChildItemList = new ArrayList<View>();

		for (int i = 0; i < mAdapter.getCount(); i++) {
			View childView = mAdapter.getView(mLlContainer, i);
			// Every child shares one click listener, which is how taps reach setCurrentItem.
			childView.setOnClickListener(mViewClickListener);
			mChildItemList.add(childView);
			mLlContainer.addView(childView);
		}
	}

	/**
	 * 设置当前选中的Item
	 * 
	 * @param position
	 */
	public void setCurrentItem(int position) {
		// Requires setAdapter first and a position inside the list. Re-selecting the current item
		// changes nothing; for example, with 2 selected, setCurrentItem(4) clears child 2 and
		// marks child 4.
		if (position == selected)
			return;

		if (selected != -1)
			mChildItemList.get(selected).setSelected(false);

		mChildItemList.get(position).setSelected(true);
		selected = position;
	}

	/**
	 * 设置Item点击回调监听器
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

}
