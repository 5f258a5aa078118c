/*
 * Runs the shared confirm-and-charge flow with request type dianbo and parameter index 1, and also
 * requires phone and serviceCode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.unicom.wounipaysms.delegate.RequestDelegate;

/**
 * 点播支付
 */
public class DianBoVacPay extends ConfirmedPay {
	public DianBoVacPay(Bundle bundle, RequestDelegate delegate, Context context) {
		super(bundle, delegate, context, "dianbo", 1, "phone", "serviceCode");
	}
}
