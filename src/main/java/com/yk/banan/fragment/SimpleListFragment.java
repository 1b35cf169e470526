package com.yk.banan.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list with a loading bar over it, filled by its screen. What the screen sets before the view
 * exists (the fragment is added asynchronously) is applied when it is made.
 */
public class SimpleListFragment extends Fragment {
	private ListView mListView;
	private ProgressBar mProgressBar;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mItemClickListener;
	private Drawable mDivider;
	private int mDividerHeight = -1;
	private boolean mProgressVisible;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mListView = createListView(getActivity());
		root.addView(getContentView(mListView));
		mProgressBar = new ProgressBar(getActivity());
		root.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		apply();
		return root;
	}

	/** The list; subclasses give another kind. */
	protected ListView createListView(Context context) {
		return new ListView(context);
	}

	/** The view that holds the list in the layout: the list itself here. */
	protected View getContentView(ListView listView) {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		apply();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClickListener = listener;
		apply();
	}

	public void setDividerDrawable(Drawable divider) {
		mDivider = divider;
		apply();
	}

	public void setDividerHeight(int height) {
		mDividerHeight = height;
		apply();
	}

	public void setProgressBarVisible(boolean visible) {
		mProgressVisible = visible;
		apply();
	}

	private void apply() {
		if (mListView == null) {
			return;
		}
		if (mListView.getAdapter() != mAdapter) {
			mListView.setAdapter(mAdapter);
		}
		mListView.setOnItemClickListener(mItemClickListener);
		if (mDivider != null && mListView.getDivider() != mDivider) {
			mListView.setDivider(mDivider);
		}
		if (mDividerHeight >= 0) {
			mListView.setDividerHeight(mDividerHeight);
		}
		mProgressBar.setVisibility(mProgressVisible ? View.VISIBLE : View.GONE);
	}
}
