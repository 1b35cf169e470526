/*
 * Maps a response whose data holds four strings: id, informationId, contextUrl and url. A missing
 * data key leaves data null.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SaveContentDataClass extends DataClass {
	@Expose
	public SaveContentDataInfo data;

	public static class SaveContentDataInfo implements Serializable {

		@Expose
		public String id;
		@Expose
		public String informationId;
		@Expose
		public String contextUrl;
		@Expose
		public String url;
	}

}
