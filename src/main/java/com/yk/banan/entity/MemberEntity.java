package com.yk.banan.entity;

import java.io.Serializable;

/**
 * A member (user) of the older server: content[] of client_member!*.do, and the author of
 * posts, replies and shares.
 */
public class MemberEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String username;
	private String password;
	private String headImg;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHeadImg() {
		return headImg;
	}
}
