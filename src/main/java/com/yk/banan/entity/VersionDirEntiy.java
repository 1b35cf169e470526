/*
 * Holds a VersionEntity list in content on an AnalyJsonEntity base, with a plain getter and
 * setter.
 */
package com.yk.banan.entity;

import java.util.List;

/**
 *  根据配置文件的版本号 获取apk版本号
 */
public class VersionDirEntiy extends AnalyJsonEntity {

	private static final long serialVersionUID = -3632315463199615397L;

		private List<VersionEntity> content;

		public List<VersionEntity> getContent() {
			return content;
		}

		public void setContent(List<VersionEntity> content) {
			this.content = content;
		}
	    
	  
}
