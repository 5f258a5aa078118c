/*
 * Channel-name constants in the same string form as an order's channel field.
 */
package com.bridetra.platform.single.item;

/**
 * 订单的支付通道，取通道名
 */
public class DKOrderPayChannelData {
	public static final String DK_ORDER_CHANNEL_UNKNOWN = "unknown";
	public static final String DK_ORDER_CHANNEL_UNICOM_WOREAD = "cu_wo";
	public static final String DK_ORDER_CHANNEL_RECHARGECARD = "yeepay";
}
