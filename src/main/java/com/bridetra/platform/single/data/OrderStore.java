/*
 * Sums the prices of paid orders in PayDatabase's orders table, filtered by device, phone, channel
 * and app key.
 */
package com.bridetra.platform.single.data;

import android.content.Context;
import android.database.Cursor;

import com.bridetra.platform.single.db.PayDatabase;

/**
 * 已支付订单的金额，用于各通道的额度
 */
public class OrderStore {
	private final PayDatabase database;

	private OrderStore(Context context) {
		database = PayDatabase.getInstance(context);
	}

	public static OrderStore getInstance(Context context) {
		return new OrderStore(context);
	}

	/** 该设备、手机卡、通道和应用上已支付订单的总金额（元） */
	public double getPaidAmount(String deviceId, String phoneId, String channelName, String appKey) {
		// TOTAL gives 0.0 rather than NULL when no rows match, and it reads the numeric text in
		// the TEXT price column as numbers. For example, prices "2" and "3" give 5.0.
		Cursor cursor = database.getReadableDatabase().rawQuery(
				"SELECT TOTAL(price) FROM orders WHERE status = ? AND device_id = ? AND phone_id = ?"
						+ " AND channel = ? AND app_key = ?",
				new String[] { String.valueOf(PayDatabase.STATUS_PAID), deviceId, phoneId, channelName, appKey });
		try {
			return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
