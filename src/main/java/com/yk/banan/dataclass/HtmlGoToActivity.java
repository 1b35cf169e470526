/*
 * A plain bean with private fields and accessors: the screen name for each platform and a nested
 * ParEntity holding a wenzhengId and a title.
 */
package com.yk.banan.dataclass;

/** The page's request to open a screen: the screen names per platform and its parameters. */
public class HtmlGoToActivity {
	/**
	 * iOS has only a setter, so the iOS screen name can be written but not read through this
	 * class.
	 */
	private String iOS;
	private String Android;
	private ParEntity par;

	public void setIOS(String iOS) {
		this.iOS = iOS;
	}

	public String getAndroid() {
		return Android;
	}

	public void setAndroid(String android) {
		Android = android;
	}

	public ParEntity getPar() {
		return par;
	}

	public void setPar(ParEntity par) {
		this.par = par;
	}

	/**
	 * ParEntity carries the parameters for the screen that is opened.
	 */
	public static class ParEntity {
		private String wenzhengId;
		private String title;

		public String getWenzhengId() {
			return wenzhengId;
		}

		public void setWenzhengId(String wenzhengId) {
			this.wenzhengId = wenzhengId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
