/*
 * Base activity that remembers a requested hidden state and applies it again once creation
 * completes.
 */
package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * 平台各界面的基类
 */
public class DKBaseActivity extends Activity {
	private boolean hidden;

	/** Android 在 onCreate 之后会重置窗口的可见性，所以 onCreate 中要求的隐藏在创建完成后再设置一次 */
	@Override
	public void setVisible(boolean visible) {
		// Records the last request so onPostCreate knows whether to hide again.
		hidden = !visible;
		super.setVisible(visible);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (hidden) {
			super.setVisible(false);
		}
	}
}
