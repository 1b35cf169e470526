/*
 * Carries one film's details for the film and cinema screens, all held as text and read only
 * through getters; being Serializable, a whole film can be put into a Bundle or Intent extra.
 */
package com.yk.banan.entity;

import java.io.Serializable;

/**
 * A film (client_movie!*.do, client_cinema!movie_list.do).
 */
public class MovieEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String image;
	private String rate;
	private String actor;
	private String director;
	private String introduce;
	/**
	 * Length, rating and release time are all kept as text, so callers format or parse them
	 * themselves.
	 */
	private String length;
	private String onlineTime;
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getRate() {
		return rate;
	}

	public String getActor() {
		return actor;
	}

	public String getDirector() {
		return director;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getLength() {
		return length;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public String getType() {
		return type;
	}
}
