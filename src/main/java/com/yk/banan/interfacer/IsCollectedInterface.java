package com.yk.banan.interfacer;

/**
 * Tells the new collected state after a collect/cancel in ShareDialog, the praised state, and a
 * day/night change.
 */
public interface IsCollectedInterface {
	void callBackIsCollected(Boolean isCollected);

	void callBackIsPraised(Boolean isPraised);

	void settinglldaynighmode();
}
