/*
 * Wraps one private SharedPreferences file named custombus. loadData returns "" for any key never
 * saved, and both save methods write with commit, which blocks until the value is stored.
 */
package com.belmedor.custombus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:本地保存的设置
 */
public class CollectRms {
	private SharedPreferences preferences;

	public CollectRms(Context context) {
		preferences = context.getSharedPreferences("custombus",
				Context.MODE_PRIVATE);
	}

	public String loadData(String key) {
		return preferences.getString(key, "");
	}

	public void saveData(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void saveConfigData(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
