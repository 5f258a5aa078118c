/*
 * Returning true consumes both the down and up events of back; every other key returns false.
 */
package com.unicom.wounipaysms.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽返回键，对话框只能通过其按钮关闭
 */
public class OnBackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
