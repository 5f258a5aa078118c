/*
 * Reports the busy state of HttpRequester's shared instance.
 */
package com.bridetra.platform.single.util;

import com.bridetra.platform.single.net.HttpRequester;

public class NetworkUtil {
	/** 还有请求在发送、等待应答时为 true */
	public static boolean isBusy() {
		return HttpRequester.getInstance().isBusy();
	}
}
