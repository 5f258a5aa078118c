/*
 * Touch listener that tints a button's background while it is pressed and clears the tint when the
 * touch ends.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.unicom.wounipaysms.dialog.ConfirmPayDialog;

/**
 * 按下时加深按钮背景，抬起或移出时恢复；两个按钮的按下效果相同
 */
public class ConfirmPayTouchListener implements View.OnTouchListener {

	public ConfirmPayTouchListener(ConfirmPayDialog dialog, int which) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drawable background = v.getBackground();
		if (background != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// MULTIPLY with gray darkens the drawable's colors until up or cancel clears the
				// filter.
				background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				background.clearColorFilter();
			}
		}
		// Returning false leaves the event unconsumed, so the view's own press handling and click
		// listener still run.
		return false;
	}
}
