package com.yk.banan.response;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.util.List;
import java.util.Map;

/** Reply of actTypes.html: the activity types, each a one-entry map of code to name. */
public class ActListType extends DataClass {
	@Expose
	public ActTypeData data;

	public static class ActTypeData {
		@Expose
		public List<Map<String, String>> dataList;
	}
}
