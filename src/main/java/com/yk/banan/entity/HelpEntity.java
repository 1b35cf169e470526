/*
 * Mutable bean for one help item: display name, image, load and type strings, an app package name
 * and a start activity name, an int image id and a selection flag; nothing is checked or derived.
 */
package com.yk.banan.entity;

public class HelpEntity {

	private String helpName;
	private String helpImage;
	private String helpLoad;
	private String helpType;
	private String helpAppPackageName;
	private String helpStartActivity;
	private int res;   //用来存放图片的id
	/**
	 * Defaults to false; its accessors are isSelect and setSelect.
	 */
	private boolean isSelect;
	
	public String getHelpName() {
		return helpName;
	}
	public void setHelpName(String helpName) {
		this.helpName = helpName;
	}
	public String getHelpImage() {
		return helpImage;
	}
	public void setHelpImage(String helpImage) {
		this.helpImage = helpImage;
	}
	public String getHelpLoad() {
		return helpLoad;
	}
	public void setHelpLoad(String helpLoad) {
		this.helpLoad = helpLoad;
	}
	public String getHelpType() {
		return helpType;
	}
	public void setHelpType(String helpType) {
		this.helpType = helpType;
	}
	public String getHelpAppPackageName() {
		return helpAppPackageName;
	}
	public void setHelpAppPackageName(String helpAppPackageName) {
		this.helpAppPackageName = helpAppPackageName;
	}
	public String getHelpStartActivity() {
		return helpStartActivity;
	}
	public void setHelpStartActivity(String helpStartActivity) {
		this.helpStartActivity = helpStartActivity;
	}
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
