/*
 * Turns a RequestObject into request data. buildData makes a form body plus the full url, and the
 * build methods make a query-string url. When the object has no url, the base url from Net is
 * used, and the method name is appended after it.
 */
package com.yk.banan.util;

import android.net.Uri;
import android.text.TextUtils;

import com.yk.banan.net.Net;

import java.util.HashMap;

import okhttp3.FormBody;

public class RequestBuilder {

    public static RequestAssembleData buildData(RequestObject requestObject){
        RequestAssembleData assembleData = new RequestAssembleData();
        StringBuffer logSB = new StringBuffer();
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        // A null or empty map yields a null builder, so callers must check formEncodingBuilder
        // before using it.
        if(requestObject.map != null && requestObject.map.size()>0){
            for(String key:requestObject.map.keySet()){
				String value = "";
				// Null values are sent as empty strings, and others go through string
				// concatenation, so Integer 5 becomes "5".
				if(requestObject.map.get(key) == null){
					value = "";
				}else{
					value = "" + requestObject.map.get(key);
				}

				if(TextUtils.isEmpty(value)){
					formEncodingBuilder.add(key,"");
				}else{
					formEncodingBuilder.add(key,value);
				}
            }
        }else{
            formEncodingBuilder = null;
        }
        assembleData.formEncodingBuilder = formEncodingBuilder;
        if(!TextUtils.isEmpty(requestObject.url)){
            assembleData.url = requestObject.url;
        }else{
            assembleData.url = Net.INSTANCE.getURL();
        }
        // Strips one leading slash and writes it back into the caller's object, so "/login" and
        // "login" give the same url.
        if(!TextUtils.isEmpty(requestObject.method) && requestObject.method.startsWith("/")){
            requestObject.method = requestObject.method.substring(1);
        }
        assembleData.url = assembleData.url+requestObject.method;

        return assembleData;
    }
	public static String build(RequestObject requestObject,String url){
        StringBuffer sb = new StringBuffer();
        if(requestObject.map != null){
            // The format value is put into the caller's map, so it stays there for later builds
            // with the same object.
            if(requestObject.format != null)
				requestObject.map.put("format", requestObject.format);
        	for(String key:requestObject.map.keySet()){
        		sb.append("&");
				// Each value is encoded with Uri.encode, and a null value becomes the text "null"
				// through concatenation.
				String value = Uri.encode("" + requestObject.map.get(key));
    			sb.append(key).append("=").append(value);
        	}
        }
		String params = sb.toString();
		// Drops the leading ampersand, so a map {a=1, b=2} gives "a=1&b=2", in HashMap iteration
		// order.
		if(params!=null&&params.startsWith("&")){
			params = params.substring(1);
		}
		// For base url B and method "list" this gives B + "list.html?a=1".
		return url+requestObject.method+".html?"+params;
	}

	public static String build(String url, RequestObject requestObject){
		StringBuffer sb = new StringBuffer();
		if(requestObject.map != null){
			for(String key:requestObject.map.keySet()){
				sb.append("&");
				String value = Uri.encode("" + requestObject.map.get(key));
				sb.append(key).append("=").append(value);
			}
		}
		String params = sb.toString();
		if(params!=null&&params.startsWith("&")){
			params = params.substring(1);
		}
		// Unlike the other build, no method, suffix or "?" is added, so url must already end where
		// the parameters begin.
		return url+params;
	}
	public static String build(RequestObject requestObject){
		return build(requestObject,Net.INSTANCE.getURL());
	}

	/**
	 * 请求对象   
	 */
	public static class RequestObject{
		public String appkey;
		public String url;
		public String method;
		public String format;
        /**
         * Request parameters; values are turned into strings only when a request is built.
         */
        public HashMap<String,Object> map = new HashMap<String,Object>();
    }

	/**
	 * 组装请求数据
	 */
	public static class RequestAssembleData{
	    public String url ;
	    /**
	     * Null when the request had no parameters.
	     */
	    public FormBody.Builder formEncodingBuilder;

	}
}
