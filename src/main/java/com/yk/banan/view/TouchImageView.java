/*
 * Drives the picture through one Matrix using the MATRIX scale type. fit() resets it to the whole
 * picture, centred, at scale 1. zoom() scales about a focus point, and drags translate the
 * picture. mScale records the zoom relative to the fit and decides whether a drag moves the
 * picture and whether the parent may intercept touches.
 */
package com.yk.banan.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A zoomable picture: fitted to the view, pinched between 1x and 4x, dragged while zoomed, and
 * a double tap toggles 2x and the fit.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix mMatrix = new Matrix();
	/**
	 * Zoom relative to the fitted picture, kept between 1 and MAX_SCALE; at 1 the matrix is
	 * exactly the fit.
	 */
	private float mScale = 1f;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (mScale > 1f) {
					mMatrix.postTranslate(-dx, -dy);
					setImageMatrix(mMatrix);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mScale > 1f) {
					fit();
				} else {
					zoom(2f, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	private void zoom(float factor, float x, float y) {
		// Clamps the product, then posts only the ratio to the old scale. Example: at 3x, a pinch
		// factor of 2 asks for 6, is clamped to 4, and posts 4/3.
		float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
		mMatrix.postScale(scale / mScale, scale / mScale, x, y);
		mScale = scale;
		// Getting back to 1 refits, which also drops any pan left over from zooming.
		if (mScale == 1f) {
			fit();
		} else {
			setImageMatrix(mMatrix);
		}
	}

	/** The whole picture, centred in the view. */
	private void fit() {
		Drawable drawable = getDrawable();
		mScale = 1f;
		mMatrix.reset();
		// With no picture, or before layout, there is nothing to fit, so the matrix stays the
		// identity.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
			float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
					(float) getHeight() / drawable.getIntrinsicHeight());
			mMatrix.postScale(fit, fit);
			mMatrix.postTranslate((getWidth() - fit * drawable.getIntrinsicWidth()) / 2,
					(getHeight() - fit * drawable.getIntrinsicHeight()) / 2);
		}
		setImageMatrix(mMatrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (mMatrix != null) { // null while ImageView's constructor sets the layout's picture
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// While zoomed, the parent may not intercept, so drags pan the picture; at the fit the
		// parent can take swipes again.
		getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
		return true;
	}
}
