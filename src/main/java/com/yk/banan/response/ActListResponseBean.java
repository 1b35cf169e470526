package com.yk.banan.response;

import java.util.List;

/** Reply of actList.html: a page of activities. */
public class ActListResponseBean {
	public int code;
	public String message;
	public ActListData data;

	public static class ActListData {
		public List<ActListItem> dataList;
	}
}
