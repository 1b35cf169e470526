package com.yk.banan.dataclass;

/** Argument of the page's appCloseWeb call: type "0" closes the page handing callBackFun and par back, "1" closes it with neither. */
public class AppCloseWeb {
	public String type;
	public String callBackFun;
	public String par;
}
