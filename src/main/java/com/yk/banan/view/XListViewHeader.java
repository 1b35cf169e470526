/*
 * Puts the inflated header layout in a container whose height, starting at 0, is how much of the
 * header is pulled into view. XListView drives that height through setVisiableHeight and sets one
 * of three states. The states swap the arrow with the progress bar, flip the arrow and change the
 * hint. setTime fills in the last-updated line.
 */
package com.yk.banan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * XListView的下拉头部：露出高度随手指变化，提示“下拉刷新/松开刷新/正在刷新”。
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private View mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;

	public XListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.BOTTOM);
		// Inflated without a parent so addView can give it the zero-height params below.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mProgressBar = findViewById(R.id.xlistview_header_progressbar);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
	}

	public void setState(int state) {
		// INVISIBLE keeps each view's space, so switching states does not change the layout.
		mArrowImageView.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
		mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		// The arrow turns around once releasing would start a refresh.
		mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
		mHintTextView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
				: R.string.xlistview_header_hint_normal);
	}

	public void setTime(String time) {
		// The time is formatted into the last-updated string resource.
		mTimeTextView.setText(getResources().getString(R.string.xlistview_header_last_time, time));
	}

	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		// Negative heights clamp to zero, which keeps a push upward from shrinking the header
		// below nothing.
		lp.height = Math.max(height, 0);
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reads the params' height directly, so it is the last value set, 0 at start, not a
		// measured size.
		return mContainer.getLayoutParams().height;
	}
}
