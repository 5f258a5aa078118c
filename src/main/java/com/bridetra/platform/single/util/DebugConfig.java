package com.bridetra.platform.single.util;

public class DebugConfig {
	/** 为 true 时输出开发日志 */
	public static final boolean DEBUG = false;
}
