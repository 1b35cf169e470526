/*
 * Hosts two fragments in one container and switches between them using two tab labels placed
 * inside a custom action bar. onCreate builds the action bar and tab indicator, adds both
 * fragments (or reuses them after recreation), then shows the video fragment and hides the image
 * one. A tab click updates the selected state of both labels and calls setFragmentsVisible. The
 * labels' selected state is the only record of which fragment is showing, so clicking the tab that
 * is already selected does nothing.
 */
package com.yk.banan.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.fragment.VisionImageFragment;
import com.yk.banan.fragment.VisionVideoFragment;

public class VisionIndexActivity extends BaseActionBarActivity {
	protected final static String TAG = "VisionIndexActivity";
	
	private ActionBar mActionBar;
	//Actionbar.SubActionbar 部分
	private LinearLayout mActionbarLayout;
	private RelativeLayout mLlVpiContainer;
	private TextView mTvTabLeft;
	private TextView mTvTabRight;
	
	private FragmentManager mFragmentManager;
	private VisionVideoFragment mVisionVideoFragment;
	private VisionImageFragment mVisionImageFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_index);
		
		initActionBar();
		initViews();
		// initViews must run first because it assigns the fragment fields used here; the add
		// transaction is committed before this show/hide one, so it runs first.
		setFragmentsVisible(true);
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setCustomView(R.layout.actionbar_toolbar_minsize_with_btn);
		
		mActionbarLayout = (LinearLayout)mActionBar.getCustomView();
		mActionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		
		RelativeLayout rlLeftBtn = (RelativeLayout)mActionbarLayout.findViewById(R.id.actionbar_tbmswb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtnImg = (ImageView)mActionbarLayout.findViewById(R.id.actionbar_tbmswb_iv_image_btn_left);
		ivLeftBtnImg.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(mBtnClickListener);
		
		mLlVpiContainer = (RelativeLayout)mActionbarLayout.findViewById(R.id.actionbar_tbmswb_rl_toolbar_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating against the container with attachToRoot false gives RelativeLayout-compatible
		// params, which are then replaced and the view added by hand.
		View viewTVI = inflater.inflate(R.layout.tabindicator_vision_index, mLlVpiContainer, false);
		// The indicator wraps its width, fills the bar's height and is centred in the container.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewTVI.setLayoutParams(lp);
		mLlVpiContainer.addView(viewTVI);
		mTvTabLeft = (TextView)viewTVI.findViewById(R.id.tabindicator_vision_index_tv_video);
		mTvTabLeft.setOnClickListener(mBtnClickListener);
		mTvTabRight = (TextView)viewTVI.findViewById(R.id.tabindicator_vision_index_tv_images);
		mTvTabRight.setOnClickListener(mBtnClickListener);
		
		// The video tab starts selected, matching the setFragmentsVisible(true) call in onCreate.
		mTvTabLeft.setSelected(true);
	}

	/**
	 * One listener serves the back button and both tabs, dispatched by view id.
	 */
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_tbmswb_rl_image_btn_left:
				VisionIndexActivity.this.finish();
				break;
			case R.id.tabindicator_vision_index_tv_video:
				// The guard skips a redundant transaction when the tab is already active.
				if(!mTvTabLeft.isSelected()) {
					mTvTabLeft.setSelected(true);
					mTvTabRight.setSelected(false);
					setFragmentsVisible(true);
				}
				break;
			case R.id.tabindicator_vision_index_tv_images:
				if(!mTvTabRight.isSelected()) {
					mTvTabRight.setSelected(true);
					mTvTabLeft.setSelected(false);
					setFragmentsVisible(false);
				}
				break;
			}
		}
	};
	
	private void initViews() {
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		
		// After recreation the FragmentManager restores fragments under their tags, so looking
		// them up first avoids adding a second copy of each.
		mVisionVideoFragment = (VisionVideoFragment)mFragmentManager.findFragmentByTag("vision_video");
		mVisionImageFragment = (VisionImageFragment)mFragmentManager.findFragmentByTag("vision_image");
		
		if(mVisionVideoFragment == null) {
			mVisionVideoFragment = new VisionVideoFragment();
			ft.add(R.id.vision_index_rl_fragment_container, mVisionVideoFragment, "vision_video");
		}
		if(mVisionImageFragment == null) {
			mVisionImageFragment = new VisionImageFragment();
			ft.add(R.id.vision_index_rl_fragment_container, mVisionImageFragment, "vision_image");
		}
		ft.commit();
	}
	
	/**
	 * True shows video and hides images; false does the reverse. Hiding rather than removing keeps
	 * both fragments alive with their state.
	 */
	private void setFragmentsVisible(boolean isLeftVisible) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		
		if(isLeftVisible) {
			ft.show(mVisionVideoFragment);
			ft.hide(mVisionImageFragment);
		}else {
			ft.show(mVisionImageFragment);
			ft.hide(mVisionVideoFragment);
		}
		ft.commit();
	}
}
