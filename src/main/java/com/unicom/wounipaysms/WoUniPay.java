/*
 * A single shared entry point for starting payments and for showing their result and progress
 * dialogs. Each pay method builds a payment object from the caller's bundle and delegate and the
 * most recently supplied context, then stores the delegate. setServicesAddress writes a static URL
 * on ServiceAddress that all later payments share. showNoticeDialog shows the result and also
 * reports it to the stored delegate, so one of the pay methods must run before it is called. The
 * progress dialog is created at most once until it is dismissed.
 */
package com.unicom.wounipaysms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.unicom.wounipaysms.beans.NoticeDialogBean;
import com.unicom.wounipaysms.beans.RequestParameterBy3rdBean;
import com.unicom.wounipaysms.delegate.RequestDelegate;
import com.unicom.wounipaysms.dialog.NoticeDialog;
import com.unicom.wounipaysms.dialog.OnBackKeyListener;

import unnamed.BaoYueVacPay;
import unnamed.ConfirmedPay;
import unnamed.DianBoVacPay;
import unnamed.DuanDaiPay;
import unnamed.PayResultNoticeListener;
import unnamed.ServiceAddress;
import unnamed.TuiDingBaoYueVacPay;

public class WoUniPay {
	/** 支付取消的错误码 **/
	public static final int CANCEL_PAY = 9991;
	/** 非联通的卡发送短信的错误码 **/
	public static final int NON_UNICOM_CARD = 9992;
	/** 短信发送失败的错误码 **/
	public static final int SEND_SMS_FAILED = 9993;
	/** 合作方信息错误的错误码 **/
	public static final int ERROR_PARTNER_INFO = 9994;
	/** 获取订单号失败的错误码 **/
	public static final int GET_ORDERID_FAILED = 9995;
	/** 请求参数错误的错误码 **/
	public static final int REQUEST_PARAM_ERROR = 9996;
	/** cpID长度错误的错误码 **/
	public static final int CPID_LENGTH_ERROR = 9997;
	/** 请求扣费失败的错误码 **/
	public static final int REQUEST_MONEY_FAILED = 9999;
	/**
	 * Static, and overwritten on every getInstance call, so the dialogs and payments always use
	 * whichever context was passed last.
	 */
	private static Context mContext;
	private static String TAG = "WoUniPay";
	private RequestDelegate reqDelegate;
	private NoticeDialog noticeDialog;
	private ProgressDialog dialog;
	private RequestParameterBy3rdBean mRequestParameterBy3rdBean;

	private static WoUniPay instance;
	/**
	 * 单例方法
	 */
	public static WoUniPay getInstance(Context context) {
		// The context is replaced even when the instance already exists.
		mContext = context;
		if (instance == null) {
			instance = new WoUniPay();
		}
		return instance;
	}

	/**
	 * 将短信发送结果回调给 delegate，408 表示超时
	 * 
	 */

	private void sendSMSCallBack(boolean isSuccess, int innerCode) {
		// reqDelegate is set only by the pay methods, so one of them must have run first.
		if (isSuccess) {
			reqDelegate.requestSuccessed("短信发送成功");
		} else {
			// Only a timeout keeps its own inner code; every other failure code is reported as
			// SEND_SMS_FAILED (9993).
			if (ConfirmedPay.NO_ANSWER == innerCode) {
				reqDelegate.requestFailed(innerCode, "短信发送超时");
			} else {
				reqDelegate.requestFailed(SEND_SMS_FAILED, "短信发送失败");
			}
		}
	}

	/**
	 * 包月支付
	 * 
	 * @param bundle
	 * @param delegate
	 */
	public void payAsBaoYueVAC(Bundle bundle, RequestDelegate delegate) {
		new BaoYueVacPay(bundle, delegate, mContext);
		// The delegate is stored after the payment object is built, for later use by
		// showNoticeDialog.
		reqDelegate = delegate;
	}

	/**
	 * 点播支付
	 * 
	 * @param bundle
	 * @param delegate
	 */
	public void payAsDianBoVAC(Bundle bundle, RequestDelegate delegate) {
		new DianBoVacPay(bundle, delegate, mContext);
		reqDelegate = delegate;
	}

	/**
	 * 短代支付
	 * 
	 * @param bundle
	 * @param delegate
	 */
	public void payAsDuanDai(Bundle bundle, RequestDelegate delegate) {
		new DuanDaiPay(bundle, delegate, mContext);
		reqDelegate = delegate;
	}

	/**
	 * 包月退订
	 * 
	 * @param bundle
	 * @param delegate
	 */
	public void payAsTuiDingBaoYueVAC(Bundle bundle, RequestDelegate delegate) {
		new TuiDingBaoYueVacPay(bundle, delegate, mContext);
		reqDelegate = delegate;
	}

	public void setServicesAddress(String ip, int port) {
		ServiceAddress.serviceUrl = "http://" + ip + ":" + port
				+ "/servicedata.do?";

	}

	/** 显示支付结束对话框 **/
	public void showNoticeDialog(boolean isSuccess, int innerCode, String subject) {
		NoticeDialogBean noticeBean = new NoticeDialogBean();
		noticeBean.setIsSuccess(isSuccess);
		// The pay index is always 1, whichever pay method started the payment.
		noticeBean.setPayIndex(1);
		noticeBean.setSubject(subject);
		noticeDialog = new NoticeDialog(mContext, noticeBean,
				new PayResultNoticeListener(this, isSuccess, innerCode));
		noticeDialog.show();
		// Back-key handling and the outside-touch setting are applied after show, and the dialog
		// cannot be closed by tapping outside it.
		noticeDialog.setOnKeyListener(new OnBackKeyListener());
		noticeDialog.setCanceledOnTouchOutside(false);
		// The delegate is told the result as soon as the dialog appears, without waiting for the
		// user to close it.
		sendSMSCallBack(isSuccess, innerCode);
	}

	/** 显示进度对话框 **/
	public void showProgressDialog(String message) {
		// While a progress dialog is showing, further calls do nothing, even when they pass a
		// different message.
		if (dialog == null) {
			dialog = new ProgressDialog(mContext);
			dialog.setMessage(message);
			dialog.setIndeterminate(true);
			dialog.show();
			dialog.setOnKeyListener(new OnBackKeyListener());
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	public void dismissProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field lets the next showProgressDialog call create a new dialog.
			dialog = null;
		}
	}

	public NoticeDialog getNoticeDialog() {
		return noticeDialog;
	}

	public ProgressDialog getProgressDialog() {
		return dialog;
	}
}
