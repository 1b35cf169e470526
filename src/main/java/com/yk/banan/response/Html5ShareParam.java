package com.yk.banan.response;

/** Argument of the page's share call; icon may list several images, comma-joined. */
public class Html5ShareParam {
	public String title;
	public String content;
	public String url;
	public String shareUrl;
	public String icon;
	/** Names of the page's JS callbacks for a failed / successful share. */
	public String error;
	public String success;
}
