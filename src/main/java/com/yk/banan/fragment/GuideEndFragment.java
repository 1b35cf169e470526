/*
 * Last page of the first-run guide: it shows a full-screen image and an end button. Tapping the
 * button marks the guide as seen and moves on to the home screen. newsInstance stores the image's
 * resource id in the arguments, onCreate reads it back, and onCreateView applies it as the view's
 * background.
 */
package com.yk.banan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yk.banan.R;
import com.yk.banan.ui.IndexActivity;
import com.yk.banan.utils.SharedPreferUtils;

public class GuideEndFragment extends Fragment {

	/**
	 * The int is a drawable resource id, which is later passed to setBackgroundResource.
	 */
	public static GuideEndFragment newsInstance(int url) {

		GuideEndFragment fragment = new GuideEndFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_DATA, url);
		fragment.setArguments(bundle);

		return fragment;
	}

	private  ImageView mImageView;;
	private ImageView mEnd;

	public static final String EXTRA_DATA = "com.mingteng.guideend";
	private int mImageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mImageUrl = getArguments().getInt(EXTRA_DATA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout parameters are not applied.
		View view = getActivity().getLayoutInflater().inflate(R.layout.welcome_fragment, null);
		mImageView = (ImageView) view.findViewById(R.id.welcome_image);
		mEnd = (ImageView) view.findViewById(R.id.welcome_end);

		mImageView.setBackgroundResource(mImageUrl);
		// The end button is made visible on this page so the user can leave the guide.
		mEnd.setVisibility(View.VISIBLE);

		mEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 记录引导页已看过，进入首页
				SharedPreferUtils.newInstance(getActivity())
						.putBooleanValue("Guide", true);

				// Finishing the host activity after starting the home screen keeps the guide out
				// of the back stack.
				getActivity().startActivity(
						new Intent(getActivity(),
								IndexActivity.class));
				getActivity().finish();
			}
		});
		return view;
	}
}
