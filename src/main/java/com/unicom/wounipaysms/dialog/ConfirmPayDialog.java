/*
 * Builds a payment confirmation dialog entirely in code, with no layout resource: a title, a
 * divider image, an HTML message and confirm and cancel buttons. initDes picks the title and
 * message from the request bean's pay index and its price in fen, which it converts to yuan. It
 * has to run before any views are built, because they read those two fields. The confirm button
 * passes index 0 and the cancel button index 1 to the shared click and touch listener classes.
 * ConfirmPayDialogListener declares the positive and negative callbacks.
 */
package com.unicom.wounipaysms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wounipaysms.beans.RequestParameterBy3rdBean;

import unnamed.ConfirmPayClickListener;
import unnamed.ConfirmPayTouchListener;
import unnamed.DrawableLoader;

public class ConfirmPayDialog extends Dialog {
	public Context mContext;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	public ConfirmPayDialogListener listener;
	private TextView mTextView;
	private String title;
	private String message;
	private RequestParameterBy3rdBean mRequestParameterBy3rdBean;

	public ConfirmPayDialog(Context context,
			RequestParameterBy3rdBean requestData) {
		super(context, android.R.style.Theme_Dialog);
		mRequestParameterBy3rdBean = requestData;
		mContext = context;
		// init runs inside the constructor, so the bean must be non-null and its consumePrice must
		// parse as a number, or construction throws.
		init();
	}

	public ConfirmPayDialog(Context context,
			RequestParameterBy3rdBean requestData,
			ConfirmPayDialogListener listener) {
		super(context, android.R.style.Theme_Dialog);
		mRequestParameterBy3rdBean = requestData;
		mContext = context;
		this.listener = listener;
		init();
	}

	private void init() {
		// Runs first because titleView and mTextView below read the title and message it sets.
		initDes();
		// Android requires window features to be requested before setContentView, which is called
		// at the end of init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams wl = this.getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(wl);
		this.getWindow().setBackgroundDrawable(
				DrawableLoader.getNinePatchDrawable(mContext, "drawable/message_box_bg.9.png"));
		// Unlike the WoUniPay dialogs, this one is dismissed by a tap outside it.
		setCanceledOnTouchOutside(true);
		// The width is 80% of the screen width in pixels; for example, a 1080 px wide screen gives
		// 864.
		LinearLayout.LayoutParams width80 = new LinearLayout.LayoutParams(
				(int) (dm.widthPixels * 0.8f),
				WindowManager.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		LinearLayout contentLayout = new LinearLayout(mContext);
		// This padding and the other numeric paddings and margins here are raw pixels, not dp.
		int padding = 20;
		contentLayout.setLayoutParams(width80);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(padding, padding, padding, padding);

		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setPadding(0, 0, 0, 5);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView titleView = new TextView(mContext);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(Color.DKGRAY);
		titleLayout.addView(titleView);

		mTextView = new TextView(mContext);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Line spacing is 1.35 px of added space plus a 1.2 multiplier.
		mTextView.setLineSpacing(1.35f, 1.2f);
		mTextView.setTextColor(Color.DKGRAY);
		mTextView.setPadding(0, 10, 0, 5);
		// Html.fromHtml turns the <br> and font tags built in initDes into line breaks and grey
		// text; message stays null for any pay index outside 0 to 3.
		mTextView.setText(Html.fromHtml(message));

		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(matchParent);
		Drawable drawable = DrawableLoader.getDrawable(mContext,
				"drawable/message_line_bg.png", "message_line_bg.png");
		imageView.setBackgroundDrawable(drawable);

		LinearLayout buttonLayout = new LinearLayout(mContext);
		buttonLayout.setLayoutParams(width80);
		buttonLayout.setPadding(0, 10, 0, 10);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// getTextSize returns pixels, so an 18 sp title at density 2.0 is 36 px and gives buttons
		// 72 px tall.
		int buttonHeight = (int) (titleView.getTextSize() * 2);
		LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, buttonHeight, 1);
		weightParams.leftMargin = 10;
		weightParams.rightMargin = 10;

		Button confirmButton = new Button(mContext);
		confirmButton.setLayoutParams(weightParams);
		confirmButton.setText("确  定");

		Button cancelButton = new Button(mContext);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		confirmButton.setPadding(10, 10, 10, 10);
		Drawable confirmButtonbg = DrawableLoader.getNinePatchDrawable(mContext,
				"drawable/message_btn_bg.9.png");
		confirmButton.setBackgroundDrawable(confirmButtonbg);
		confirmButton.setTextColor(Color.WHITE);
		// 0 表示确定按钮
		confirmButton.setOnClickListener(new ConfirmPayClickListener(this, 0));
		confirmButton.setOnTouchListener(new ConfirmPayTouchListener(this, 0));

		cancelButton.setLayoutParams(weightParams);
		cancelButton.setText("取 消");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancelButton.setPadding(10, 10, 10, 10);
		Drawable cancelButtonbg = DrawableLoader.getNinePatchDrawable(mContext,
				"drawable/message_btn_gray_bg.9.png");
		cancelButton.setBackgroundDrawable(cancelButtonbg);
		// An opaque dark grey given in ARGB form.
		cancelButton.setTextColor(0xff333333);
		// 1 表示取消按钮
		cancelButton.setOnClickListener(new ConfirmPayClickListener(this, 1));
		cancelButton.setOnTouchListener(new ConfirmPayTouchListener(this, 1));

		buttonLayout.addView(confirmButton);
		buttonLayout.addView(cancelButton);
		contentLayout.addView(titleLayout);
		contentLayout.addView(imageView);
		contentLayout.addView(mTextView);
		contentLayout.addView(buttonLayout);
		setContentView(contentLayout);
	}

	private void initDes() {
		int payIndex = mRequestParameterBy3rdBean.getPayIndex();
		// The price is in fen and is divided by 100 as a double: "100" becomes "1.0" and "150"
		// becomes "1.5"; non-numeric text throws NumberFormatException.
		String price = String.valueOf(Double
				.parseDouble(mRequestParameterBy3rdBean.getConsumePrice()) / 100);
		switch (payIndex) {
		case 0:
			title = "确认支付";
			message = "您将订购" + mRequestParameterBy3rdBean.getSubject()
					+ "<br>价格：" + price + "元<br>支付方式：支付宝<br>"
					+ "<font color=#999999>(点击确定将从您的支付宝中扣除" + price + "元)"
					+ "</font>";
			break;
		case 1:
			title = "确认支付";
			message = "您将订购" + mRequestParameterBy3rdBean.getSubject()
					+ "<br>价格：" + price + "元<br>支付方式：短信支付<br>"
					+ "<font color=#999999>(点击确定将从您的话费中扣除" + price + "元)"
					+ "</font>";
			break;
		case 2:
			// The unsubscribe text leaves out the price, which is still computed above.
			title = "包月退订";
			message = "您确定退出" + mRequestParameterBy3rdBean.getSubject() + "么";

			break;
		case 3:
			title = "确认支付";
			message = "您将订购" + mRequestParameterBy3rdBean.getSubject()
					+ "<br>价格：" + price + "元<br>支付方式：沃支付<br>"
					+ "<font color=#999999>(点击确定将从您的沃支付中扣除" + price + "元)"
					+ "</font>";
			break;
		default:
			// Any other index leaves title and message null.
			break;
		}
	}

	public void setContent(String content) {
		// Sets plain text, so HTML tags in content are shown literally, unlike the HTML rendered
		// in init.
		mTextView.setText(content);
	}

	public interface ConfirmPayDialogListener {
		public void onPositiveButtonPressed(Dialog dialog);

		public void onNegativeButtonPressed(Dialog dialog);
	}
}
