package com.yk.banan.interfacer;

/**
 * Tells the new collected state after a collect/cancel in ShareDialog.
 */
public interface IsCollectedInterface {
	void callBackIsCollected(Boolean isCollected);
}
