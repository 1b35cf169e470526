/*
 * Mutable bean of seven request values: a column id, three last* strings, rangeType, showType and
 * a recommend flag. Every String starts null and isRecommend starts false until a setter runs.
 * Nothing here validates or combines the values.
 */
package com.yk.banan.dataclass;

public class NewsRequestParams {
	private String columnId;
	private String lastId;
	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getLastId() {
		return lastId;
	}

	public String getRangeType() {
		return rangeType;
	}

	public void setRangeType(String rangeType) {
		this.rangeType = rangeType;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public String getLastSortNo() {
		return lastSortNo;
	}

	public void setLastSortNo(String lastSortNo) {
		this.lastSortNo = lastSortNo;
	}

	public String getLastOnlineTime() {
		return lastOnlineTime;
	}

	public void setLastOnlineTime(String lastOnlineTime) {
		this.lastOnlineTime = lastOnlineTime;
	}
	private String rangeType;
	private String showType;
	private String lastSortNo;
	public boolean isRecommend() {
		return isRecommend;
	}

	/**
	 * Bean accessors name this boolean property recommend, so tools that match setX and isX see
	 * recommend rather than isRecommend.
	 */
	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	private String lastOnlineTime;
	private boolean isRecommend;

}
