/*
 * Wraps an inflated footer layout. Its content view carries two things: the pull distance, as its
 * bottom margin, and its visibility, as its height. XListView grows the margin while the finger
 * pulls up and springs it back to zero. It also shows or hides the content and sets one of three
 * states, which swap the hint and show the progress bar only while loading.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * XListView的底部：状态 0 “查看更多”、1 “松开载入更多”、2 “正在加载...”；上拉时底边距变大。
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		mContentView = findViewById(R.id.xlistview_footer_content);
		mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// Any value other than READY or LOADING shows the normal hint.
		mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_footer_hint_loading
				: R.string.xlistview_footer_hint_normal);
	}

	public void setTextSize(float size) {
		mHintView.setTextSize(size);
	}

	public void setBottomMargin(int height) {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// Negative values clamp to zero, so neither the Scroller nor a downward drag can give a
		// negative margin.
		lp.bottomMargin = Math.max(height, 0);
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/** 收起底部内容（高度为0） */
	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// Height 0 keeps the footer row in the list but lets it take no space, so it never needs
		// removing.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// WRAP_CONTENT brings back the layout's natural height.
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
