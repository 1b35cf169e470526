package com.yk.banan.response;

/** A drop-down choice: the name shown and the code sent. */
public class NameCode {
	public String name;
	public String code;

	public NameCode() {
	}

	public NameCode(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
}
