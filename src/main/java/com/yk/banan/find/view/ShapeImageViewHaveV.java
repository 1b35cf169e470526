/*
 * Round avatar that draws a V badge over its lower right after the normal image. The badge is
 * sized and placed from the view's current width and height on each draw.
 */
package com.yk.banan.find.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.yk.banan.R;
import com.yk.banan.util.GlideUtils;

/**
 * 带“V”标的圆形头像：右下角画一个认证标。
 */
public class ShapeImageViewHaveV extends ShapeImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShapeImageViewHaveV(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setFakeBoldText(true);
	}

	/** Loads the avatar at url; an empty url shows the default head. */
	public void setHeadPic(String url) {
		GlideUtils.loadImage(getContext(), url, this, R.drawable.personal_head_default);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The badge radius is an eighth of the shorter side. cx puts the circle against the right
		// edge of the centred square. Example for 80×80: r=10, cx=40+40−10=70, cy=70.
		float r = Math.min(getWidth(), getHeight()) / 8f;
		float cx = getWidth() / 2f + Math.min(getWidth(), getHeight()) / 2f - r;
		float cy = getHeight() - r;
		// The same Paint draws both the circle and the letter, so its colour is set again before
		// each shape.
		mPaint.setColor(getResources().getColor(R.color.find_v_color));
		canvas.drawCircle(cx, cy, r, mPaint);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(r * 1.4f);
		// Text size is 1.4 r and the baseline sits r/2 below the centre, which puts the centred V
		// roughly in the middle of the circle.
		canvas.drawText("V", cx, cy + r / 2, mPaint);
	}
}
