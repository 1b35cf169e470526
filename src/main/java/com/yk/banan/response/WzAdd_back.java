package com.yk.banan.response;

import java.util.List;

/** Reply of wz/add.html and wz/del.html; data lists what the question form is filled with. */
public class WzAdd_back {
	public int code;
	public List<Object> data;
}
