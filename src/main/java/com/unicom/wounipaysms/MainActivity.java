/*
 * A demo activity that builds a fixed payment request and hands it to the WoUniPay singleton, with
 * itself as the delegate that receives the result. onCreate wires two buttons to this listener.
 * onClick fills a Bundle with string fields, points the singleton at the host and port taken from
 * serverUrl, then starts a per-use or a monthly payment depending on which button was pressed. The
 * outcome comes back through requestSuccessed or requestFailed, and both only log it.
 */
package com.unicom.wounipaysms;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zentezo.demo.R;
import com.unicom.wounipaysms.delegate.RequestDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 演示支付回调的示例Activity
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener, RequestDelegate {
	private static String TAG = "MainActivity";
	private Button firstButton;
	private Button secondButton;
	private String partnerId = "PARTNER_ID_PLACEHOLDER";
	private final String appId = "APP_ID_PLACEHOLDER"; // 你的应用的唯一id(仅供参考)
	/**
	 * Instance fields initialise from top to bottom, so this relies on partnerId being declared
	 * above it; the result is partnerId followed by "001".
	 */
	private final String cpId = partnerId + "001";// partnerId001
	
	private final String testPhone = "18612345678"; // 此处为一个测试手机号码(仅供参考)
	
	private final String serviceCode = "10000000"; // 计费代码(仅供参考)
	private final String channel = "1"; // cp申请的渠道号(仅供参考)
	private final int status = 0; // 支付状态 status（仅供参考）
	private final String reserved = "000000000000"; // 保留域 reserved 12位 （仅供参考）
	private final String extra = ""; // 扩展域 extra （仅供参考）
	private final String subject = "测试道具"; // 商品名称（仅供参考）
	private final String consumePrice = "100"; // 价格，单位分（仅供参考）
	private final String serverUrl = "http://reader.example";// 服务地址（仅供参考）
	/**
	 * Computed once when the activity is constructed, so every payment started from this instance
	 * sends the same value, formatted as year, month, day, hour, minute and second with no
	 * separators.
	 */
	private final String timestamp = new SimpleDateFormat("yyyyMMddHHmmss") // 时间(仅供参考)
			.format(new Date());

	public static final String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		// A null subscriber ID becomes an empty string, so callers never receive null.
		return imsi == null ? "" : imsi;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cp_handle);
		
		// 第一个按钮发起点播支付，第二个发起包月支付
		firstButton = (Button) findViewById(R.id.btnPay);
		firstButton.setOnClickListener(this);
		secondButton = (Button) findViewById(R.id.btnCU);
		secondButton.setOnClickListener(this);
	}

	/**
	 * Both buttons route here; each starts one payment built from the fields above, with this
	 * activity as the delegate.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("cpId", cpId);
		bundle.putString("appId", appId);
		bundle.putString("phone", testPhone);
		bundle.putString("serviceCode", serviceCode);
		bundle.putString("channel", channel);
		// Bundle values are all strings here, so the int status is converted first.
		bundle.putString("status", String.valueOf(status));
		bundle.putString("reserved", reserved);
		bundle.putString("extra", extra);
		bundle.putString("timestamp", timestamp);
		bundle.putString("subject", subject);
		bundle.putString("consumePrice", consumePrice);
		WoUniPay wopay = WoUniPay.getInstance(this);
		Uri service = Uri.parse(serverUrl);
		// Uri.getPort returns -1 when the URL has no explicit port, as with serverUrl, so 80 is
		// used in that case.
		wopay.setServicesAddress(service.getHost(), service.getPort() < 0 ? 80 : service.getPort());
		if (v == firstButton) {
			wopay.payAsDianBoVAC(bundle, this);
		} else {
			wopay.payAsBaoYueVAC(bundle, this);
		}
	}

	@Override
	public void requestSuccessed(Object response) {
		// 支付成功回调
		Log.d(TAG, "reponse: " + response.toString());

	}

	@Override
	public void requestFailed(int innerCode, String message) {
		// 支付失败回调
		Log.d(TAG, "innercode: " + innerCode + " message: " + message);
	}
}
