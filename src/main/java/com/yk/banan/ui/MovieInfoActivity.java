/*
 * Hosts the movie list and the cinema list in one container, with two tabs in the action bar to
 * switch between them. initViews creates both fragments, or recovers them by their tags "movie"
 * and "cinema", and adds them together. After that, switching only shows one fragment and hides
 * the other, so neither is torn down or rebuilt. The tabs' selected state mirrors which fragment
 * is visible: the left tab starts selected to match setFragmentsVisible(true), and the tab
 * listener changes both together.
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
import com.yk.banan.fragment.CinemaFragment;
import com.yk.banan.fragment.MovieFragment;

public class MovieInfoActivity extends BaseActionBarActivity{
	protected static final String[] COLUMNS = {"影讯", "影院"};

	/*UI*/
	private TextView mTvTabLeft, mTvTabRight;
	private LinearLayout mActionbarLayout;
	private ActionBar mActionBar;
	private RelativeLayout mLlVpiContainer;

	private FragmentManager mFragmentManager;
	private MovieFragment mMovieFragment;
	private CinemaFragment mCinemaFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_info);

		initActionBar();
		initViews();
		// Must follow initViews, which creates or restores both fragments; the add transaction and this
		// show/hide transaction commit in that order.
		setFragmentsVisible(true);
	}

	/**
	 * Builds the red custom action bar with a back button that finishes the activity. It then
	 * inflates the two-tab indicator into the toolbar container.
	 */
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_toolbar_minsize_with_btn);
		mActionbarLayout = (LinearLayout) mActionBar.getCustomView();		
		mActionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		RelativeLayout rlLeftBtn = (RelativeLayout) mActionbarLayout.findViewById(R.id.actionbar_tbmswb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) mActionbarLayout.findViewById(R.id.actionbar_tbmswb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MovieInfoActivity.this.finish();
			}
		});

		mLlVpiContainer = (RelativeLayout) mActionbarLayout.findViewById(R.id.actionbar_tbmswb_rl_toolbar_container);
		// The tabs are inflated with attachToRoot false. Their layout params are then replaced
		// with wrap-width, full-height params centred in the RelativeLayout before addView
		// attaches them.
		View tabs = LayoutInflater.from(this).inflate(R.layout.tabindicator_movie_info, mLlVpiContainer, false);
		RelativeLayout.LayoutParams tabsLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		tabsLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tabs.setLayoutParams(tabsLp);
		mLlVpiContainer.addView(tabs);
		mTvTabLeft = (TextView) tabs.findViewById(R.id.tabindicator_movie_info_tv_movie_info);
		mTvTabLeft.setOnClickListener(mTabClickListener);
		mTvTabRight = (TextView) tabs.findViewById(R.id.tabindicator_movie_info_tv_cinema);
		mTvTabRight.setOnClickListener(mTabClickListener);
		mTvTabLeft.setSelected(true);

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * After the activity is recreated, the FragmentManager restores both tagged fragments. Finding
	 * both means they are reused and not added a second time.
	 */
	private void initViews() {
		mFragmentManager = getSupportFragmentManager();
		mMovieFragment = (MovieFragment) mFragmentManager.findFragmentByTag("movie");
		mCinemaFragment = (CinemaFragment) mFragmentManager.findFragmentByTag("cinema");
		if (mMovieFragment != null && mCinemaFragment != null) {
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		mMovieFragment = new MovieFragment();

		/*设置首页影讯所要传入的参数*/		
		Bundle bundle = new Bundle();
		// MovieFragment reads its cinema id from the EXTRA_CINEMA_ID argument, and here that
		// argument is the fixed string "default".
		bundle.putString("EXTRA_CINEMA_ID", "default");
		mMovieFragment.setArguments(bundle);

		mCinemaFragment = new CinemaFragment();
		// Both fragments go into the same container in one transaction, so which one the user sees
		// depends on the later show/hide transaction.
		transaction.add(R.id.movie_info_rl_fragment_container, mMovieFragment, "movie");
		transaction.add(R.id.movie_info_rl_fragment_container, mCinemaFragment, "cinema");

		transaction.commit();
	}

	/**
	 * @param isMovie True，则显示MovieFragment; False，则显示CinemaFragment
	 */
	private void setFragmentsVisible(boolean isMovie) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (isMovie) {
			transaction.show(mMovieFragment);
			transaction.hide(mCinemaFragment);			
		} else {
			transaction.show(mCinemaFragment);
			transaction.hide(mMovieFragment);
		}
		transaction.commit();
	}

	/*------------------------------------------ listener ---------------------------------------------*/
	/**影讯/影院切换*/
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each case acts only when the tapped tab is not already selected, so a repeated tap
			// commits no extra transaction.
			switch (v.getId()) {
			case R.id.tabindicator_movie_info_tv_movie_info:
				if (!mTvTabLeft.isSelected()) {
					mTvTabLeft.setSelected(true);
					mTvTabRight.setSelected(false);
					setFragmentsVisible(true);
				}
				break;
			case R.id.tabindicator_movie_info_tv_cinema:
				if (!mTvTabRight.isSelected()) {
					mTvTabRight.setSelected(true);
					mTvTabLeft.setSelected(false);
					setFragmentsVisible(false);
				}
				break;
			}
		}
	};
}
