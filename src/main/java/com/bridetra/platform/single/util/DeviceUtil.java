/*
 * Thin TelephonyManager and PackageManager lookups. The no-argument getDeviceId uses the
 * platform's application context.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bridetra.platform.single.DKPlatform;

/**
 * 设备信息；读不到时为空串
 */
public class DeviceUtil {
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceId() {
		return getDeviceId(DKPlatform.getInstance().getApplicationContext());
	}

	public static String getDeviceId(Context context) {
		String id = telephony(context).getDeviceId();
		return id == null ? "" : id;
	}

	public static String getImsi(Context context) {
		String imsi = telephony(context).getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	public static String getAppName(Context context) {
		// loadLabel falls back to the package name when the app has no label.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
