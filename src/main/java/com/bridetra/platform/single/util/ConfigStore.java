/*
 * Built lazily for each application context. The constructor loads the bundled properties once,
 * and each read asks the device preferences first, with the bundled value as the default.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取设置：先取设备上写入的值（PreferenceUtil），没有时取随代码发布的 assets/dk_settings.properties；
 * 都没有时为空串，数值为 0
 */
public class ConfigStore {
	/**
	 * Shared with PreferenceUtil so its writes land in the preferences read here.
	 */
	static final String PREFS_NAME = "dk_settings";
	private static ConfigStore instance;
	private final Context context;
	private final SharedPreferences prefs;
	private final Properties shipped = new Properties();

	private ConfigStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		try {
			InputStream in = context.getAssets().open("dk_settings.properties");
			try {
				shipped.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing asset makes construction fail instead of yielding empty settings.
			throw new IllegalStateException("dk_settings.properties is missing", e);
		}
	}

	public static synchronized ConfigStore getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the cached instance.
		if (instance == null || instance.context != app) {
			instance = new ConfigStore(app);
		}
		return instance;
	}

	public String getString(String key) {
		return prefs.getString(key, shipped.getProperty(key, ""));
	}

	public int getInt(String key) {
		// This is a narrowing cast, so values beyond int range wrap; for example, 4294967297
		// becomes 1.
		return (int) getLong(key);
	}

	public long getLong(String key) {
		String value = getString(key).trim();
		// Non-numeric text throws NumberFormatException.
		return value.length() == 0 ? 0 : Long.parseLong(value);
	}
}
