/*
 * Lazily created singleton that turns payment order fields into JSON by passing name-value pairs
 * to RequestGenerator.build. An empty string still produces its key, while a null value leaves the
 * key out, as in billed, which passes "" for extra.
 */
package com.bridetra.platform.single.protocol;

/**
 * 支付下单和充值卡订单的请求体（JSON）
 */
public class RequestBuilder {
	private static RequestBuilder instance;

	public static synchronized RequestBuilder getInstance() {
		if (instance == null) {
			instance = new RequestBuilder();
		}
		return instance;
	}

	public String buildMakeOrderRequest(String channel, String orderId, String price, String productId,
			String extra, String desc) {
		return RequestGenerator.build("channel", channel, "orderId", orderId, "price", price,
				"productId", productId, "extra", extra, "desc", desc);
	}

	public String buildCardOrderRequest(String orderId, String price, String productId, String cardType,
			String cardNumber, String cardPassword) {
		return RequestGenerator.build("orderId", orderId, "price", price, "productId", productId,
				"cardType", cardType, "cardNumber", cardNumber, "cardPassword", cardPassword);
	}
}
