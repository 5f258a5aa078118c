/*
 * Runs the shared confirm-and-charge flow with request type tuiding and parameter index 2, and
 * also requires phone and serviceCode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.unicom.wounipaysms.delegate.RequestDelegate;

/**
 * 包月退订
 */
public class TuiDingBaoYueVacPay extends ConfirmedPay {
	public TuiDingBaoYueVacPay(Bundle bundle, RequestDelegate delegate, Context context) {
		super(bundle, delegate, context, "tuiding", 2, "phone", "serviceCode");
	}
}
