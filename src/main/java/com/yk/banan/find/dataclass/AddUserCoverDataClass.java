package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

/**
 * Reply of moments/addUserCover.html: data is the URL of the new cover.
 */
public class AddUserCoverDataClass extends DataClass {

	@Expose
	public String data;
}
