/*
 * Holds postcode, city, address and coordinates; longitude and latitude start at 0.0.
 */
package com.yk.banan.dataclass;

public class PositionParam {
	public String postcode;
	public double longitude, latitude;
	public String city;
	public String address;

}
