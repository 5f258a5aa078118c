/*
 * Subclasses implement initialize; PaymentFactory's handlers construct one and call it once for
 * each payment.
 */
package com.bridetra.platform.single.payment;

/**
 * 订单处理：initialize 收到支付所需的全部参数后开始下单和支付
 */
public abstract class OrderHandler {
	public abstract void initialize(Object... args);
}
