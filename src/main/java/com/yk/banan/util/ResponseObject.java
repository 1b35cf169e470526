/*
 * Plain holder for a server reply: code and message fields, raw data text and a list. toString
 * prints every field.
 */
package com.yk.banan.util;

import java.util.ArrayList;

public class ResponseObject {
    public String code = null;
    public  String msg = null;
    public String resultCode;
    public String errorMsg;
    public String data;//数据
   public ArrayList<ResponseData> dataList;//列表数据

    @Override
	public String toString() {
		return "ResponseObject [code=" + code + ", msg=" + msg + ", resultCode=" + resultCode + ", errorMsg="
				+ errorMsg + ", data=" + data + ", dataList=" + dataList + "]";
	}


}
