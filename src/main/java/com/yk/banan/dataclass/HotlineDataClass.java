package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

/** Reply of hotline.html: the hotlines of one type. */
public class HotlineDataClass extends DataClass {
	@Expose
	public HotlineDataInfo data;

	public static class HotlineDataInfo {
		@Expose
		public List<HotlineInfo> dataList;
	}

	public static class HotlineInfo {
		@Expose
		public String name;
		@Expose
		public String phone;
	}
}
