package com.yk.banan.dataclass;

/** One entry of the life grid: a drawable and its caption. */
public class LifeBean {
	public int image;
	public String content;
}
