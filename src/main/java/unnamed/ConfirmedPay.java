/*
 * Runs the shared payment flow. Constructing an instance reads the request parameters from a
 * Bundle, validates them and, if they pass, shows a confirmation dialog with this object as its
 * listener. Confirming calls charge, which by default sends every parameter in a GET request to
 * ServiceAddress.serviceUrl on a background thread and hands the outcome to finish on the main
 * thread. Cancelling, like any failed check, reports to the RequestDelegate. Subclasses fix the
 * request type, parameter index and extra required keys, and may override check and charge.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unicom.wounipaysms.WoUniPay;
import com.unicom.wounipaysms.beans.RequestParameterBy3rdBean;
import com.unicom.wounipaysms.delegate.RequestDelegate;
import com.unicom.wounipaysms.dialog.ConfirmPayDialog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 各支付方式的公共流程：读取并校验参数，弹出确认框；确定后向业务服务（ServiceAddress）请求扣费，
 * 结果通过 WoUniPay.showNoticeDialog 显示并回调。短代支付改为发送短信扣费。
 */
public class ConfirmedPay implements ConfirmPayDialog.ConfirmPayDialogListener {
	private static final int MAX_CPID_LENGTH = 32;
	/** 没有应答（超时）的内部码 **/
	public static final int NO_ANSWER = 408;

	protected final RequestParameterBy3rdBean params;
	protected final RequestDelegate delegate;
	protected final Context context;
	private final String type;
	/**
	 * Keys that must be non-empty besides cpId, appId, price and subject; they are checked in the
	 * order given, and the first empty one is named in the error.
	 */
	private final String[] required;

	/**
	 * Constructing starts the flow, and check runs inside this constructor. An overriding check
	 * may therefore use only the fields assigned above it, never fields a subclass declares, which
	 * are not yet set.
	 */
	protected ConfirmedPay(Bundle bundle, RequestDelegate delegate, Context context,
			String type, int payIndex, String... required) {
		this.params = new RequestParameterBy3rdBean(bundle, payIndex);
		this.delegate = delegate;
		this.context = context;
		this.type = type;
		this.required = required;
		if (check()) {
			new ConfirmPayDialog(context, params, this).show();
		}
	}

	/** 参数有误时回调对应的错误码并返回 false **/
	protected boolean check() {
		String cpId = params.get("cpId");
		if (isEmpty(cpId) || isEmpty(params.get("appId"))) {
			return fail(WoUniPay.ERROR_PARTNER_INFO, "合作方信息错误");
		}
		// The limit is inclusive: a 32-character cpId passes and a 33-character one fails.
		if (cpId.length() > MAX_CPID_LENGTH) {
			return fail(WoUniPay.CPID_LENGTH_ERROR, "cpID长度错误");
		}
		for (String key : required) {
			if (isEmpty(params.get(key))) {
				return fail(WoUniPay.REQUEST_PARAM_ERROR, "缺少参数" + key);
			}
		}
		// A bad number throws NumberFormatException and a null price throws NullPointerException,
		// both RuntimeExceptions, so either case reports 价格错误.
		try {
			Double.parseDouble(params.getConsumePrice());
		} catch (RuntimeException e) {
			return fail(WoUniPay.REQUEST_PARAM_ERROR, "价格错误");
		}
		if (isEmpty(params.getSubject())) {
			return fail(WoUniPay.REQUEST_PARAM_ERROR, "缺少商品名称");
		}
		return true;
	}

	/**
	 * Always returns false, so a check can report its error and stop in one statement.
	 */
	protected boolean fail(int code, String message) {
		delegate.requestFailed(code, message);
		return false;
	}

	/**
	 * A string of only spaces counts as non-empty.
	 */
	protected static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	@Override
	public void onPositiveButtonPressed(Dialog dialog) {
		charge();
	}

	@Override
	public void onNegativeButtonPressed(Dialog dialog) {
		delegate.requestFailed(WoUniPay.CANCEL_PAY, "支付取消");
	}

	/** 向业务服务提交本次请求，应答 code 为 0 即扣费成功 **/
	protected void charge() {
		WoUniPay.getInstance(context).showProgressDialog("正在提交请求...");
		// Keys are appended as they are and only values are URL-encoded, with String.valueOf
		// turning a null value into the text null. For example, type dianbo and phone 138 give
		// type=dianbo&phone=138 after the service URL. Key order follows the Bundle's key set.
		final StringBuilder url = new StringBuilder(ServiceAddress.serviceUrl + "type=" + type);
		Bundle bundle = params.getParams();
		try {
			for (String key : bundle.keySet()) {
				url.append('&').append(key).append('=')
						.append(URLEncoder.encode(String.valueOf(bundle.get(key)), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		// The request runs off the main thread because Android rejects network calls made on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int innerCode;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// getInputStream throws on a timeout or an HTTP error status, and the catch
					// below maps that to NO_ANSWER.
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					in.close();
					// Only code 0 succeeds. A reply without a code field reads as -1 and fails, so
					// {"code":0} gives 0 while {"code":5} gives REQUEST_MONEY_FAILED.
					innerCode = new JSONObject(out.toString("UTF-8")).optInt("code", -1) == 0
							? 0 : WoUniPay.REQUEST_MONEY_FAILED;
				} catch (Exception e) {
					// Every failure, including unparsable JSON, is reported with the same 408
					// code.
					innerCode = NO_ANSWER;
				}
				// Copied into a final local because the anonymous Runnable can capture only
				// effectively final variables, and innerCode is assigned on two paths.
				final int code = innerCode;
				// finish works with dialogs, so it is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						finish(code == 0, code);
					}
				});
			}
		}).start();
	}

	/**
	 * Both the success flag and the code are passed on, so the notice dialog can show either
	 * outcome.
	 */
	protected void finish(boolean isSuccess, int innerCode) {
		WoUniPay wopay = WoUniPay.getInstance(context);
		wopay.dismissProgressDialog();
		wopay.showNoticeDialog(isSuccess, innerCode, params.getSubject());
	}
}
