package com.yk.banan.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The news detail's "more" buttons: each slides out of the one below it, and back into it.
 */
public class NewsDetailAnimUtils {
	private static final int DURATION = 300;

	/** Shows the view, sliding it up from the given distance below its place. */
	public static void displayMore(int fromDistance, int height, View view) {
		view.setVisibility(View.VISIBLE);
		Animation animation = new TranslateAnimation(0, 0, fromDistance, 0);
		animation.setDuration(DURATION);
		view.startAnimation(animation);
	}

	/** Slides the view down by the given distance, then hides it. */
	public static void closeMore(int height, int toDistance, final View view) {
		Animation animation = new TranslateAnimation(0, 0, 0, toDistance);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animation);
	}
}
