/*
 * Maps a response whose data is a boolean, false when absent, plus a sessionId.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

public class ReleaseMsgDataClass extends DataClass {
	@Expose
	public boolean data;
	@Expose
	public String sessionId;
}
