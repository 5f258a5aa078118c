/*
 * Tracks one SMS payment. The caller fills in the fields, including sendTime, and then runs the
 * order. onSendSuccess or onSendFailed ends it through end, which marks it finished, writes the
 * status to PayDatabase, closes the dialog and calls the game's listener. The game's listener must
 * already be set through DKPlatform.init.
 */
package com.bridetra.platform.single.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.DKPaymentListener;
import com.bridetra.platform.single.db.PayDatabase;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.PreferenceUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.UserUtil;

/**
 * 一笔支付订单。短信发出后以线程运行：等待发送回执，超时仍无回执则以短信超时结束订单。
 * 回执成功时记下支付并通知游戏成功，失败时通知游戏失败。
 */
public class PayOrder implements Runnable {
	/**
	 * Measured from sendTime, not from when run is called.
	 */
	private static final long SMS_TIMEOUT = 60 * 1000;

	/** 订单结束（失败、超时或联通沃支付有结果）时的回调 */
	public interface FinishCallback {
		void onFinish();
	}

	public String orderId;
	public String channel;
	/** 价格（元） */
	public String price;
	public String productId;
	public String desc;
	/**
	 * Holds the last PayDatabase status as text, for example "1" after success.
	 */
	public String status;
	public long sendTime;
	/**
	 * Once any of these three flags is true, the timeout check does nothing.
	 */
	public boolean finished;
	public boolean sendFailed;
	public boolean sendSuccess;
	/**
	 * In this class it is called only from the timeout path.
	 */
	public FinishCallback finishCallback;
	/** 支付中心为本订单显示的进度框 */
	public ProgressDialog progressDialog;

	public String getAmount() {
		return price;
	}

	public String getSubject() {
		return desc;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void run() {
		// Posted to the main looper, so end and the listener run on the UI thread. For example,
		// sendTime 1000 and a current time of 1500 give a delay of 59500 ms. A negative delay runs
		// the check at once.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!finished && !sendSuccess && !sendFailed) {
					end(PayDatabase.STATUS_FAILED, "dk_payment_sms_timeout");
					if (finishCallback != null) {
						finishCallback.onFinish();
					}
				}
			}
		}, sendTime + SMS_TIMEOUT - System.currentTimeMillis());
	}

	public void onSendSuccess() {
		Context context = DKPlatform.getInstance().getApplicationContext();
		String userId = UserUtil.getUserId();
		PayDatabase db = PayDatabase.getInstance(context);
		// Both per-user tables are updated before the order is marked paid. A null PHONE_MNC is
		// stored as "null".
		db.addPayCount(userId, DKSingleSDKSettings.PHONE_MNC, channel, price);
		db.addPayRecord(userId, DKSingleSDKSettings.PHONE_MNC, channel, price, false);
		if ("cu_sfdx".equals(channel) && "10".equals(price)) {
			PreferenceUtil.getInstance(context).put("dk_cu_sf_ten", System.currentTimeMillis());
		}
		end(PayDatabase.STATUS_PAID, null);
	}

	public void onSendFailed() {
		end(PayDatabase.STATUS_FAILED, "dk_payment_sms_failed");
	}

	/** 记下订单状态、关掉进度框并通知游戏；failText 为失败说明的字符串名，成功时为 null */
	private void end(int orderStatus, String failText) {
		// Set first, so a pending timeout check finds the order already ended.
		finished = true;
		status = String.valueOf(orderStatus);
		Context context = DKPlatform.getInstance().getApplicationContext();
		PayDatabase.getInstance(context).updateOrderStatus(orderId, orderStatus);
		dismissProgress();
		DKOrderInfoData info = new DKOrderInfoData();
		info.setDkOrderId(orderId);
		info.setDkOrderPayChannel(channel);
		info.setDkOrderPrice(price);
		info.setDkOrderProductId(productId);
		DKPaymentListener listener = DKPlatform.getInstance().getPaymentListener();
		// A null failText means success. Otherwise it names a string resource, which is shown in a
		// long toast and passed to onPaymentFailed with code -1.
		if (failText == null) {
			info.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
			listener.onPaymentSuccess(info);
		} else {
			String text = ResourceUtil.getString(context, failText);
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			info.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
			listener.onPaymentFailed(info, -1, text);
		}
	}
}
