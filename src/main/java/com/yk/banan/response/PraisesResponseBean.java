package com.yk.banan.response;

import java.util.List;

/** Reply of praises.html: a page of the praises the user received. */
public class PraisesResponseBean {
	public int code;
	public String message;
	public PraisesData data;

	public static class PraisesData {
		public List<PraisesItem> dataList;
	}
}
