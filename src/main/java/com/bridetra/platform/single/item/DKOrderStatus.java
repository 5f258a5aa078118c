/*
 * Status codes carried in DKOrderInfoData: 0 means failed, 1 means succeeded.
 */
package com.bridetra.platform.single.item;

public class DKOrderStatus {
	public static final int DK_ORDER_STATUS_FAIL = 0;
	public static final int DK_ORDER_STATUS_SUCCESS = 1;
}
