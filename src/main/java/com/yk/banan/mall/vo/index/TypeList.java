package com.yk.banan.mall.vo.index;

/** A goods category of the mall's home page. */
public class TypeList {
	private String id;
	private String name;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
