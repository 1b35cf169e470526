/*
 * Maps a two-level category response. data is a list of DataInfo categories, and each category
 * holds a children list of ChildenDataInfo items that repeat the parent's categoryId, countyId and
 * topId.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class OfficeHallItemDataClass extends DataClass{
	@Expose
	public ArrayList<DataInfo> data;
	
	public boolean isAdd;
	
	public static class DataInfo implements Serializable{
		@Expose
		public String categoryMaxIconUrl;
		@Expose
		public String categoryName;
		@Expose
		public String topId;
		@Expose
		public String countyId;
		@Expose
		public ArrayList<ChildenDataInfo> children;
		@Expose
		public String categoryMinIconUrl;
		@Expose
		public String categoryId;
	}
	public static class ChildenDataInfo implements Serializable{
		@Expose
		public  String itemName;
		@Expose
		public  String countyId;
		@Expose
	    public  String categoryId;
		@Expose
	    public  String itemId;
		@Expose
	    public  String itemMinIconUrl;
		@Expose
	    public  String itemMaxIconUrl;
		@Expose
	    public  String topId;
		@Expose
	    public  String linkUrl;
		@Expose
	    public  String code;
		@Expose
	    public String type;
		@Expose
		public String inspurAppKey;
		@Expose
		public String inspurAppSecret;
	}

}
