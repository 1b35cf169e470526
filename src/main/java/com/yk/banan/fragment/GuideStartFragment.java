/*
 * Shows one guide image as the background of welcome_fragment's image view. The drawable resource
 * id travels in the fragment arguments set by newsInstance, so it is still there when the system
 * recreates the fragment.
 */
package com.yk.banan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.banan.R;

/**
 * A guide page before the last one: its picture only (GuideEndFragment adds the enter button).
 */
public class GuideStartFragment extends Fragment {
	private static final String EXTRA_DATA = "guide_image";

	/**
	 * Pages must be created through this factory, because onCreateView reads the image id from
	 * getArguments().
	 */
	public static GuideStartFragment newsInstance(int drawableRes) {
		GuideStartFragment fragment = new GuideStartFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_DATA, drawableRes);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.welcome_fragment, container, false);
		view.findViewById(R.id.welcome_image).setBackgroundResource(getArguments().getInt(EXTRA_DATA));
		return view;
	}
}
