/*
 * Callbacks the game implements. PayOrder calls onPaymentSuccess, or calls onPaymentFailed with
 * code -1, when an order ends.
 */
package com.bridetra.platform.single.callback;

import com.bridetra.platform.single.item.DKOrderInfoData;

/**
 * 游戏实现的支付结果监听
 */
public interface DKPaymentListener {
	void onPaymentSuccess(DKOrderInfoData order);

	void onPaymentFailed(DKOrderInfoData order, int code, String msg);

	void onPaymentCenterClosed(String propsId);
}
