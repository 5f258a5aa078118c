/*
 * Fixes ConfirmedPay's constructor arguments for this pay mode; only the bundle, delegate and
 * context vary per instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.unicom.wounipaysms.delegate.RequestDelegate;

/**
 * 包月支付
 */
public class BaoYueVacPay extends ConfirmedPay {
	public BaoYueVacPay(Bundle bundle, RequestDelegate delegate, Context context) {
		super(bundle, delegate, context, "baoyue", 1, "phone", "serviceCode");
	}
}
