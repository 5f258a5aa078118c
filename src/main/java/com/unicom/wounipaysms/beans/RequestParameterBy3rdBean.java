/*
 * Wraps a Bundle and a pay index without copying them. The named getters read string entries, and
 * an absent key yields null from Bundle.getString.
 */
package com.unicom.wounipaysms.beans;

import android.os.Bundle;

/**
 * 第三方传入的支付参数（Bundle 中的字符串项）及支付方式
 */
public class RequestParameterBy3rdBean {
	private final Bundle params;
	private final int payIndex;

	public RequestParameterBy3rdBean(Bundle params, int payIndex) {
		this.params = params;
		this.payIndex = payIndex;
	}

	public int getPayIndex() {
		return payIndex;
	}

	public String getConsumePrice() {
		return get("consumePrice");
	}

	public String getSubject() {
		return get("subject");
	}

	public String get(String key) {
		return params.getString(key);
	}

	public Bundle getParams() {
		return params;
	}
}
