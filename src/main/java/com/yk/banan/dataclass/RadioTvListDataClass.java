package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/** A TV / radio channel; focus marks the one playing. */
public class RadioTvListDataClass {
	@Expose
	private String name;
	@Expose
	private String url;
	private boolean focus;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public boolean isFocus() {
		return focus;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}
}
