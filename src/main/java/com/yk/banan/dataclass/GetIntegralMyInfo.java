package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of point/myInfo.html: the user's level, its icon and the points left. */
public class GetIntegralMyInfo extends DataClass {
	@Expose
	public MyInfo data;

	public static class MyInfo {
		@Expose
		public String level;
		@Expose
		public String iconSmall;
		@Expose
		public String currentPoint;
	}
}
