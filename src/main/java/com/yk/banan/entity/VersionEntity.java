/*
 * Holds an Android download URL and a version number, both as strings, so any version comparison
 * has to parse androidVersionNum itself.
 */
package com.yk.banan.entity;

public class VersionEntity {
	private String androidUrl;
	private String androidVersionNum;
	public String getAndroidUrl() {
		return androidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	public String getAndroidVersionNum() {
		return androidVersionNum;
	}
	public void setAndroidVersionNum(String androidVersionNum) {
		this.androidVersionNum = androidVersionNum;
	}
	
}
