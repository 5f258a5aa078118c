/*
 * There is one instance per button, told apart by which.
 */
package unnamed;

import android.view.View;

import com.unicom.wounipaysms.dialog.ConfirmPayDialog;

/**
 * 确认框按钮：0 确定，1 取消；关闭对话框后交给对话框的监听
 */
public class ConfirmPayClickListener implements View.OnClickListener {
	private final ConfirmPayDialog dialog;
	private final int which;

	public ConfirmPayClickListener(ConfirmPayDialog dialog, int which) {
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback, and even when no listener is set, so
		// listener code runs after the dialog has closed.
		dialog.dismiss();
		if (dialog.listener == null) {
			return;
		}
		// Any value other than 0 counts as cancel.
		if (which == 0) {
			dialog.listener.onPositiveButtonPressed(dialog);
		} else {
			dialog.listener.onNegativeButtonPressed(dialog);
		}
	}
}
