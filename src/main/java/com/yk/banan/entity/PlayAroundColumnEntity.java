/*
 * Carries one shop type's id, shown name and code, read through getters; being Serializable, a
 * type can be put into a Bundle.
 */
package com.yk.banan.entity;

import java.io.Serializable;

/**
 * A shop type of the nearby screen (client_shop!seller_type_list.do).
 */
public class PlayAroundColumnEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String code;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
