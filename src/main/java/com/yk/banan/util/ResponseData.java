/*
 * Empty element type for ResponseObject.dataList.
 */
package com.yk.banan.util;

public class ResponseData {
}
