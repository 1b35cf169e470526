/*
 * Reads one named array out of a server reply in one of two ways: as a list of beans Gson parses
 * by class, or as two parallel lists of dictionary ids and names. Both read the array with
 * optJSONArray, so a missing key or a non-array value yields nothing instead of an exception.
 */
package com.yk.banan.conversation.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 从接口返回的 JSON 中取列表。
 */
public class JsonUtil {

	/** key 对应数组的每个元素按 clazz 解析；没有该数组时返回空列表 */
	public static <T> List<T> getListObject(Class<T> clazz, JSONObject json, String key) {
		List<T> list = new ArrayList<T>();
		JSONArray array = json.optJSONArray(key);
		if (array != null) {
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				// Each element must be a JSON object, because optJSONObject returns null for any
				// other value. The object is turned back into text and handed to Gson, which fills
				// the bean's fields by name.
				list.add(gson.fromJson(array.optJSONObject(i).toString(), clazz));
			}
		}
		return list;
	}

	/** 字典数组（id、name）：id 依次加入 ids，name 依次加入 names */
	public static void getDictionaryListObject(List<String> ids, List<String> names, JSONObject json, String key) {
		JSONArray array = json.optJSONArray(key);
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// optString gives an empty string for a missing key, so ids and names grow together
			// and index i of one matches index i of the other. Both lists are appended to, not
			// cleared.
			ids.add(item.optString("id"));
			names.add(item.optString("name"));
		}
	}
}
