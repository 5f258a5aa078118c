/*
 * Holds a start timestamp in epoch milliseconds, which is zero after reset.
 */
package com.bridetra.platform.single.timer;

/**
 * 支付计时：start 记下开始时间，reset 清零
 */
public class PayTimer {
	private long startTime;

	public void reset() {
		startTime = 0;
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}
}
