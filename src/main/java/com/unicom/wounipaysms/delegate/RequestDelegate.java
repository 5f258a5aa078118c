/*
 * Callback pair: success receives a response; failure receives a code and a message.
 */
package com.unicom.wounipaysms.delegate;

/**
 * 支付结果回调
 */
public interface RequestDelegate {
	void requestSuccessed(Object response);

	void requestFailed(int innerCode, String message);
}
