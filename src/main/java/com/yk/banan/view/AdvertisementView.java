/*
 * Builds its own children in code: a full-size ViewPager and a bottom bar holding a one-line title
 * and a row of dots. addImageItems replaces the data, rebuilds one dot per item, gives the pager a
 * fresh adapter and selects page 0; every page change then calls select to update the title and
 * dots. When auto switching is on, a self-reposting Runnable advances the pager and is cancelled
 * on new data and on detach. A GestureDetector watches touches passing through
 * onInterceptTouchEvent and reports taps with the pager's current position.
 */
package com.yk.banan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.entity.AdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per AdEntity (a path without a host is the server's), its title
 * and a dot per page along the bottom, sized by the width:height ratio. In mode 0 the pages turn
 * by themselves every few seconds. Taps and double taps report the page's position.
 */
public class AdvertisementView extends RelativeLayout {
	private static final String SERVER = "http://203.0.113.10:40080/banan/";
	private static final int SWITCH_DELAY = 4000;
	private final ViewPager mPager;
	private final TextView mTitle;
	private final LinearLayout mDots;
	/**
	 * Shared by the adapter, the auto-switch Runnable, select and the tap handlers; addImageItems
	 * replaces its contents as a whole.
	 */
	private final List<AdEntity> mData = new ArrayList<AdEntity>();
	private int mWidthRatio;
	private int mHeightRatio;
	private boolean mAutoSwitch;
	private OnImageClickListener mListener;
	private final GestureDetector mDetector;

	public interface OnImageClickListener {
		void onClickItem(int realPosition);

		void onDoubleClickItem(int realPosition);
	}

	/**
	 * Advances one page and wraps around: with 3 items at page 2 it goes to (2 + 1) % 3 = 0. It
	 * reposts itself even with 0 or 1 item, so only removeCallbacks stops it.
	 */
	private final Runnable mSwitch = new Runnable() {
		@Override
		public void run() {
			if (mData.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
			}
			postDelayed(this, SWITCH_DELAY);
		}
	};

	public AdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0x88000000);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setPadding(12, 6, 12, 6);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		bar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		mDots = new LinearLayout(context);
		bar.addView(mDots);
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		barParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(bar, barParams);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mListener != null && !mData.isEmpty()) {
					mListener.onClickItem(mPager.getCurrentItem());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mListener != null && !mData.isEmpty()) {
					mListener.onDoubleClickItem(mPager.getCurrentItem());
				}
				return true;
			}
		});
	}

	public void setWidthRatio(int widthRatio) {
		mWidthRatio = widthRatio;
	}

	public void setHeightRatio(int heightRatio) {
		mHeightRatio = heightRatio;
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		mListener = listener;
	}

	/** Shows the items; mode 0 turns the pages by themselves. */
	public void setData(Activity activity, List<AdEntity> data, int mode) {
		// Only mode 0 turns auto switching on, and the flag then also holds for later
		// addImageItems calls.
		mAutoSwitch = mode == 0;
		addImageItems(data);
	}

	/** Shows these items from now on, in place of those shown before. */
	public void addImageItems(List<AdEntity> data) {
		mData.clear();
		mData.addAll(data);
		mDots.removeAllViews();
		for (int i = 0; i < mData.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.leftMargin = 8;
			mDots.addView(dot, params);
		}
		// A new adapter, rather than a change notice, makes the pager rebuild every page from the
		// new list.
		mPager.setAdapter(new ImagePagerAdapter());
		select(0);
		// Clearing any pending switch first keeps a single Runnable in the queue, however often
		// data is set.
		removeCallbacks(mSwitch);
		if (mAutoSwitch) {
			postDelayed(mSwitch, SWITCH_DELAY);
		}
	}

	public int getDataCount() {
		return mData.size();
	}

	private void select(int position) {
		// With no items, page 0 is out of range, so the title is cleared instead of reading the
		// list.
		mTitle.setText(position < mData.size() ? mData.get(position).getTitle() : "");
		for (int i = 0; i < mDots.getChildCount(); i++) {
			mDots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector only observes here; returning the superclass result leaves swiping to the
		// pager.
		mDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mWidthRatio > 0 && mHeightRatio > 0) {
			// Height follows the width: width 1080 with ratio 16:9 gives 1080 * 9 / 16 = 607 by
			// integer division. If either ratio is 0, the parent's height spec is kept.
			int height = MeasureSpec.getSize(widthMeasureSpec) * mHeightRatio / mWidthRatio;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the auto-switch loop so it does not keep reposting after the view leaves the
		// window.
		removeCallbacks(mSwitch);
		super.onDetachedFromWindow();
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = mData.get(position).getUrl();
			// A URL starting with "http" (https as well) or a null URL goes to the loader
			// unchanged; any other value is taken as a path and prefixed with SERVER.
			ImageLoader.getInstance().displayImage(url == null || url.startsWith("http") ? url : SERVER + url, image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
