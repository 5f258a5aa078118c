/*
 * Contract between one payment request and the payment center: messages to show, plus cancel,
 * result, finish and progress hooks.
 */
package com.bridetra.platform.single.callback;

/**
 * 支付请求回报给支付中心的接口
 */
public interface PaymentCallback {
	String getSuccessMessage();

	String getFailedMessage();

	String getExtraInfo();

	void onPayCancelled();

	void onPayResult(int resultCode);

	void finishPayment();

	void hideProgress();
}
