/*
 * Maps a PaymentType to one of five shared handlers that hold no fields. Each handler unpacks its
 * positional args, and MDO and CU_WO_STORE also set the channel name. SMS and MDO end in an SMS
 * order handler and CU_WO ends in the Wo order handler. CU_WO_STORE and ALIPAY run billed, which
 * places the order with the server, charges through Billing.pay and reports the result to the
 * platform's payment listener. If args are missing, the handler throws
 * ArrayIndexOutOfBoundsException; if they have the wrong type, it throws ClassCastException.
 */
package com.bridetra.platform.single.payment;

import android.content.Context;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.protocol.RequestBuilder;
import com.bridetra.platform.single.request.PaymentRequest;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.RandomUtil;

import standin.Billing;

/**
 * 按支付方式给出处理者。短信（含 MM）交给 SmsOrderHandler，联通卡交给 CuSmsOrderHandler；mdo 以 mdo 数据的号码
 * 和指令走 SmsOrderHandler；联通沃交给 WoUniPayOrderHandler；沃商店和支付宝由各自的计费服务完成。
 */
public class PaymentFactory {
	public enum PaymentType {
		Alipayment, MdoPayment, SMSPayment, MMPayment, CUWoPayment, CUWoStorePayment
	}

	/** args: 号码, 指令, 请求 */
	private static final PaymentHandler SMS = new PaymentHandler() {
		@Override
		public void pay(Context context, Object... args) {
			// PHONE_MNC stays null until CarrierUtil.getCarrier finds a carrier. Calling equals on
			// the literal lets a null value fall through to SmsOrderHandler instead of throwing.
			OrderHandler handler = "cu".equals(DKSingleSDKSettings.PHONE_MNC) ? new CuSmsOrderHandler()
					: new SmsOrderHandler();
			// The context goes first, followed by the number, command and request unchanged. Fewer
			// than three args throws here.
			handler.initialize(context, args[0], args[1], args[2]);
		}
	};

	/** args: mdo 数据, 请求 */
	private static final PaymentHandler MDO = new PaymentHandler() {
		@Override
		public void pay(Context context, Object... args) {
			DKCMMdoData data = (DKCMMdoData) args[0];
			PaymentRequest request = (PaymentRequest) args[1];
			// The channel is set before the hand-off so the order carries "mdo". setChannelName
			// also updates the inherited channel.
			request.setChannelName("mdo");
			new SmsOrderHandler().initialize(context, data.getSmsNumber(), data.getSmsCommand(), request);
		}
	};

	/** args: 计费点, 请求；订单结束时结束支付中心 */
	private static final PaymentHandler CU_WO = new PaymentHandler() {
		@Override
		public void pay(Context context, Object... args) {
			final PaymentRequest request = (PaymentRequest) args[1];
			// The anonymous callback captures request, which is why request is declared final.
			request.finishCallback = new PayOrder.FinishCallback() {
				@Override
				public void onFinish() {
					request.payCallback.finishPayment();
				}
			};
			new WoUniPayOrderHandler().initialize(context, args[0], request);
		}
	};

	/** args: 计费点, 请求 */
	private static final PaymentHandler CU_WO_STORE = new PaymentHandler() {
		@Override
		public void pay(Context context, Object... args) {
			PaymentRequest request = (PaymentRequest) args[1];
			request.setChannelName("cu_wostore");
			billed(request);
		}
	};

	/** args: 请求 */
	private static final PaymentHandler ALIPAY = new PaymentHandler() {
		@Override
		public void pay(Context context, Object... args) {
			billed((PaymentRequest) args[0]);
		}
	};

	/** 下单后交给计费服务，按其结果通知游戏：成功时结束支付中心，失败时收起进度框 */
	private static void billed(PaymentRequest request) {
		// Each call makes a fresh 15-character alphanumeric id. The same id goes to the server and
		// to Billing.pay.
		request.setOrderId(RandomUtil.generate(15));
		// No listener is passed for this post. The success or failure branch below is chosen by
		// Billing.pay alone.
		HttpRequester.getInstance().post("http://api.example/standalone/makeOrder", 3,
				RequestBuilder.getInstance().buildMakeOrderRequest(request.channel, request.orderId, request.price,
						request.productId, "", request.desc), null);
		DKOrderInfoData order = new DKOrderInfoData();
		order.setDkOrderPayChannel(request.channel);
		order.setDkOrderId(request.orderId);
		order.setDkOrderPrice(request.price);
		order.setDkOrderProductId(request.productId);
		if (Billing.pay(request.channel, request.orderId, request.price)) {
			order.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
			DKPlatform.getInstance().getPaymentListener().onPaymentSuccess(order);
			request.payCallback.finishPayment();
		} else {
			order.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
			DKPlatform.getInstance().getPaymentListener().onPaymentFailed(order, -1,
					request.payCallback.getFailedMessage());
			// Both the request's dialog and the payment center's progress are dismissed. Unlike
			// the success branch, finishPayment is not called.
			request.dismissProgress();
			request.payCallback.hideProgress();
		}
	}

	/**
	 * A null type throws NullPointerException at the switch.
	 */
	public static PaymentHandler getHandler(PaymentType type) {
		switch (type) {
		case SMSPayment:
		case MMPayment:
			return SMS;
		case MdoPayment:
			return MDO;
		case CUWoPayment:
			return CU_WO;
		case CUWoStorePayment:
			return CU_WO_STORE;
		// Alipayment, and any value not listed above, falls to ALIPAY. ALIPAY expects the request
		// as args[0], not args[1].
		default:
			return ALIPAY;
		}
	}
}
