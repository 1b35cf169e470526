package com.yk.banan.interfacer;

/**
 * Called when a swipe closes the screen.
 */
public interface OnCloseInterfaceCallBack {
	void onFinishListener();
}
