/*
 * Dialog key listener that consumes the back and search keys.
 */
package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 支付进度框显示时屏蔽返回键和搜索键，支付进行中不离开支付中心
 */
public class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {

	public ProgressDialogKeyListener(Activity activity) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes both the down and up events of these keys, so the dialog does
		// not cancel on back. Every other key returns false and is handled normally.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
