package com.yk.banan.entity;

/**
 * The answer of client_member!find_password.do: status "success" and a message.
 */
public class ResultEntity {
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
