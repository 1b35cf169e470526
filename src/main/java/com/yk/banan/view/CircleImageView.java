/*
 * Clips the normal ImageView drawing to a circle that is rebuilt on every draw from the current
 * size.
 */
package com.yk.banan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成以视图中心为圆心、短边为直径的圆。
 */
public class CircleImageView extends ImageView {
	private final Path mClipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClipPath.reset();
		// A 200 x 120 view gives centre (100, 60) and radius 60.
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		// Restoring drops the clip, so later drawing on the canvas is not clipped.
		canvas.restore();
	}
}
