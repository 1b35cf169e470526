package com.yk.banan.find.dataclass;

import java.io.Serializable;

/**
 * One picture of a moment and its description, handed to the big-picture viewer.
 */
public class FindListPicDataClass implements Serializable {

	public String picUrl;
	public String descs;
}
