/*
 * Maps JSON with iOS and Android string keys and a nested par object of reply, source and id
 * strings. Keys must match field names exactly, including the capital A in Android.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PushToControllerDataClass extends DataClass {
	@Expose
	public String iOS;
	@Expose
	public String Android;
	@Expose
	public ParInfo par;
	
	public static class ParInfo implements Serializable{
		
		@Expose
		public String replyId;
		@Expose
		public String id;
		@Expose
		public String sourceId;
		@Expose
		public String sourceType;
		@Expose
		public String passiveReplyName;
		@Expose
		public String myissue;
		@Expose
		public String passiveReplyId;
		
	}
}
