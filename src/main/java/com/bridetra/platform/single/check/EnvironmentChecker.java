/*
 * Thin wrapper over NetworkUtil, so it also needs DKPlatform.init to have run first.
 */
package com.bridetra.platform.single.check;

import com.bridetra.platform.single.net.NetworkUtil;

/**
 * 在线支付（支付宝、充值卡）前的环境检查
 */
public class EnvironmentChecker {
	/** 有可用网络时为 true */
	public static boolean isAvailable() {
		return NetworkUtil.isNetworkAvailable();
	}
}
