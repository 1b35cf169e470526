/*
 * Holds a page of items in dataList, which is null until filled.
 */
package com.teltavia.basecomponet.http;

import java.util.List;

/**
 * 列表数据
 */
public class CustomListResponse<T> {
    public List<T> dataList;
}
