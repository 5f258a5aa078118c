/*
 * Reports whether the active network is connected, using the context stored by DKPlatform.init, so
 * init must run first. No active network counts as unavailable.
 */
package com.bridetra.platform.single.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.single.DKPlatform;

public class NetworkUtil {
	/** 当前是否有可用的网络连接 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) DKPlatform.getInstance()
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
