/*
 * Charges by SMS in place of the HTTP request. After the common checks it also requires an order
 * id and an accepted card prefix. It then sends consumeCode followed by cpOrderId to the number in
 * productid. The result comes from the send report or, failing that, from a 60-second timeout.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.unicom.wounipaysms.WoUniPay;
import com.unicom.wounipaysms.delegate.RequestDelegate;

/**
 * 短代支付：确认后向 productid 号码发送“计费代码+订单号”短信，以短信的发送回执为结果
 */
public class DuanDaiPay extends ConfirmedPay {
	private static final String ACTION_SENT = "com.unicom.wounipaysms.SMS_SENT";
	private static final long SMS_TIMEOUT = 60 * 1000;

	public DuanDaiPay(Bundle bundle, RequestDelegate delegate, Context context) {
		super(bundle, delegate, context, "duandai", 1, "consumeCode", "productid");
	}

	@Override
	protected boolean check() {
		if (!super.check()) {
			return false;
		}
		if (isEmpty(params.get("cpOrderId"))) {
			return fail(WoUniPay.GET_ORDERID_FAILED, "获取订单号失败");
		}
		String imsi = params.get("imsi");
		// A null imsi fails the same way as an unaccepted prefix: 460011234567890 passes, while
		// 460001234567890 fails with NON_UNICOM_CARD.
		if (imsi == null || !(imsi.startsWith("46001") || imsi.startsWith("46006")
				|| imsi.startsWith("46009"))) {
			return fail(WoUniPay.NON_UNICOM_CARD, "非联通卡");
		}
		return true;
	}

	@Override
	protected void charge() {
		WoUniPay.getInstance(context).showProgressDialog("正在发送短信...");
		final Handler handler = new Handler(Looper.getMainLooper());
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Cancels the pending timeout, since this handler holds nothing else, so only one
				// of the two paths ever calls finish.
				handler.removeCallbacksAndMessages(null);
				context.unregisterReceiver(this);
				boolean sent = getResultCode() == Activity.RESULT_OK;
				finish(sent, sent ? 0 : WoUniPay.SEND_SMS_FAILED);
			}
		};
		// The receiver is registered before sending, so an early report is not missed.
		context.registerReceiver(receiver, new IntentFilter(ACTION_SENT));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After this the receiver is gone, so a report arriving later is ignored.
				context.unregisterReceiver(receiver);
				finish(false, NO_ANSWER);
			}
		}, SMS_TIMEOUT);
		// No delivery intent is given, so the result reflects sending only. For example,
		// consumeCode CMD and cpOrderId 123 produce the text CMD123.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SENT), 0);
		SmsManager.getDefault().sendTextMessage(params.get("productid"), null,
				params.get("consumeCode") + params.get("cpOrderId"), sentIntent, null);
	}
}
