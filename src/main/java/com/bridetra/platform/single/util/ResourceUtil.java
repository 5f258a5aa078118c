/*
 * Resolves resources by name through getIdentifier in the app's own package; an unknown name
 * yields id 0.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

/**
 * 按名字查找本应用的资源 id
 */
public class ResourceUtil {
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static String getString(Context context, String name) {
		// With an unknown name, this throws Resources.NotFoundException because id 0 matches no
		// string.
		return context.getString(getStringId(context, name));
	}
}
