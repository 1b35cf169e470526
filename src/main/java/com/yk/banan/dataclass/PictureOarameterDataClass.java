/*
 * Serializable holder of three picture strings and an isFromServer flag that defaults to false.
 */
package com.yk.banan.dataclass;

import java.io.Serializable;

public class PictureOarameterDataClass implements Serializable {

	public String picAddress;
	public String describe;
	public String imageUrl;
	public boolean isFromServer;

}
