package com.yk.banan.entity;

/**
 * One showing of a film in a cinema (client_cinema!movie_show_list.do).
 */
public class MovieShowEntity {
	private String time;
	private String version;
	private String place;
	private String price;

	public String getTime() {
		return time;
	}

	public String getVersion() {
		return version;
	}

	public String getPlace() {
		return place;
	}

	public String getPrice() {
		return price;
	}
}
