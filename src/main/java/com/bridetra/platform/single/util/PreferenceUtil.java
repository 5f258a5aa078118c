/*
 * Writes into the same preferences file that ConfigStore reads.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 把设置写到设备上；ConfigStore 读取时优先于随代码发布的值
 */
public class PreferenceUtil {
	private final SharedPreferences prefs;

	private PreferenceUtil(Context context) {
		prefs = context.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceUtil getInstance(Context context) {
		return new PreferenceUtil(context);
	}

	public void put(String key, long value) {
		// The value is stored as a string because ConfigStore reads with getString, which would
		// throw ClassCastException on a long entry.
		prefs.edit().putString(key, String.valueOf(value)).apply();
	}
}
