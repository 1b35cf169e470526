/*
 * Maps a response whose data holds redirectUrl and levelType. name has no @Expose, so a Gson
 * instance that requires the annotation leaves it null.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SceneTypeDataClass extends DataClass {
	@Expose
	public SceneTypeDataInfo data;

	public static class SceneTypeDataInfo implements Serializable {
		@Expose
		public String redirectUrl;
		@Expose
		public String levelType;
		public String name;

	}

}
