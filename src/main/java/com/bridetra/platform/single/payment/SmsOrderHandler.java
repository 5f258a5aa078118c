/*
 * Sends a carrier SMS payment whose message layout depends on the order channel. initialize gives
 * the order an id (12 numeric digits for mdo, 15 random characters otherwise), registers
 * SmsSendResultReceiver, stores the order, sends the SMS and only then posts makeOrder without a
 * listener, so sending never waits on the server. The receiver later matches the sent broadcast to
 * the order id and reports success or failure on the order.
 */
package com.bridetra.platform.single.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.bridetra.platform.single.db.PayDatabase;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.protocol.RequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.NumericIdUtil;
import com.bridetra.platform.single.util.RandomUtil;

public class SmsOrderHandler extends OrderHandler {

	Logger log = Logger.getInstance(SmsOrderHandler.class.getName());
	SmsSendResultReceiver sendResultReceiver;
	Context context;
	String dest;
	String code;
	PayOrder order;

	private void requestOrder(String orderid) {
		String postData = RequestBuilder.getInstance().buildMakeOrderRequest(order.channel,
				orderid, order.price, order.productId, "",order.desc);
		String url = "http://api.example/standalone/makeOrder";
		// A null listener means no server answer is handled by this class.
		HttpRequester.getInstance().post(url, 3, postData, null);
	}

	/**
	 * Builds the channel-specific body, sends it to dest with sent and delivery intents, then
	 * starts the order's thread.
	 */
	private void sendSmsMessages(String dest, String code, PayOrder order) {
		Intent delIntent = new Intent("com.bridetra.sms.delivery");
		delIntent.putExtra("orderid", order.orderId);
		delIntent.putExtra("channel", order.channel);
		delIntent.putExtra("price", order.price);
		delIntent.putExtra("item", order.productId);
		delIntent.putExtra("desc", order.desc);
		delIntent.putExtra("status", order.status);

		PendingIntent deliverIntent = PendingIntent.getBroadcast(context, 0, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent sntIntent = new Intent("com.bridetra.sms.send");
		sntIntent.putExtra("orderid", order.orderId);
		// A per-order request code with FLAG_ONE_SHOT keeps one sent intent per order id, fired
		// once.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, order.orderId.hashCode(), sntIntent, PendingIntent.FLAG_ONE_SHOT);

		order.sendTime = System.currentTimeMillis();
		order.finished = false;

		SmsManager manager = SmsManager.getDefault();

		// Field separator of the SMS content depends on the channel
		String separator;
		// "," for ct_apex, game_base, mdo, ct_sfyz and for ct_sfdx priced 10 or more; "_" for
		// tcdc; "#" otherwise. The price is parsed with Float.valueOf only for ct_sfdx, where a
		// non-numeric price throws NumberFormatException.
		if ("ct_apex".equals(order.channel) || "game_base".equals(order.channel) || "mdo".equals(order.channel) || "ct_sfyz".equals(order.channel))
			separator = ",";
		else if ("ct_sfdx".equals(order.channel) && Float.valueOf(order.price) >= 10) {
			separator = ",";
		} else if ("tcdc".equals(order.channel)) {
			separator = "_";
		} else {
			separator = "#";
		}
		
		StringBuffer strBuf = new StringBuffer();
		if ("mdo".equals(order.channel)) {
			// With code "A", order id "X" and app id "9" this gives "AX,9".
			strBuf.append(code).append(order.orderId).append(separator).append(DKSingleSDKSettings.SDK_APPID);
		} else if ("ct_sfdx".equals(order.channel) 
				&& Float.valueOf(order.price) >= 10) {
			strBuf.append(code).append(order.orderId).append(separator).append(DKSingleSDKSettings.SDK_APPID);
		} else if ("ct_sfyz".equals(order.channel)) {
			// ct_sfyz adds an empty field and the product id: "AX,9,,p1".
			strBuf.append(code).append(order.orderId).append(separator).append(DKSingleSDKSettings.SDK_APPID).append(separator).append("").append(separator).append(this.order.productId);
		} else if ("tcdc".equals(order.channel)) {
			// tcdc with product "p1" and price "2" gives "AX_9__p1_2_1.3.2".
			strBuf.append(code).append(order.orderId).append(separator).append(DKSingleSDKSettings.SDK_APPID).append(separator).append("").append(separator).append(this.order.productId).append(separator).append(order.price).append(separator).append("1.3.2");
		} else {
			// Every other channel, game_base and ct_apex included, uses seven fields: channel
			// "cm", product "p1", price "2" give "AX#9#cm#p1#2#1.3.2#" plus the device id.
			strBuf.append(code).append(order.orderId).append(separator).append(DKSingleSDKSettings.SDK_APPID).append(separator).append(order.channel).append(separator).append(this.order.productId);
			// A game_base order priced exactly "0.01" sends the word test in place of the price.
			if ("0.01".equals(this.order.price) && "game_base".equals(this.order.channel)) {
				strBuf.append(separator).append("test");
			} else {
				strBuf.append(separator).append(order.price);
			}
			strBuf.append(separator).append("1.3.2").append(separator).append(DeviceUtil.getDeviceId(context));
		}
		
		log.info(strBuf.toString());
		manager.sendTextMessage(dest, null, strBuf.toString(), sentIntent, deliverIntent);

		new Thread(order).start();

	}

	@Override
	public void initialize(Object... args) {
		// Expects Context, dest, code and PayOrder in that order; wrong types or a short array
		// throw here.
		context = (Context) args[0];
		dest = (String) args[1];
		code = (String) args[2];
		order = (PayOrder) args[3];

		if (dest == null || dest.equals("") || code == null || code.equals(""))
			throw new NullPointerException("Neither dest nor code can be null or empty.");

		String orderid;
		if ("mdo".equals(order.channel)) {
			orderid = NumericIdUtil.generate(12);
		} else
			orderid = RandomUtil.generate(15);

		order.setOrderId(orderid);

		sendResultReceiver = new SmsSendResultReceiver();
		// Registered before sending, so the sent broadcast is heard.
		context.registerReceiver(sendResultReceiver, new IntentFilter("com.bridetra.sms.send"));

		saveOrder(order);
		sendSmsMessages(dest, code, order);
		// The server is told last, after the order is stored and the SMS queued.
		requestOrder(orderid);
	}

	public boolean saveOrder(PayOrder order) {
		return PayDatabase.getInstance(context).insertOrder(order) != -1;
	}

	class SmsSendResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String sentOrderId = intent.getStringExtra("orderid");
			if (sentOrderId == null || !sentOrderId.equals(order.orderId)) {
				return;
			}
			boolean failed = getResultCode() != Activity.RESULT_OK;
			if (sendResultReceiver != null) {
				// Guarded so a failed unregister only prints a stack trace.
				try {
					SmsOrderHandler.this.context.unregisterReceiver(sendResultReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (failed) {
				order.sendFailed = true;
				order.onSendFailed();
				if (order.finishCallback != null)
					order.finishCallback.onFinish();
			} else {
				order.sendSuccess = true;
				order.onSendSuccess();
			}

		}
	}

}
