package com.yk.banan.constant;

/**
 * One price filter range of the business list; -1 marks an open bound.
 */
public class PriceRange {
	private final int min;
	private final int max;

	public PriceRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
