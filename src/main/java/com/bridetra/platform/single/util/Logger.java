/*
 * Wraps android.util.Log with a fixed tag. Both factories create a new instance on each call, and
 * info and debug map to Log.i and Log.d.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

/**
 * 以类名为标签的日志
 */
public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public static Logger getInstance(String tag) {
		return new Logger(tag);
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}

	public void debug(String msg) {
		Log.d(tag, msg);
	}
}
