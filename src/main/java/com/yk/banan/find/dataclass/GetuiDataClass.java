package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;

/**
 * Reply of getui.html: the logged-in user's id, nickname and avatar.
 */
public class GetuiDataClass extends DataClass {

	@Expose
	public UiInfo data;

	public static class UiInfo implements Serializable {
		@Expose
		public String id;
		@Expose
		public String nickName;
		@Expose
		public String avatar;
	}
}
