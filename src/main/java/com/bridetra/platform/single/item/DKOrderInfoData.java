/*
 * Mutable snapshot of an order that PayOrder fills in and hands to DKPaymentListener. Price is the
 * order's price string in yuan, the channel is the order's channel name, and the status holds
 * DKOrderStatus values: SUCCESS on the success callback and FAIL on the failure callback.
 */
package com.bridetra.platform.single.item;

/**
 * 回调给游戏的订单信息
 */
public class DKOrderInfoData {
	private String dkOrderId;
	private String dkOrderPrice;
	private String dkOrderProductId;
	private String dkOrderPayChannel;
	/**
	 * Defaults to 0, which equals DK_ORDER_STATUS_FAIL until set.
	 */
	private int dkOrderStatus;

	public String getDkOrderId() {
		return dkOrderId;
	}

	public void setDkOrderId(String dkOrderId) {
		this.dkOrderId = dkOrderId;
	}

	public String getDkOrderPrice() {
		return dkOrderPrice;
	}

	public void setDkOrderPrice(String dkOrderPrice) {
		this.dkOrderPrice = dkOrderPrice;
	}

	public String getDkOrderProductId() {
		return dkOrderProductId;
	}

	public void setDkOrderProductId(String dkOrderProductId) {
		this.dkOrderProductId = dkOrderProductId;
	}

	public String getDkOrderPayChannel() {
		return dkOrderPayChannel;
	}

	public void setDkOrderPayChannel(String dkOrderPayChannel) {
		this.dkOrderPayChannel = dkOrderPayChannel;
	}

	public int getDkOrderStatus() {
		return dkOrderStatus;
	}

	public void setDkOrderStatus(int dkOrderStatus) {
		this.dkOrderStatus = dkOrderStatus;
	}
}
