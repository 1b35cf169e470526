/*
 * Mutable bean of four request values (columnId, lastId, lastSortNo and lastOnlineTime), all null
 * until set. It matches NewsRequestParams without rangeType, showType and the recommend flag.
 */
package com.yk.banan.dataclass;

public class PhotoListParams {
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
	
	private String lastSortNo;
	private String lastOnlineTime;
}
