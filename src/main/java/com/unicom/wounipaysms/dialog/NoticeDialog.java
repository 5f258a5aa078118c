/*
 * Builds its whole layout in code: a centered vertical column holding the message and one OK
 * button, both with nine-patch backgrounds loaded through DrawableLoader.
 */
package com.unicom.wounipaysms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wounipaysms.beans.NoticeDialogBean;

import unnamed.DrawableLoader;

/**
 * 支付结果提示对话框，确定按钮交给传入的监听
 */
public class NoticeDialog extends Dialog {

	public NoticeDialog(Context context, NoticeDialogBean bean,
			View.OnClickListener listener) {
		super(context, android.R.style.Theme_Dialog);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				DrawableLoader.getNinePatchDrawable(context, "drawable/message_box_bg.9.png"));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Padding values are raw pixels, unlike the sp text size below.
		layout.setPadding(20, 20, 20, 20);

		TextView messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(0, 10, 0, 20);
		// A null subject prints as "null" in either message.
		messageView.setText(bean.isSuccess() ? "您已成功订购" + bean.getSubject()
				: "订购" + bean.getSubject() + "失败");

		Button okButton = new Button(context);
		okButton.setText("确  定");
		okButton.setTextColor(Color.WHITE);
		okButton.setBackgroundDrawable(
				DrawableLoader.getNinePatchDrawable(context, "drawable/message_btn_bg.9.png"));
		// The button does not dismiss the dialog itself; closing is left to the passed listener.
		okButton.setOnClickListener(listener);

		layout.addView(messageView);
		layout.addView(okButton);
		setContentView(layout);
	}
}
