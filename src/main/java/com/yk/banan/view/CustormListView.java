/*
 * A ListView with an optional "load more" footer. setAdapter is not involved: setAddBtn adds a
 * footer holding a button and a progress bar. A button tap swaps the button for the bar and calls
 * OnAddListener.add, and the caller calls getEnd when loading finishes to swap them back.
 * onMeasure stretches the list to the height of all its rows.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yk.banan.R;

public class CustormListView extends ListView implements View.OnClickListener{
	private Context mContext;
	private OnAddListener onAddListener;
	public void setOnAddListener(OnAddListener onAddListener){
		this.onAddListener = onAddListener;
	}

	public CustormListView(Context context) {
		super(context);
		mContext = context;
	}
	public CustormListView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
	}
	public TextView addBtn;
	public ProgressBar bar;
	public CustormListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		mContext = context;
	}
	/**
	 * Must run before getEnd or any tap, since addBtn and bar are only assigned here. Each call
	 * adds another footer.
	 */
	public void setAddBtn(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.add_comment, null);
		addBtn = (TextView)view.findViewById(R.id.add_comment_btn);
		bar = (ProgressBar)view.findViewById(R.id.add_comment_bar);
		addBtn.setOnClickListener(this);
		addFooterView(view);
	}
	public void getEnd(){
		bar.setVisibility(View.GONE);
		addBtn.setVisibility(View.VISIBLE);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // The top two bits of a measure spec hold the mode, so the largest size is
		 // Integer.MAX_VALUE >> 2 (536870911). With AT_MOST, the list measures to the full height
		 // of its rows instead of a scrolling window.
		 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		 MeasureSpec.AT_MOST);
		 super.onMeasure(widthMeasureSpec, expandSpec);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_comment_btn:
			// Without a listener the tap does nothing, so the button is never swapped for the bar.
			if(onAddListener != null){
				bar.setVisibility(View.VISIBLE);
				addBtn.setVisibility(View.GONE);
				onAddListener.add();
			}
			break;

		default:
			break;
		}
	}
	
	public static interface OnAddListener{
		public void add();
	}
}
