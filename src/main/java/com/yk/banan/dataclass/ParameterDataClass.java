/*
 * Wraps SaveContent, a Serializable holder of seven String fields with no JSON or database
 * annotations. Every field starts null.
 */
package com.yk.banan.dataclass;

import java.io.Serializable;

public class ParameterDataClass {

	public static class SaveContent implements Serializable {
		public String content;
		public String shareVideoCover;
		public String contextType;
		public String informationId;
		public String id;
		public String appResListType;
		public String appResListFileUrl;

	}
}
