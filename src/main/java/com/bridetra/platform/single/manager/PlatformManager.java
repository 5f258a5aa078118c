/*
 * Singleton that holds the restart callback. awardInfo is a public static field outside the
 * singleton that any code can read or write, and nothing in this class calls the callback.
 */
package com.bridetra.platform.single.manager;

import com.bridetra.platform.single.callback.DKRestartGameCallback;

/**
 * 平台状态：登录时下发的奖励信息，以及游戏设置的重启回调
 */
public class PlatformManager {
	public static String awardInfo;
	private static PlatformManager instance;
	private DKRestartGameCallback restartGameCallback;

	public static synchronized PlatformManager getInstance() {
		if (instance == null) {
			instance = new PlatformManager();
		}
		return instance;
	}

	public DKRestartGameCallback getRestartGameCallback() {
		return restartGameCallback;
	}

	public void setRestartGameCallback(DKRestartGameCallback callback) {
		restartGameCallback = callback;
	}
}
