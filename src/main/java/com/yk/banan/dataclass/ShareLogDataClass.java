package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of shareLog.html; data.point is the points earned by the share. */
public class ShareLogDataClass extends DataClass {
	@Expose
	public PointInfo data;

	public static class PointInfo {
		@Expose
		public String point;
	}
}
