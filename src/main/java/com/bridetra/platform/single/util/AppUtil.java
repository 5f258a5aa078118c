/*
 * Reads the app key through ConfigStore; an unset key gives an empty string.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

public class AppUtil {
	/** 应用的 key（设置 dk_app_key），通道额度按它区分 */
	public static String getAppKey(Context context) {
		return ConfigStore.getInstance(context).getString("dk_app_key");
	}
}
