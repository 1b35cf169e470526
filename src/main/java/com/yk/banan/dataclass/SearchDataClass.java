/*
 * Maps search results as a list of NewListItemDataClass.NewListInfo, so each result has the same
 * fields as a news item and shares its tb_newlist row type.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SearchDataClass extends DataClass {
	@Expose
	public SearchDataInfo data;
	@Expose
	public String sessionId;
	
	public static class SearchDataInfo implements Serializable{

		private static final long serialVersionUID = 1L;
		@Expose
		public List<NewListItemDataClass.NewListInfo> dataList;
	}

}
