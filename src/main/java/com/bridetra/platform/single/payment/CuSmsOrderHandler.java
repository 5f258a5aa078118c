/*
 * Places a China Unicom SMS payment. initialize checks its arguments and gives the order a
 * 15-character id. If PHONE_MNC is the "cu" literal and the amount equals CUAmountFour or
 * CUAmountSix, it only stamps the order; otherwise it registers a sent-result receiver and posts
 * makeOrder with this handler as listener. onResponse then retries with a new id, stops, or saves
 * the order and calls sendSmsMessages, which picks the SMS target from per-channel quotas.
 * CuSendResultReceiver matches the sent broadcast to the current order id, unregisters itself and
 * reports the result on the order; initialize must run before any of these callbacks.
 */
package com.bridetra.platform.single.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.db.PayDatabase;
import com.bridetra.platform.single.model.ChannelAmountInfo;
import com.bridetra.platform.single.model.SmsCodeInfo;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.net.RequestListener;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.MakeOrderResponse;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.protocol.RequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.timer.PayTimer;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PrefsUtil;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.ToastUtil;
import com.bridetra.platform.single.util.UserUtil;

public class CuSmsOrderHandler extends OrderHandler implements RequestListener {
	Logger log = Logger.getInstance(CuSmsOrderHandler.class.getName());
	Context context;
	/**
	 * dest and code are only used on the direct send path, taken off the cu network or in debug
	 * mode; the cu quota path takes number and code from validChannelAmountList.
	 */
	String dest;
	String code;
	PayOrder order;
	CuSendResultReceiver sendResultReceiver;
	/**
	 * Source of the cu_sfdx_limits and cu_hj_limits quotas read in sendSmsMessages; set in
	 * initialize.
	 */
	private PrefsUtil smsHelper;

	/**
	 * Posts makeOrder as request type 3 with this handler as listener, so the answer arrives in
	 * onResponse or onTimeout; the fifth builder argument is always an empty string.
	 */
	private void requestOrder(String orderid) {
		String postData = RequestBuilder.getInstance().buildMakeOrderRequest(order.channel,
				orderid, order.price, order.productId, "",order.desc);
		String url = "http://api.example/standalone/makeOrder";
		HttpRequester.getInstance().post(url, 3, postData, this);
	}

	private void sendSmsMessages(String dest, String code, String orderId, PayOrder order) {
		Intent delIntent = new Intent("com.bridetra.sms.delivery");
		delIntent.putExtra("orderid", orderId);
		delIntent.putExtra("channel", order.channel);
		delIntent.putExtra("price", order.price);
		delIntent.putExtra("item", order.productId);
		delIntent.putExtra("desc", order.desc);
		delIntent.putExtra("status", order.status);

		// Request code 0 with FLAG_UPDATE_CURRENT gives every order the same delivery
		// PendingIntent, its extras replaced by the latest call.
		PendingIntent deliverIntent = PendingIntent.getBroadcast(context, 0, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent sntIntent = new Intent("com.bridetra.sms.send");
		sntIntent.putExtra("orderid", orderId);
		// The order id's hash as request code, with FLAG_ONE_SHOT, gives each order id its own
		// sent intent that fires once; the receiver checks its orderid extra.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, orderId.hashCode(), sntIntent, PendingIntent.FLAG_ONE_SHOT);

		order.sendTime = System.currentTimeMillis();
		order.finished = false;
		boolean fourOrSixAmount = false;
		// == compares references, so this matches only when PHONE_MNC holds the same String object
		// as the "cu" literal.
		if (DKSingleSDKSettings.PHONE_MNC == "cu") {
			if (order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountFour.getValue())) || order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountSix.getValue()))) {
				fourOrSixAmount = true;
			}
		}
		if (fourOrSixAmount) {
			// On this path no SMS is sent and the sent receiver is dropped; timer is a local null,
			// so nothing is started.
			context.unregisterReceiver(sendResultReceiver);
			if (order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountFour.getValue())) || order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountSix.getValue()))) {
				PayTimer timer = null;
				if (timer != null) {
					timer.reset();
					timer.start();
				}

			}
		} else {
			SmsManager manager = SmsManager.getDefault();
			if (DKSingleSDKSettings.PHONE_MNC == "cu"
					&&!DKPlatform.getInstance().isDebugMode()) {
				// Total quota and the cuhj share of it come from preferences; the pay counts are
				// this user's past payments per channel in PayDatabase.
				int paylimits = smsHelper.getInt("cu_sfdx_limits");
				int hjlimits = smsHelper.getInt("cu_hj_limits");
				String userid = UserUtil.getUserId();
				int hjpays = PayDatabase.getInstance(context).getPayCount(userid, DKSingleSDKSettings.PHONE_MNC, "cuhj");
				int sfdxpays = PayDatabase.getInstance(context).getPayCount(userid, DKSingleSDKSettings.PHONE_MNC, "cu_sfdx");
				// Use the cuhj channel until its limit is reached, then cu_sfdx for the rest of the total limit
				if (hjpays < hjlimits) {
					// Takes the first cuhj entry whose smsCodes has a code for this amount; a cuhj
					// entry without one resets validSMSInfo to null and the search goes on, while
					// other channels skip the assignment through the && short-circuit.
					int validCount = DKSingleSDKSettings.validChannelAmountList.size();
					SmsCodeInfo validSMSInfo = null;
					for (int j = 0; j < validCount; j++) {
						ChannelAmountInfo cInfo = DKSingleSDKSettings.validChannelAmountList
								.get(j);
						if ("cuhj".equals(cInfo.channel)
								&& (validSMSInfo = cInfo
										.smsCodes.get(order.getAmount())) != null)
							break;
					}

					// If no cuhj entry lists the amount, nothing is sent, no thread starts and the
					// sent receiver stays registered.
					if (validSMSInfo != null) {
						order.setChannel("cuhj");
						// The body is the channel code followed directly by the order id: code
						// "AB" and id "X1" give "ABX1".
						manager.sendTextMessage(validSMSInfo.getNumber(), null,
								validSMSInfo.getCode() + orderId,
								sentIntent, deliverIntent);
						new Thread(order).start();
						log.info(validSMSInfo.getCode() + orderId);
					}
					
				} else {
					// cu_sfdx gets what is left of the total quota: with paylimits 10 and hjlimits
					// 4, the first 4 payments use cuhj and cu_sfdx is used while its count is
					// below 6; after that no SMS is sent.
					if ( sfdxpays < paylimits - hjlimits) {
						int countCp = DKSingleSDKSettings.validChannelAmountList.size();
						SmsCodeInfo cpSMSInfo = null;
						for (int jCp = 0; jCp < countCp; jCp++) {
							ChannelAmountInfo cInfo = DKSingleSDKSettings.validChannelAmountList
									.get(jCp);
							if ("cu_sfdx".equals(cInfo.channel)
									&& (cpSMSInfo = cInfo
											.smsCodes.get(order.getAmount())) != null)
								break;
						}


						if (cpSMSInfo != null) {
							order.setChannel("cu_sfdx");
							manager.sendTextMessage(cpSMSInfo.getNumber(), null,
									cpSMSInfo.getCode() + orderId,
									sentIntent, deliverIntent);
							new Thread(order).start();
							log.info(cpSMSInfo.getCode() + orderId);

						}
					}
				}

			} else {
				// Off the cu network or in debug mode the SMS goes to the dest and code given to
				// initialize, again as code plus order id.
				log.info(code + orderId);
				manager.sendTextMessage(dest, null, code + orderId, sentIntent, deliverIntent);
				new Thread(order).start();
			}

		}

	}

	/**
	 * Closes the progress display and shows the timeout text for 1000 ms; no SMS is sent for this
	 * order.
	 */
	@Override
	public void onTimeout(int reqType, int postType, int timeout, String reason) {
		order.dismissProgress();
		String msg = context.getString(ResourceUtil.getStringId(context, "dk_payment_yeepay_timeout"));
		ToastUtil.show(context, msg, 1000);
	}

	@Override
	public void onResponse(int reqType, BaseResponse result, int contentLength) {
		if (reqType == 3) {
			MakeOrderResponse response = (MakeOrderResponse) result;
			if (response.getErrorCode() == 0) {

				// Status 4 makes a new 15-character id and posts again, repeating for as long as
				// the server answers 4; status 3 only closes progress; any other status saves the
				// order and sends the SMS.
				if (response.getStatus() == 4) {
					order.orderId = RandomUtil.generate(15);
					requestOrder(order.orderId);
				} else {
					if (response.getStatus() == 3) {
						order.dismissProgress();
					} else {
						saveOrder(order);
						sendSmsMessages(dest, code, order.orderId, order);
					}

				}

			} else {
				// A non-zero error code ends the attempt with the 1001 error text.
				order.dismissProgress();
				String msg = context.getString(ResourceUtil.getStringId(context, "dk_payment_error_1001"));
				ToastUtil.show(context, msg, 1000);
			}

		}

	}

	@Override
	public void onProgress(long total, long current, int reqType) {
	}

	@Override
	public void onEvent(RequestListener.Event event, int reqType) {
	}

	@Override
	public void initialize(Object... args) {
		// Expects Context, dest, code and PayOrder in that order; a shorter array or wrong types
		// throw here.
		context = (Context) args[0];
		dest = (String) args[1];
		code = (String) args[2];
		order = (PayOrder) args[3];

		if (dest == null || dest.equals("") || code == null || code.equals(""))
			throw new NullPointerException("Neither dest nor code can be null or empty.");
		
		smsHelper = PrefsUtil.getInstance(context);

		String orderId = RandomUtil.generate(15);
		order.setOrderId(orderId);

		sendResultReceiver = new CuSendResultReceiver();

		boolean fourOrSixAmount = false;
		if (DKSingleSDKSettings.PHONE_MNC == "cu") {
			if (order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountFour.getValue())) || order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountSix.getValue()))) {
				fourOrSixAmount = true;
			}
		}

		// On this path no server request and no SMS follow; the timer stays null.
		if (fourOrSixAmount) {
			order.sendTime = System.currentTimeMillis();
			order.finished = false;

			if (order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountFour.getValue())) || order.getAmount().equals(String.valueOf(DKSingleSDKSettings.CUSMSAmount.CUAmountSix.getValue()))) {
				PayTimer timer = null;
				if (timer != null) {
					timer.reset();
					timer.start();
				}

			}
		} else {
			// Registered before the server request, so the sent broadcast that follows it is
			// heard.
			context.registerReceiver(sendResultReceiver, new IntentFilter("com.bridetra.sms.send"));
			requestOrder(order.orderId);
		}

	}

	public boolean saveOrder(PayOrder order) {
		// insertOrder returns -1 on failure; onResponse ignores the boolean.
		return PayDatabase.getInstance(context).insertOrder(order) != -1;
	}

	class CuSendResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String sentOrderId = intent.getStringExtra("orderid");
			// Broadcasts for other order ids are ignored and leave the receiver registered.
			if (sentOrderId == null || !sentOrderId.equals(order.orderId)) {
				return;
			}
			// Any result other than RESULT_OK counts as a failed send.
			boolean failed = getResultCode() != Activity.RESULT_OK;
			if (sendResultReceiver != null) {
				// Unregistered on the first matching result, so later broadcasts are not seen; the
				// finish callback runs here only on failure.
				CuSmsOrderHandler.this.context.unregisterReceiver(sendResultReceiver);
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
