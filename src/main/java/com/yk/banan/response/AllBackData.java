package com.yk.banan.response;

/** Plain reply of the profile edits: code 0 is success, message says why not. */
public class AllBackData {
	public int code;
	public String message;
}
