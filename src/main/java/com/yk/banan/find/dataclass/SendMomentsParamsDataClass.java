package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;

/**
 * Reply of moments/sendMomentsInfo.html: the points the new moment earned.
 */
public class SendMomentsParamsDataClass extends DataClass {

	@Expose
	public SendInfo data;

	public static class SendInfo implements Serializable {
		@Expose
		public String point;
	}
}
