/*
 * Only the reply's data object is kept; getData returns it.
 */
package com.yk.banan.mall.vo.index;

/** Reply of point/shop/index.html. */
public class ResponseIndex {
	private MallIndexInfo data;

	public MallIndexInfo getData() {
		return data;
	}
}
