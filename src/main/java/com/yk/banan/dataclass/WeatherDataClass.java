package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * Reply of weather.html. The caller compares code with 0, so code is a number here; it is not
 * read from the reply (DataClass.code is), and a reply reaches the caller only with code "0".
 */
public class WeatherDataClass extends DataClass {
	public int code;
	@Expose
	public String message;
	@Expose
	public WeatherInfo data;

	public static class WeatherInfo {
		@Expose
		public String conditionIconUrl;
	}
}
