/*
 * Recharge-card payment screen. onCreate shows the item from the launching intent and preselects
 * the first card kind; selectCardKind changes the kind; doRecharge posts a card order with a new
 * id, using this activity as the request listener. The reply arrives in onResponse, which reports
 * success or failure to the platform's payment listener and closes the screen only on success.
 * Timeouts and network events only show a toast.
 */
package com.bridetra.platform.single.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.net.RequestListener;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.protocol.RequestBuilder;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;

/**
 * 充值卡支付：显示道具（名称、价格）和卡种，把卡号和密码作为充值卡订单提交给平台服务器
 */
public class YeePaymentCenterActivity extends DKBaseActivity implements RequestListener {
	/**
	 * Parallel to CARD_TYPES: the button at index i selects the type at index i, so both arrays
	 * must keep the same order and length.
	 */
	private static final String[] CARD_BUTTONS = { "btnCardRechargeYidong", "btnCardRechargeLiantong",
			"btnCardRechargeDianxin" };
	private static final String[] CARD_TYPES = { "cm", "cu", "ct" };

	private GamePropsInfo propsInfo;
	/**
	 * Starts as "cm" to match the first button, which onCreate selects.
	 */
	private String cardType = CARD_TYPES[0];
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a GamePropsInfo under "good"; without it, the title lookup below throws
		// NullPointerException.
		propsInfo = (GamePropsInfo) getIntent().getSerializableExtra("good");
		setContentView(ResourceUtil.getLayoutId(this, "dk_payment_channel_rechargecard"));
		((TextView) view("tvDialogTitle")).setText(propsInfo.getTitle());
		((TextView) view("tvRechargeTip")).setText(
				getString(ResourceUtil.getStringId(this, "tip_card_recharge_price"), propsInfo.getPrice()));
		view(CARD_BUTTONS[0]).setSelected(true);
	}

	private View view(String name) {
		return findViewById(ResourceUtil.getViewId(this, name));
	}

	private void toast(String name) {
		Toast.makeText(this, ResourceUtil.getStringId(this, name), Toast.LENGTH_LONG).show();
	}

	/** 卡种按钮：选中按下的一个 */
	public void selectCardKind(View button) {
		for (int i = 0; i < CARD_BUTTONS.length; i++) {
			View kind = view(CARD_BUTTONS[i]);
			// Views are compared by identity, so only the pressed view is selected. A view that is
			// none of the three buttons deselects all of them and leaves cardType unchanged.
			kind.setSelected(kind == button);
			if (kind == button) {
				cardType = CARD_TYPES[i];
			}
		}
	}

	/** 确认按钮：卡号或密码为空时只提示 */
	public void doRecharge(View button) {
		String number = ((TextView) view("etCardNumber")).getText().toString().trim();
		String password = ((TextView) view("etCardPassword")).getText().toString().trim();
		// The input is trimmed first, so input of only spaces counts as empty.
		if (number.length() == 0 || password.length() == 0) {
			toast("dk_payment_yeepay_num_pwd_error");
			return;
		}
		// Each confirm makes a new id and stores it in the field, and onResponse reports under the
		// latest one.
		orderId = RandomUtil.generate(15);
		HttpRequester.getInstance().post("http://api.example/standalone/cardOrder", 5,
				RequestBuilder.getInstance().buildCardOrderRequest(orderId, propsInfo.getPrice(),
						propsInfo.getPropsId(), cardType, number, password), this);
	}

	@Override
	public void onResponse(int reqType, BaseResponse response, int contentLength) {
		DKOrderInfoData order = new DKOrderInfoData();
		order.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_RECHARGECARD);
		order.setDkOrderId(orderId);
		order.setDkOrderPrice(propsInfo.getPrice());
		order.setDkOrderProductId(propsInfo.getPropsId());
		// Error code 0 means success. On failure the screen stays open with its inputs.
		if (response.getErrorCode() == 0) {
			order.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
			DKPlatform.getInstance().getPaymentListener().onPaymentSuccess(order);
			finish();
		} else {
			toast("dk_payment_order_failed");
			order.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
			DKPlatform.getInstance().getPaymentListener().onPaymentFailed(order, response.getErrorCode(),
					response.getErrorMsg());
		}
	}

	@Override
	public void onTimeout(int reqType, int postType, int timeout, String reason) {
		// No failure is reported to the payment listener here.
		toast("dk_payment_yeepay_timeout");
	}

	@Override
	public void onEvent(RequestListener.Event event, int reqType) {
		toast("dk_payment_yeepay_net_error");
	}
}
