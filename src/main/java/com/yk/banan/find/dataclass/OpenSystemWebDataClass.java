package com.yk.banan.find.dataclass;

/**
 * The JSON argument of the JS bridge's OpenSystemWeb: the page to open in the system browser.
 */
public class OpenSystemWebDataClass {

	private String url;

	public String getUrl() {
		return url;
	}
}
