package com.yk.banan.entity;

import java.io.Serializable;

/**
 * The envelope of every answer of the older server: status ("0" done with content, "1" no
 * content, anything else a failure), msg, and count, the number of pages of a list. Each
 * *DirEntity adds its content list.
 */
public class AnalyJsonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private int count;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** True for a missing answer or one without content (status other than "0"). */
	public static boolean isEmpty(AnalyJsonEntity entity) {
		return entity == null || !"0".equals(entity.getStatus());
	}
}
