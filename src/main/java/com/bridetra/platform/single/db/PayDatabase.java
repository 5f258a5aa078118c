/*
 * SQLite helper, one instance per application context, that owns four tables: orders keyed by
 * order id, pay_count keyed by user, mnc and channel, pay_amount keyed by user and channel, and
 * pay_record with no key. Each counter method first inserts a zero row, which the key ignores if
 * the row exists, and then runs an UPDATE. So the first call for a key creates the row and later
 * calls add to it. PayOrder writes the STATUS_* values into orders.status, and OrderStore sums the
 * rows with STATUS_PAID.
 */
package com.bridetra.platform.single.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.DeviceUtil;

/**
 * 设备上的支付数据：订单（已支付金额由 OrderStore 读取）、各通道的支付次数、支付记录和累计金额
 */
public class PayDatabase extends SQLiteOpenHelper {
	public static final int STATUS_NEW = 0;
	public static final int STATUS_PAID = 1;
	public static final int STATUS_FAILED = 2;
	private static PayDatabase instance;
	private final Context context;

	private PayDatabase(Context context) {
		// Database file dk_pay.db at schema version 1. onUpgrade is empty, so raising this number
		// leaves the existing tables as they are.
		super(context, "dk_pay.db", null, 1);
		this.context = context;
	}

	public static synchronized PayDatabase getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PayDatabase(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE orders (order_id TEXT PRIMARY KEY, channel TEXT, price TEXT, product_id TEXT,"
				+ " description TEXT, status INTEGER, device_id TEXT, phone_id TEXT, app_key TEXT, create_time INTEGER)");
		db.execSQL("CREATE TABLE pay_count (user_id TEXT, mnc TEXT, channel TEXT, count INTEGER, amount REAL,"
				+ " PRIMARY KEY (user_id, mnc, channel))");
		db.execSQL("CREATE TABLE pay_record (user_id TEXT, mnc TEXT, channel TEXT, price TEXT, uploaded INTEGER,"
				+ " pay_time INTEGER)");
		db.execSQL("CREATE TABLE pay_amount (user_id TEXT, channel TEXT, amount REAL, PRIMARY KEY (user_id, channel))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存新订单，连同本机设备号、手机卡号和应用 key；失败时返回 -1 */
	public long insertOrder(PayOrder order) {
		// device_id, phone_id and app_key are filled from the device at insert time, so OrderStore
		// must pass the same DeviceUtil and AppUtil values to match these rows. A repeated
		// order_id breaks the primary key, and insert then returns -1.
		ContentValues values = new ContentValues();
		values.put("order_id", order.orderId);
		values.put("channel", order.channel);
		values.put("price", order.price);
		values.put("product_id", order.productId);
		values.put("description", order.desc);
		values.put("status", STATUS_NEW);
		values.put("device_id", DeviceUtil.getDeviceId(context));
		values.put("phone_id", DeviceUtil.getImsi(context));
		values.put("app_key", AppUtil.getAppKey(context));
		values.put("create_time", System.currentTimeMillis());
		return getWritableDatabase().insert("orders", null, values);
	}

	public void updateOrderStatus(String orderId, int status) {
		// An unknown orderId updates no rows and raises no error.
		getWritableDatabase().execSQL("UPDATE orders SET status = ? WHERE order_id = ?",
				new Object[] { status, orderId });
	}

	public int getPayCount(String userId, String mnc, String channel) {
		// mnc goes through String.valueOf, so a null mnc is matched as the text "null", the same
		// way addPayCount stores it. When no row exists the count is 0.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT count FROM pay_count WHERE user_id = ? AND mnc = ? AND channel = ?",
				new String[] { userId, String.valueOf(mnc), channel });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public void addPayCount(String userId, String mnc, String channel, String price) {
		SQLiteDatabase db = getWritableDatabase();
		Object[] key = { userId, String.valueOf(mnc), channel };
		// Creates the zero row on first use. Later, the primary key makes this insert a no-op. For
		// example, two calls with price "2" leave count 2 and amount 4.0.
		db.execSQL("INSERT OR IGNORE INTO pay_count VALUES (?, ?, ?, 0, 0)", key);
		db.execSQL("UPDATE pay_count SET count = count + 1, amount = amount + ?"
				+ " WHERE user_id = ? AND mnc = ? AND channel = ?", new Object[] { price, userId, key[1], channel });
	}

	public void addPayRecord(String userId, String mnc, String channel, String price, boolean uploaded) {
		// Each call adds a new row with uploaded stored as 1 or 0 and the current time.
		getWritableDatabase().execSQL("INSERT INTO pay_record VALUES (?, ?, ?, ?, ?, ?)", new Object[] { userId,
				String.valueOf(mnc), channel, price, uploaded ? 1 : 0, System.currentTimeMillis() });
	}

	/** reset 为 true 时把累计金额设为 price，否则加上 price */
	public void updatePayAmount(String userId, String channel, String price, boolean reset) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("INSERT OR IGNORE INTO pay_amount VALUES (?, ?, 0)", new Object[] { userId, channel });
		// Only the SQL fragment chosen by reset is concatenated, and price stays a bound argument.
		// For example, with amount 4 and price "2", reset gives 2 and otherwise 6.
		db.execSQL("UPDATE pay_amount SET amount = " + (reset ? "?" : "amount + ?")
				+ " WHERE user_id = ? AND channel = ?", new Object[] { price, userId, channel });
	}
}
