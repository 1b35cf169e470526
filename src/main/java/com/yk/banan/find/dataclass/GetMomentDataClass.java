package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

/**
 * Reply of moments/getMomentsTopicCount.html: data is the number of topics.
 */
public class GetMomentDataClass extends DataClass {

	@Expose
	public String data;
}
