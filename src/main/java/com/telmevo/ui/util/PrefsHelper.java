/*
 * Wraps one private SharedPreferences file opened by name; each put is applied, so it returns
 * before the write reaches disk.
 */
package com.telmevo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private final SharedPreferences prefs;

	public PrefsHelper(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key) {
		// A missing int reads as 0, so a stored 0 and no value look the same.
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

}
