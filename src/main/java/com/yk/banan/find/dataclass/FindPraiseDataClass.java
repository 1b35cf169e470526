package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;

/**
 * Reply of doPraise.html: whether the praise was stored and the points it earned.
 */
public class FindPraiseDataClass extends DataClass {

	@Expose
	public PraiseInfo data;

	public static class PraiseInfo implements Serializable {
		@Expose
		public boolean isSuccess;
		@Expose
		public String point;
	}
}
