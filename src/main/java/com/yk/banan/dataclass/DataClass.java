package com.yk.banan.dataclass;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the server beans: the envelope's code and msg, and the parsing of a reply into the
 * bean's own (@Expose) fields.
 */
public class DataClass implements Serializable {

	@Expose
	public String code;
	@Expose
	public String msg;

	/**
	 * Fills this bean from the JSON reply. A reply that does not parse leaves the fields as they were.
	 */
	public void getDataClassFromStr(String str) {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		try {
			Object parsed = gson.fromJson(str, getClass());
			if (parsed == null) {
				return;
			}
			for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (!Modifier.isStatic(f.getModifiers())) {
						f.setAccessible(true);
						f.set(this, f.get(parsed));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
