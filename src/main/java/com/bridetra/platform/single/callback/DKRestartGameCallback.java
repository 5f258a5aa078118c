/*
 * Single callback that the game registers through PlatformManager.setRestartGameCallback.
 */
package com.bridetra.platform.single.callback;

/**
 * 会话失效时由平台调用，游戏应重新启动
 */
public interface DKRestartGameCallback {
	void onRestartGame();
}
