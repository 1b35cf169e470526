package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of point/isSign.html; data tells whether the user has signed in today. */
public class UserIsSignDataClass extends DataClass {
	@Expose
	public boolean data;
}
