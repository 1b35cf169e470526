/*
 * Same shape as ReleaseMsgDataClass: a boolean data, false when absent, and a sessionId.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

public class RremoveFavoritesDataClass extends DataClass {
	@Expose
	public boolean data;
	@Expose
	public String sessionId;
}
