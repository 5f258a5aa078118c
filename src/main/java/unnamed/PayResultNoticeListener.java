/*
 * Closes the payment notice dialog when its button is clicked; the success flag and code passed in
 * are not stored or used.
 */
package unnamed;

import android.view.View;

import com.unicom.wounipaysms.WoUniPay;

/**
 * 支付结果提示框的确定按钮：关闭提示框（结果已在提示框弹出时回调）
 */
public class PayResultNoticeListener implements View.OnClickListener {
	private final WoUniPay wopay;

	public PayResultNoticeListener(WoUniPay wopay, boolean isSuccess, int innerCode) {
		this.wopay = wopay;
	}

	@Override
	public void onClick(View v) {
		wopay.getNoticeDialog().dismiss();
	}
}
