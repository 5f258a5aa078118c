/*
 * Implementations come from PaymentFactory.getHandler, and the layout of args differs per handler.
 */
package com.bridetra.platform.single.payment;

import android.content.Context;

/**
 * 一种支付方式；args 按支付方式不同，最后一个总是支付请求（PaymentRequest）
 */
public interface PaymentHandler {
	void pay(Context context, Object... args);
}
