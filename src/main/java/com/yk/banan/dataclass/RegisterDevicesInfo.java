/*
 * Read-only result of code, message, data and sessionId; with no setters, only reflection fills
 * them.
 */
package com.yk.banan.dataclass;

public class RegisterDevicesInfo {
	private int code;
	private String message;
	private boolean data;
	private String sessionId;
	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public boolean isData() {
		return data;
	}
	public String getSessionId() {
		return sessionId;
	}
	

}
