/*
 * Maps a response whose data holds an isSuccess flag and a point value as text, plus a sessionId.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

public class ReleaseMsgNewDataClass extends DataClass{
	@Expose
	public SaveIntegralInfo data;
	@Expose
	public String sessionId;
	
	public class SaveIntegralInfo{
		@Expose
		public boolean isSuccess;
		@Expose
		public String point;
	}
	

}
