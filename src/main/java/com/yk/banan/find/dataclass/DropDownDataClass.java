package com.yk.banan.find.dataclass;

/**
 * One entry of a DropDownMenu: the shown name and the type value sent to the server.
 */
public class DropDownDataClass {

	public String name;
	public String type;
}
