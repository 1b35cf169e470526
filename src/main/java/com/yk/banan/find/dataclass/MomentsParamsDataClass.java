/*
 * Two levels: data holds a DataInfo, whose dataList carries the moments. Gson leaves either level
 * null when the reply lacks it.
 */
package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of moments/getMoments.html: one page of moments.
 */
public class MomentsParamsDataClass extends DataClass {

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		@Expose
		public ArrayList<MomentsParamsDataLisInfo> dataList;
	}
}
