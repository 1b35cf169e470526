package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of wz/score.html; data.point is the points earned by the rating. */
public class WzSaveIntegralDataClass extends DataClass {
	@Expose
	public PointInfo data;

	public static class PointInfo {
		@Expose
		public String point;
	}
}
