/*
 * Order subclass that adds payment-center state beside the inherited order fields. setTitle writes
 * into desc and setPropsId into productId, so builders reading desc and productId see those
 * values.
 */
package com.bridetra.platform.single.request;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.callback.PaymentCallback;
import com.bridetra.platform.single.order.PayOrder;

/**
 * 支付中心发起的支付请求，即一笔订单；绑定支付中心期间，短信发送成功后由 payCallback 结束支付中心
 */
public class PaymentRequest extends PayOrder {
	public String displayName;
	public long startTime;
	public PaymentCallback payCallback;
	public String channelName;
	/**
	 * Non-null only between bindActivity and release. onSendSuccess finishes the payment only
	 * while it is set.
	 */
	private Activity activity;

	public PaymentRequest(Context context) {
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTitle(String title) {
		this.desc = title;
	}

	public void setPropsId(String propsId) {
		this.productId = propsId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
		// Keeps channelName and the inherited channel equal.
		setChannel(channelName);
	}

	public void bindActivity(Activity activity) {
		this.activity = activity;
	}

	/** 支付中心销毁时调用：关掉进度框并解除绑定 */
	public void release() {
		dismissProgress();
		activity = null;
	}

	@Override
	public void onSendSuccess() {
		super.onSendSuccess();
		if (activity != null && payCallback != null) {
			payCallback.finishPayment();
		}
	}
}
