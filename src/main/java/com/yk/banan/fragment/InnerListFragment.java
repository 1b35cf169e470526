package com.yk.banan.fragment;

import android.content.Context;
import android.widget.ListView;

import com.yk.banan.view.InnerListView;

/**
 * A SimpleListFragment whose list shows all its rows and scrolls with the page around it.
 */
public class InnerListFragment extends SimpleListFragment {

	@Override
	protected ListView createListView(Context context) {
		return new InnerListView(context, null);
	}
}
