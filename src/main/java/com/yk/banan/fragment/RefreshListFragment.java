/*
 * Wraps SimpleListFragment's list in a PullToRefreshListView. createListView builds the wrapper
 * and returns its inner list, and getContentView puts the wrapper into the layout in place of the
 * bare list. The mode and listener can be set before the view exists; they are stored and applied
 * when it is built.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A SimpleListFragment that the user pulls to refresh.
 */
public class RefreshListFragment extends SimpleListFragment {
	private PullToRefreshListView mRefreshView;
	private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.PULL_FROM_START;
	private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener;

	@Override
	protected ListView createListView(Context context) {
		mRefreshView = new PullToRefreshListView(context, null);
		mRefreshView.setMode(mMode);
		mRefreshView.setOnRefreshListener(mRefreshListener);
		return mRefreshView.getRefreshableView();
	}

	@Override
	protected View getContentView(ListView listView) {
		return mRefreshView;
	}

	/** The pull mode by its place in PullToRefreshBase.Mode (0 pull from the top). */
	public void setPullMode(int mode) {
		// mode is an index into Mode.values(); a value outside that array throws.
		mMode = PullToRefreshBase.Mode.values()[mode];
		if (mRefreshView != null) {
			mRefreshView.setMode(mMode);
		}
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> listener) {
		mRefreshListener = listener;
		if (mRefreshView != null) {
			mRefreshView.setOnRefreshListener(listener);
		}
	}

	/**
	 * Call this after each refresh ends so the pull header goes back; before the view exists it
	 * does nothing.
	 */
	public void onRefreshComplete() {
		if (mRefreshView != null) {
			mRefreshView.onRefreshComplete();
		}
	}
}
