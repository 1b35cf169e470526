/*
 * Stores and reads single values in one private SharedPreferences file. The typed put or get is
 * picked from the runtime type of the value passed in, and getData uses its third argument both as
 * that type hint and as the default.
 */
package com.yk.banan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferencesmyy {

	public static final String SP_NAME = "save_shared_data";

	/**
	 * Returns false for a null context and for any type other than String, Long, Boolean, Float or
	 * Integer, since nothing is written then. commit writes synchronously and reports success.
	 */
	public static boolean setData(Context context, String key, Object paramObject) {
		if(context==null)
			return false;
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		boolean commit = false;

		if(paramObject instanceof String){
			commit = sp.edit().putString(key, (String)paramObject).commit();
		}
		else if(paramObject instanceof Long){
			commit = sp.edit().putLong(key, (Long)paramObject).commit();
		}
		else if(paramObject instanceof Boolean){
			commit = sp.edit().putBoolean(key, (Boolean)paramObject).commit();
		}
		else if(paramObject instanceof Float){
			commit = sp.edit().putFloat(key, (Float)paramObject).commit();
		}
		else if(paramObject instanceof Integer){
			commit = sp.edit().putInt(key, (Integer)paramObject).commit();
		}
		return commit;
	}

	public static Object getData(Context context, String key, Object paramObject) {
		if(context==null)
			return null;
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		Object obj=null;
		// The default's class decides which getter runs, so pass 0L rather than 0 to read a long;
		// a null default returns null.
		if(paramObject instanceof String)
			obj= sp.getString(key, (String)paramObject);
		else if(paramObject instanceof Long)
			obj= sp.getLong(key, (Long)paramObject);
		else if(paramObject instanceof Boolean)
			obj= sp.getBoolean(key, (Boolean)paramObject);
		else if(paramObject instanceof Float)
			obj= sp.getFloat(key, (Float)paramObject);
		else if(paramObject instanceof Integer)
			obj= sp.getInt(key, (Integer)paramObject);

		return obj;
	}

}
