package com.yk.banan.interfacer;

import com.yk.banan.dataclass.AuthenticatedDataClass;

/**
 * Result of the real-name authentication status query.
 */
public interface AuthentiCallBack {
	void authentiCallback(AuthenticatedDataClass adc);
}
