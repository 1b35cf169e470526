package com.yk.banan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.constant.Order;

/**
 * A sort tab: the first tap activates it descending, each further tap turns the order; the
 * listener gets the new order. deactivate() returns it to plain text (another tab took over).
 */
public class OrderTextView extends TextView {
	private OnTabClickListener mListener;
	private String mText = "";
	private Order mOrder;

	public interface OnTabClickListener {
		void onClick(Order order);
	}

	public OrderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOrder = mOrder == Order.DESC ? Order.ASC : Order.DESC;
				show();
				if (mListener != null) {
					mListener.onClick(mOrder);
				}
			}
		});
	}

	public void setText(String text) {
		mText = text;
		show();
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		mListener = listener;
	}

	public boolean isTabActivated() {
		return mOrder != null;
	}

	public void deactivate() {
		mOrder = null;
		show();
	}

	private void show() {
		super.setText(mOrder == null ? mText : mText + (mOrder == Order.DESC ? " ↓" : " ↑"));
		setTextColor(mOrder == null ? Color.DKGRAY : Color.parseColor("#B80606"));
	}
}
