package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

/**
 * Reply of moments/selectUserCover.html: data is the user's cover picture URL.
 */
public class SelectUserCoverDataClass extends DataClass {

	@Expose
	public String data;
}
