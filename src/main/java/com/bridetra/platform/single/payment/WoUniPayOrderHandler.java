/*
 * Pays an order through the WoUniPay SMS library. initialize checks the SmsCodeInfo and order,
 * assigns a 24-character id and the cu_wo channel, posts makeOrder when a network is available,
 * then stores the order and starts payAsDuanDai with this handler as delegate. The library answers
 * through requestFailed or requestSuccessed, which notify the platform payment listener, update
 * PayDatabase on success and run the order's finish callback. onResponse also handles makeOrder
 * answers by retrying with a new id or starting payment.
 */
package com.bridetra.platform.single.payment;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.db.PayDatabase;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.model.SmsCodeInfo;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.RequestListener;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.MakeOrderResponse;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.protocol.RequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.ToastUtil;
import com.bridetra.platform.single.util.UserUtil;
import com.unicom.wounipaysms.WoUniPay;
import com.unicom.wounipaysms.delegate.RequestDelegate;

public class WoUniPayOrderHandler extends OrderHandler implements RequestListener, RequestDelegate {

	Logger log = Logger.getInstance(WoUniPayOrderHandler.class.getName());
	Context context;
	SmsCodeInfo smsCode;
	PayOrder order;

	/**
	 * Fills the Bundle that payAsDuanDai reads; the outcome arrives in requestFailed or
	 * requestSuccessed on this handler.
	 */
	private void payWithDuanDai() {
		WoUniPay wopay = WoUniPay.getInstance(context);
		Bundle bundle = new Bundle();

		String cpId = "YOUR_CP_ID";
		String imsi = DeviceUtil.getImsi(context);
		String appId = DKSingleSDKSettings.SDK_APPID;
		String myId = "0001";
		String cpOrderId = order.orderId;
		String consumeCode = smsCode.getCode();
		String subject = smsCode.getName();
		// The SmsCodeInfo number is passed as productid, its code as consumeCode.
		String productid = smsCode.getNumber();
		// The amount is multiplied by 100: "6" becomes "600"; Integer.parseInt throws
		// NumberFormatException on a non-integer amount such as "0.01".
		String consumePrice = Integer.toString(Integer.parseInt(order.getAmount()) * 100);
		String provider = "示例游戏平台";
		String providerTel = context.getResources().getString(ResourceUtil.getStringId(context, "dk_payemnt_dialog_telephone"));
		int confirmType = 1;

		log.debug("cpId:" + cpId);
		log.debug("imsi:" + imsi);
		log.debug("appId:" + appId);
		log.debug("myId:" + myId);
		log.debug("cpOrderId:" + cpOrderId);
		log.debug("consumeCode:" + consumeCode);
		log.debug("subject:" + subject);
		log.debug("productid:" + productid);
		log.debug("consumePrice:" + consumePrice);
		log.debug("provider:" + provider);
		log.debug("providerTel:" + providerTel);
		log.debug("confirmType:" + confirmType);

		bundle.putString("cpId", cpId);
		bundle.putString("imsi", imsi);
		bundle.putString("appId", appId);
		bundle.putString("myId", myId);
		bundle.putString("cpOrderId", cpOrderId);
		bundle.putString("consumeCode", consumeCode);
		// The subject sent is the order's own, not the SmsCodeInfo name logged above.
		bundle.putString("subject", order.getSubject());
		bundle.putString("productid", productid);
		bundle.putString("consumePrice", consumePrice);
		bundle.putString("provider", provider);
		bundle.putString("providerTel", providerTel);
		bundle.putInt("confirmType", confirmType);
		wopay.payAsDuanDai(bundle, this);
	}

	private void requestOrder(String orderid) {
		String postData = RequestBuilder.getInstance().buildMakeOrderRequest(order.channel, orderid, order.price, order.productId, "",order.desc);
		String url = "http://api.example/standalone/makeOrder";
		// Posts makeOrder as type 3 with a null listener, so this post produces no onResponse
		// here.
		HttpRequester.getInstance().post(url, 3, postData, null);
	}

	@Override
	public void onTimeout(int reqType, int postType, int timeout, String reason) {
		// Closes progress and shows the timeout text for 1000 ms; no payment is started.
		order.dismissProgress();
		String msg = context.getString(ResourceUtil.getStringId(context, "dk_payment_yeepay_timeout"));
		ToastUtil.show(context, msg, 1000);
	}

	@Override
	public void onResponse(int reqType, BaseResponse result, int contentLength) {
		if (reqType == 3) {
			MakeOrderResponse response = (MakeOrderResponse) result;
			if (response.getErrorCode() == 0) {

				// Status 4 repeats the request with a new 24-character id; status 3 only closes
				// progress; any other status closes progress, saves the order and starts payment.
				if (response.getStatus() == 4) {
					order.orderId = RandomUtil.generate(24);
					requestOrder(order.orderId);
				} else {
					if (response.getStatus() == 3) {
						order.dismissProgress();
					} else {
						order.dismissProgress();
						saveOrder(order);
						payWithDuanDai();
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
		// Expects Context, SmsCodeInfo and PayOrder in that order; a missing or wrongly typed
		// argument throws here.
		context = (Context) args[0];
		smsCode = (SmsCodeInfo) args[1];
		order = (PayOrder) args[2];

		if (smsCode == null || order == null) {
			throw new NullPointerException("Neither smscode nor order can be null or empty.");
		}

		// Id and channel are set before the request and the save, so the server and the database
		// see the same values.
		String orderId = RandomUtil.generate(24);
		order.setOrderId(orderId);
		order.setChannel("cu_wo");

		// Offline, the server request is skipped but the payment still goes ahead.
		if (NetworkUtil.isNetworkAvailable()) {
			requestOrder(orderId);
		}
		order.dismissProgress();
		saveOrder(order);
		payWithDuanDai();

	}

	public boolean saveOrder(PayOrder order) {
		return PayDatabase.getInstance(context).insertOrder(order) != -1;
	}

	@Override
	public void requestFailed(int errorCode, String message) {

		// Failure is reported with the library's error code and message; the database is left
		// unchanged.
		DKOrderInfoData orderInfo = new DKOrderInfoData();
		orderInfo.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_UNICOM_WOREAD);
		orderInfo.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
		orderInfo.setDkOrderId(order.orderId);
		orderInfo.setDkOrderPrice(order.price);
		orderInfo.setDkOrderProductId(order.productId);

		DKPlatform.getInstance().getPaymentListener().onPaymentFailed(orderInfo, errorCode, message);
		Toast.makeText(context, ResourceUtil.getStringId(context, "dk_payment_order_failed"), Toast.LENGTH_LONG)
				.show();

		if (order.finishCallback != null)
			order.finishCallback.onFinish();
	}

	@Override
	public void requestSuccessed(Object result) {
		String userid = UserUtil.getUserId();
		if (DKPlatform.getInstance().isDebugMode()) {
			// In debug mode the cu_wo pay amount is updated first; then the count, record and paid
			// status are written before the listener hears of success.
			PayDatabase.getInstance(context).updatePayAmount(userid, "cu_wo", order.price, false);
		}
		PayDatabase.getInstance(context).addPayCount(userid, DKSingleSDKSettings.PHONE_MNC, "cu_wo", order.price);
		PayDatabase.getInstance(context).addPayRecord(userid, DKSingleSDKSettings.PHONE_MNC, "cu_wo", order.price, false);
		PayDatabase.getInstance(context).updateOrderStatus(order.orderId, PayDatabase.STATUS_PAID);

		DKOrderInfoData orderInfo = new DKOrderInfoData();
		orderInfo.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_UNICOM_WOREAD);
		orderInfo.setDkOrderPrice(order.price);
		orderInfo.setDkOrderProductId(order.productId);
		orderInfo.setDkOrderId(order.orderId);
		orderInfo.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
		DKPlatform.getInstance().getPaymentListener().onPaymentSuccess(orderInfo);

		if (order.finishCallback != null)
			order.finishCallback.onFinish();
	}

}
