package com.yk.banan.constant;

/**
 * A sort direction, sent to the server by its value.
 */
public enum Order {
	DESC("desc"), ASC("asc");

	private final String value;

	Order(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
