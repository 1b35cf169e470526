package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One user who praised a moment (also used for the topic chips: id and nickName).
 */
public class PraisesAndCommentDatasInfo implements Serializable {

	@Expose
	public String id;
	@Expose
	public String userId;
	@Expose
	public String nickName;
	@Expose
	public String sourceUserImage;
}
