package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of comments.html for a moment: one page of its comments.
 */
public class MoreMomentsCommentsDataClass extends DataClass {

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		@Expose
		public ArrayList<CommentsDatasInfo> dataList;
	}
}
