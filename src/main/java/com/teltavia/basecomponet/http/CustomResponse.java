package com.teltavia.basecomponet.http;

/**
 * 接口返回的外层：code 为 0 表示成功，msg 为提示，data 为数据
 */
public class CustomResponse<T> {
    public int code;
    public String msg;
    public T data;
}
