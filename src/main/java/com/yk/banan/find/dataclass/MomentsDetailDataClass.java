/*
 * data reuses the feed's item type, so a detail reply fills the same fields as a list row.
 */
package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

/**
 * Reply of moments/getMomentsDetail.html: one moment.
 */
public class MomentsDetailDataClass extends DataClass {

	@Expose
	public MomentsParamsDataLisInfo data;
}
