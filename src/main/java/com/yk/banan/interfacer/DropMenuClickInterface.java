package com.yk.banan.interfacer;

/**
 * Item chosen in a drop-down menu.
 */
public interface DropMenuClickInterface {
	void dropMenuItemClick(int groupClick, int childClick);
}
