/*
 * Creates a fresh wrapper per call over the cached ConfigStore. Missing keys read as 0, and
 * non-numeric values throw NumberFormatException.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

/**
 * 联通短信的次数限制等数值设置，由 ConfigStore 读取
 */
public class PrefsUtil {
	private final ConfigStore store;

	private PrefsUtil(Context context) {
		store = ConfigStore.getInstance(context);
	}

	public static PrefsUtil getInstance(Context context) {
		return new PrefsUtil(context);
	}

	public int getInt(String key) {
		return store.getInt(key);
	}
}
