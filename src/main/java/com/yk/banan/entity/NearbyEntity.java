/*
 * Carries one shop's listing and detail fields as text, read only through getters; being
 * Serializable, a whole shop can be put into a Bundle or Intent extra.
 */
package com.yk.banan.entity;

import java.io.Serializable;

/**
 * A shop of the nearby screens (client_shop!*.do); coordinates are decimal numbers as text,
 * prize "-1" means no price.
 */
public class NearbyEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String logoImage;
	private String prize;
	private String phone;
	private String address;
	private String introduction;
	/**
	 * Latitude, longitude and rate must be parsed by callers before any numeric use; a null or
	 * malformed string makes that parsing fail.
	 */
	private String pointLat;
	private String pointLng;
	private String rate;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogoImage() {
		return logoImage;
	}

	public String getPrize() {
		return prize;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getPointLat() {
		return pointLat;
	}

	public String getPointLng() {
		return pointLng;
	}

	public String getRate() {
		return rate;
	}
}
