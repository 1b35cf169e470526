package com.yk.banan.dataclass;

/** Reply of the ad position query: the ad to show. */
public class AdverBack extends DataClass {
	public AdverDataClass data;
}
