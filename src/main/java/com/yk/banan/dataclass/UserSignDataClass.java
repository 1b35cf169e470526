package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of point/doSign.html: the points of this sign-in and of the run of consecutive days. */
public class UserSignDataClass extends DataClass {
	@Expose
	public SignInfo data;

	public static class SignInfo {
		@Expose
		public String signContinuousDays;
		@Expose
		public String signContinuousPoint;
		@Expose
		public String signPoint;
	}
}
