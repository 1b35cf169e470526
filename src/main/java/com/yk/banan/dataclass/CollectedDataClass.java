package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of collect.html / commentReport.html; data is the item's new collected state. */
public class CollectedDataClass extends DataClass {
	@Expose
	public boolean data;
}
