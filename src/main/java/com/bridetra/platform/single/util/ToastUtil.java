/*
 * Maps a duration in milliseconds onto Android's two toast lengths; exactly 2000 gives the short
 * one.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/** duration 为毫秒，超过 2 秒用长提示 */
	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
