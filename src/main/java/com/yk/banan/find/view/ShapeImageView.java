/*
 * Passes both constructor arguments to CircleImageView and adds no behaviour of its own.
 */
package com.yk.banan.find.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yk.banan.view.CircleImageView;

/**
 * 发现模块的圆形头像。
 */
public class ShapeImageView extends CircleImageView {

	public ShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
