package com.yk.banan.response;

/** Reply of userVisit.html: status 1 hands the device a (new) sessionId and phoneCode. */
public class UserVisitResponseBean {
	public int code;
	public String message;
	public VisitData data;

	public static class VisitData {
		public int status;
		public String sessionId;
		public String phoneCode;
	}
}
