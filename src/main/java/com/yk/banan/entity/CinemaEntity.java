/*
 * Carries one cinema's name, contact details, rating and position as read-only text; being
 * Serializable, a whole cinema can be put into a Bundle or Intent extra.
 */
package com.yk.banan.entity;

import java.io.Serializable;

/**
 * A cinema (client_cinema!list.do); the rate is a decimal number as text.
 */
public class CinemaEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String address;
	private String tel;
	private String rate;
	/**
	 * Latitude and longitude stay text, like rate, so any caller needing numbers must parse them
	 * and cope with null or malformed values.
	 */
	private String pointLat;
	private String pointLng;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getRate() {
		return rate;
	}

	public String getPointLat() {
		return pointLat;
	}

	public String getPointLng() {
		return pointLng;
	}
}
