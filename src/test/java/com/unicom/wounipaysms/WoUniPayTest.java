/*
 * Tests the WoUniPay singleton's payment paths through the Recorder delegate. In the SMS path, a
 * confirm dialog leads to an SMS whose sent report is played back. In the VAC paths, confirm leads
 * to a request to StandInServer, which setUp points the client at. Each path is followed through
 * ConfirmPayDialog, the progress dialog and the notice dialog, and every outcome reaches the
 * delegate as requestSuccessed or requestFailed. Bad input is rejected before any dialog appears.
 * Billing.paid is static and shared, so tearDown resets it to unpaid.
 */
package com.unicom.wounipaysms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.waitFor;
import static testsupport.Ui.withText;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import com.unicom.wounipaysms.delegate.RequestDelegate;
import com.unicom.wounipaysms.dialog.ConfirmPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import standin.Billing;
import standin.StandInServer;
import unnamed.ServiceAddress;

@RunWith(RobolectricTestRunner.class)
public class WoUniPayTest {
	private Activity activity;
	private WoUniPay wopay;
	/**
	 * JUnit makes a new test instance for each test, so each test starts with a fresh Recorder
	 * whose calls count is zero.
	 */
	private final Recorder delegate = new Recorder();

	/**
	 * Keeps only the latest success value and failure code, while calls counts both kinds; tests
	 * wait on calls and then read the last outcome.
	 */
	static class Recorder implements RequestDelegate {
		Object success;
		int failedCode;
		int calls;

		@Override
		public void requestSuccessed(Object response) {
			success = response;
			calls++;
		}

		@Override
		public void requestFailed(int innerCode, String message) {
			failedCode = innerCode;
			calls++;
		}
	}

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// Clearing the last sent SMS first lets tests that must send nothing assert that lastSms()
		// is null.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		activity = Robolectric.setupActivity(MainActivity.class);
		wopay = WoUniPay.getInstance(activity);
		// Sends the VAC requests to the local StandInServer port instead of the configured
		// service.
		wopay.setServicesAddress("127.0.0.1", StandInServer.port());
	}

	@After
	public void tearDown() {
		Billing.paid = false;
	}

	/**
	 * consumePrice is in hundredths: 150 is shown as 价格：1.5元. The SMS goes to productid, and its
	 * text is consumeCode followed by cpOrderId, here CODE7ORDER0001.
	 */
	private static Bundle duanDai() {
		Bundle bundle = new Bundle();
		bundle.putString("cpId", "YOUR_CP_ID");
		bundle.putString("imsi", "460011234567890");
		bundle.putString("appId", "app1");
		bundle.putString("cpOrderId", "ORDER0001");
		bundle.putString("consumeCode", "CODE7");
		bundle.putString("subject", "金币");
		bundle.putString("productid", "1065512345");
		bundle.putString("consumePrice", "150");
		return bundle;
	}

	/**
	 * The 500 here is shown as 价格：5.0元. Each test passes its own phone number, so subscriptions
	 * held by one test do not affect another.
	 */
	private static Bundle vac(String phone) {
		Bundle bundle = new Bundle();
		bundle.putString("cpId", "PARTNER001");
		bundle.putString("appId", "app1");
		bundle.putString("phone", phone);
		bundle.putString("serviceCode", "10000000");
		bundle.putString("subject", "月卡");
		bundle.putString("consumePrice", "500");
		return bundle;
	}

	private static Dialog confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails the test unless the newest dialog is the confirm dialog, so a notice or progress
		// dialog shown in its place is caught here.
		assertTrue(dialog instanceof ConfirmPayDialog);
		return dialog;
	}

	private static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void duanDaiConfirmSendsSmsAndReportsTheSentReport() throws Exception {
		wopay.payAsDuanDai(duanDai(), delegate);
		Dialog confirm = confirmDialog();
		assertNotNull(withText(confirm.getWindow().getDecorView(), "价格：1.5元"));
		assertNotNull(withText(confirm.getWindow().getDecorView(), "支付方式：短信支付"));

		click(confirm.getWindow().getDecorView(), "确  定");
		// The progress dialog stays up from confirm until the SMS sent report arrives.
		assertTrue(wopay.getProgressDialog().isShowing());
		ShadowSmsManager.TextSmsParams sms = lastSms();
		assertEquals("1065512345", sms.getDestinationAddress());
		assertEquals("CODE7ORDER0001", sms.getText());

		// Plays back the carrier's sent report with RESULT_OK. Only after this does the delegate
		// get 短信发送成功, the progress dialog get cleared to null, and the notice get shown.
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		waitFor(() -> delegate.calls == 1);
		assertEquals("短信发送成功", delegate.success);
		assertNull(wopay.getProgressDialog());
		assertTrue(wopay.getNoticeDialog().isShowing());
	}

	@Test
	public void duanDaiFailedSendReportsSendSmsFailed() throws Exception {
		wopay.payAsDuanDai(duanDai(), delegate);
		click(confirmDialog().getWindow().getDecorView(), "确  定");
		// Any sent result other than RESULT_OK, here a generic failure, is expected to come back
		// as SEND_SMS_FAILED with a notice that contains 失败.
		lastSms().getSentIntent().send(activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		waitFor(() -> delegate.calls == 1);
		assertEquals(WoUniPay.SEND_SMS_FAILED, delegate.failedCode);
		assertNotNull(withText(wopay.getNoticeDialog().getWindow().getDecorView(), "失败"));
	}

	@Test
	public void cancelReportsCancelPayAndSendsNothing() {
		wopay.payAsDuanDai(duanDai(), delegate);
		click(confirmDialog().getWindow().getDecorView(), "取 消");
		// Cancel is reported at once, without waitFor, and no SMS is sent.
		assertEquals(WoUniPay.CANCEL_PAY, delegate.failedCode);
		assertNull(lastSms());
	}

	@Test
	public void badInputReportsItsCodeWithoutConfirmDialog() {
		// Each row gives a key, the bad value put under it, and the code expected. The IMSI 46000
		// prefix differs from the 46001 one that passes, and the cpId has 33 characters.
		String[][] cases = {
				{ "cpOrderId", "", String.valueOf(WoUniPay.GET_ORDERID_FAILED) },
				{ "imsi", "460001234567890", String.valueOf(WoUniPay.NON_UNICOM_CARD) },
				{ "appId", "", String.valueOf(WoUniPay.ERROR_PARTNER_INFO) },
				{ "cpId", "012345678901234567890123456789012", String.valueOf(WoUniPay.CPID_LENGTH_ERROR) },
				{ "consumePrice", "abc", String.valueOf(WoUniPay.REQUEST_PARAM_ERROR) },
				{ "consumeCode", "", String.valueOf(WoUniPay.REQUEST_PARAM_ERROR) } };
		for (String[] c : cases) {
			// Resetting before each row means a dialog left from an earlier row cannot satisfy the
			// null check below.
			ShadowDialog.reset();
			Bundle bundle = duanDai();
			bundle.putString(c[0], c[1]);
			wopay.payAsDuanDai(bundle, delegate);
			// The key is used as the assertion message so a failure names the row.
			assertEquals(c[0], Integer.parseInt(c[2]), delegate.failedCode);
			assertNull(c[0], ShadowDialog.getLatestDialog());
		}
		assertNull(lastSms());
	}

	@Test
	public void dianBoAsksTheServiceAndShowsItsPaidAnswer() throws Exception {
		// Set before paying so that the service answers this order as paid, which yields 短信发送成功
		// and the 您已成功订购月卡 notice.
		Billing.paid = true;
		wopay.payAsDianBoVAC(vac("18600000001"), delegate);
		Dialog confirm = confirmDialog();
		assertNotNull(withText(confirm.getWindow().getDecorView(), "价格：5.0元"));
		click(confirm.getWindow().getDecorView(), "确  定");
		waitFor(() -> delegate.calls == 1);
		assertEquals("短信发送成功", delegate.success);
		assertNotNull(withText(wopay.getNoticeDialog().getWindow().getDecorView(), "您已成功订购月卡"));
	}

	@Test
	public void unpaidAnswerShowsFailure() throws Exception {
		wopay.payAsBaoYueVAC(vac("18600000002"), delegate);
		click(confirmDialog().getWindow().getDecorView(), "确  定");
		waitFor(() -> delegate.calls == 1);
		// An unpaid VAC answer is reported with the same SEND_SMS_FAILED code as a failed SMS, and
		// the progress dialog is cleared.
		assertEquals(WoUniPay.SEND_SMS_FAILED, delegate.failedCode);
		assertNull(wopay.getProgressDialog());
		assertTrue(wopay.getNoticeDialog().isShowing());
	}

	@Test
	public void unsubscribeAnswersFromTheSubscriptionsHeld() throws Exception {
		wopay.payAsTuiDingBaoYueVAC(vac("18600000003"), delegate);
		assertNotNull(withText(confirmDialog().getWindow().getDecorView(), "您确定退出月卡么"));
		click(confirmDialog().getWindow().getDecorView(), "确  定");
		waitFor(() -> delegate.calls == 1);
		// Unsubscribing a phone with no subscription fails. Once a paid subscription for that
		// phone exists, the same unsubscribe succeeds as the third delegate call.
		assertEquals(WoUniPay.SEND_SMS_FAILED, delegate.failedCode);

		Billing.paid = true;
		wopay.payAsBaoYueVAC(vac("18600000003"), delegate);
		click(confirmDialog().getWindow().getDecorView(), "确  定");
		waitFor(() -> delegate.calls == 2);
		wopay.payAsTuiDingBaoYueVAC(vac("18600000003"), delegate);
		click(confirmDialog().getWindow().getDecorView(), "确  定");
		waitFor(() -> delegate.calls == 3);
		assertEquals("短信发送成功", delegate.success);
	}

	@Test
	public void dialogsBehaveAsWritten() {
		wopay.showProgressDialog("first");
		ProgressDialog progress = wopay.getProgressDialog();
		// A second show while one is up reuses the same dialog instead of stacking another.
		wopay.showProgressDialog("second");
		assertSame(progress, wopay.getProgressDialog());
		assertTrue(progress.isShowing());
		wopay.dismissProgressDialog();
		assertFalse(progress.isShowing());
		assertNull(wopay.getProgressDialog());

		wopay.payAsDuanDai(duanDai(), delegate);
		// payAsDuanDai alone only opened the confirm dialog. The notice's failure, with code 408,
		// reaches the delegate set by that call and makes the first call.
		wopay.showNoticeDialog(false, 408, "金币");
		assertEquals(1, delegate.calls);
		assertEquals(408, delegate.failedCode);
		Dialog notice = wopay.getNoticeDialog();
		notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The back key does not close the notice; only its 确  定 button does.
		assertTrue(notice.isShowing());
		click(notice.getWindow().getDecorView(), "确  定");
		assertFalse(notice.isShowing());
	}

	@Test
	public void demoButtonsStartPaymentsWithTheActivityAsDelegate() throws Exception {
		// With serviceUrl cleared, a 点播 confirm from the demo screen is expected to end in
		// SEND_SMS_FAILED.
		ServiceAddress.serviceUrl = null;
		assertNotNull(withText(activity.getWindow().getDecorView(), "包月支付"));
		click(activity.getWindow().getDecorView(), "点播支付");
		click(confirmDialog().getWindow().getDecorView(), "确  定");
		// MainActivity is the delegate here and logs each outcome under its own tag as "innercode:
		// … message: …".
		waitFor(() -> ShadowLog.getLogsForTag("MainActivity").size() == 1);
		assertEquals("innercode: " + WoUniPay.SEND_SMS_FAILED + " message: 短信发送失败",
				ShadowLog.getLogsForTag("MainActivity").get(0).msg);
	}
}
