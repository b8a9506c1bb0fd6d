package com.nd.android.conf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The conference's small settings, kept in the app's shared preferences; a value is read back in
 * the type of its default.
 */
public final class SPUtils {
	private static final String FILE_NAME = "conf_share_data";

	private SPUtils() {
	}

	private static SharedPreferences prefs() {
		return AppFactory.instance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Integer, Long, Boolean and Float keep their type; anything else is stored as its toString(),
	 * and null as a null string.
	 */
	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs().edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply() updates memory at once and writes to disk in the background, so a get right
		// after already sees the value.
		editor.apply();
	}

	/**
	 * The default's type picks the getter, so it must be Integer, Long, Boolean, Float, String or
	 * null.
	 */
	public static Object get(String key, Object defaultValue) {
		SharedPreferences sp = prefs();
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}
}
