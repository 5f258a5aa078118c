/*
 * Built for reqType 3. status reads 0 when the field is missing.
 */
package com.bridetra.platform.single.net.response;

/**
 * 下单应答：status 3 表示停止本次支付，4 表示订单号已存在需换号重下
 */
public class MakeOrderResponse extends BaseResponse {
	public int getStatus() {
		return json.optInt("status");
	}
}
