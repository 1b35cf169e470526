package com.yk.banan.interfacer;

/**
 * Called after a successful daily sign-in.
 */
public interface IntegralInterface {
	void onSingSuccess();
}
