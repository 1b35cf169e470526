/*
 * Declares the contract for supplying an item count, a view per position and an item per position.
 */
package com.yk.banan.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class GalleryAdapter {

	public abstract int getCount();

	public abstract View getView(ViewGroup parent, int position);

	public abstract Object getItem(int position);
}
