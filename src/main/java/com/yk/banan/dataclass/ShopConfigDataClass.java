package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** Reply of shopConfig.html: the default shop type and whether adding a shop needs login / is allowed ("1"). */
public class ShopConfigDataClass extends DataClass {
	@Expose
	public ShopConfigInfo data;

	public static class ShopConfigInfo {
		@Expose
		public String defaultId;
		@Expose
		public String isLogin;
		@Expose
		public String allowAdd;
	}
}
