package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of doPraise.html / doDespise.html / point/read/addPoint.html; data.point is the points earned. */
public class DoPraiseDataClass extends DataClass {
	@Expose
	public PointInfo data;

	public static class PointInfo {
		@Expose
		public String point;
	}
}
