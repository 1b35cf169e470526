/*
 * Read-only bean with getters but no setters. The distance and price are kept as text and are not
 * numbers to compute with.
 */
package com.yk.banan.dataclass;

/** A scenic spot / sight in the scenery lists. */
public class SceneryContentVo {
	private String name;
	private String typeName;
	private String imageUrl;
	/**
	 * Holds text, so sorting by distance would need parsing first.
	 */
	private String distanceFormatted;
	private String price;

	public String getName() {
		return name;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDistanceFormatted() {
		return distanceFormatted;
	}

	public String getPrice() {
		return price;
	}
}
