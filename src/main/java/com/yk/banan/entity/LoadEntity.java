/*
 * Single-field bean holding one image URL string, the item type of LoadDirEntity.
 */
package com.yk.banan.entity;

public class LoadEntity {
	private String propagateImageUrl;

	public String getPropagateImageUrl() {
		return propagateImageUrl;
	}

	public void setPropagateImageUrl(String propagateImageUrl) {
		this.propagateImageUrl = propagateImageUrl;
	}
	
}
