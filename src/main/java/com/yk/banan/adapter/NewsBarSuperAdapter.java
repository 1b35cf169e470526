/*
 * Contract for tab-bar adapters: fixed and subscribed tab counts, per-tab views, an end view, and
 * selection by overall tab position.
 */
package com.yk.banan.adapter;

import android.view.View;

public abstract class NewsBarSuperAdapter {
	public abstract int getFixCount();
	
	public abstract int getSubscribeCount();
	
	public abstract Object getItem(int position);
	
	public abstract void setSelectItem(int position);
	
	public abstract View getEndView();
	
	public abstract View getFixView(int position);
	
	public abstract View getSubscribeView(int position);
	
}
